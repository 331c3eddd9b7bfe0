package unnamed;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/**
 * Watches one field of the edit-server form: typing into it clears its "cannot be empty" error.
 * For the password field, a text that differs from the saved password brings the show/hide eye.
 */
public final class ServerFieldWatcher extends InputWatcher {
    public ServerFieldWatcher(EditServerActivity activity, TextInputLayout layout) {
        super(s -> fieldChanged(layout, s, layout == activity.passwordLayout && activity.originalPassword != null
                && !s.toString().equals(activity.originalPassword)
                && layout.getEndIconMode() != TextInputLayout.END_ICON_PASSWORD_TOGGLE));
    }
}
