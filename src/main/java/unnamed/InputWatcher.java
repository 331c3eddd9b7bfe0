/*
 * Adapts TextWatcher to one Consumer, called from afterTextChanged with the live Editable.
 * Subclasses pass their own action to the protected constructor. The public constructor builds the
 * login-form action from fieldChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.util.Consumer;

import com.google.android.material.textfield.TextInputLayout;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Watches one input field and acts only once its text has changed (the before/on callbacks do
 * nothing). The public constructor watches a field of the older library's login form: typing clears
 * the "cannot be empty" error of its layout, and an emptied password field gets the visibility
 * toggle back. ServerFieldWatcher and SearchTextWatcher are the same watcher with their own action.
 */
public class InputWatcher implements TextWatcher {
    private final Consumer<Editable> afterChange;

    public InputWatcher(LoginActivity activity, TextInputLayout layout) {
        // The layout is compared by reference, so only the activity's own passwordLayout can get
        // the toggle back, and only when its text is empty. activity.passwordLayout is read on
        // each change, not at construction.
        this(s -> fieldChanged(layout, s, layout == activity.passwordLayout && s.length() == 0));
    }

    protected InputWatcher(Consumer<Editable> afterChange) {
        this.afterChange = afterChange;
    }

    /**
     * A form field's new text: any text clears the layout's error; showToggle brings back the
     * password's show/hide eye.
     */
    static void fieldChanged(TextInputLayout layout, Editable s, boolean showToggle) {
        // An emptied field keeps any error it had; only non-empty text clears it.
        if (s.length() > 0) {
            layout.setError(null);
        }
        if (showToggle) {
            layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is the field's own buffer, so an action that edits it fires this watcher
        // again.
        afterChange.accept(s);
    }
}
