/*
 * Binds the views of nas_status_layout by id. inflate inflates the layout without a parent and
 * passes it to bind. bind looks up each required child in a fixed order and builds the binding
 * only when all seven are found. The root is exposed through getRoot for the caller to place on
 * screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velveza.aisecure.plus.R;

/**
 * View binding of layout nas_status_layout, shared by the NAS state screens: state image, NAS
 * name, title, message, the spinning indicator, the progress bar and the action text (back to
 * login).
 */
public final class NasStatusLayoutBinding {
    /**
     * The inflated root view; it must be a ConstraintLayout, or bind fails with
     * ClassCastException.
     */
    public final ConstraintLayout root;
    public final ImageView statusImage;
    public final TextView nameText;
    public final TextView titleText;
    public final TextView messageText;
    /**
     * progressIndicator is nas_status_progress_indicator and progressBar is
     * nas_status_progress_bar. Both are ProgressBars, so swapping them here would not be caught by
     * the compiler.
     */
    public final ProgressBar progressIndicator;
    public final ProgressBar progressBar;
    public final TextView actionText;

    public NasStatusLayoutBinding(ConstraintLayout root, ImageView statusImage, TextView nameText, TextView titleText,
            TextView messageText, ProgressBar progressIndicator, ProgressBar progressBar, TextView actionText) {
        this.root = root;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.titleText = titleText;
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.actionText = actionText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static NasStatusLayoutBinding inflate(LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the view is not attached. The root's
        // XML layout parameters are dropped, because there is no parent to create them.
        return bind(inflater.inflate(R.layout.nas_status_layout, null, false));
    }

    /** Fails with the name of the first required view that is missing. */
    public static NasStatusLayoutBinding bind(View view) {
        // id always holds the id being looked up. When a lookup returns null, the exception below
        // names exactly that view, and the nesting stops at the first missing one.
        int id = R.id.nas_status_image;
        ImageView statusImage = ViewBindings.findChildViewById(view, id);
        if (statusImage != null) {
            id = R.id.nas_status_name;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = R.id.nas_status_title;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.nas_status_message;
                    TextView messageText = ViewBindings.findChildViewById(view, id);
                    if (messageText != null) {
                        id = R.id.nas_status_progress_indicator;
                        ProgressBar progressIndicator = ViewBindings.findChildViewById(view, id);
                        if (progressIndicator != null) {
                            id = R.id.nas_status_progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.nas_status_action;
                                TextView actionText = ViewBindings.findChildViewById(view, id);
                                if (actionText != null) {
                                    // Reached only when every child was found; the cast of the
                                    // root view happens last.
                                    return new NasStatusLayoutBinding((ConstraintLayout) view, statusImage, nameText, titleText,
                                            messageText, progressIndicator, progressBar, actionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if nas_status_title is missing, id still holds R.id.nas_status_title. The
        // message then ends with that resource's full name, in the form
        // <package>:id/nas_status_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
