package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/**
 * Watches one field of the edit-server form: typing into it clears its "cannot be empty" error.
 * For the password field, a text that differs from the saved password brings the show/hide eye.
 */
public final class ServerFieldWatcher implements TextWatcher {
    public final EditServerActivity activity;
    public final TextInputLayout layout;

    public ServerFieldWatcher(EditServerActivity activity, TextInputLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            layout.setError(null);
        }
        if (layout == activity.passwordLayout && activity.originalPassword != null
                && !s.toString().equals(activity.originalPassword)
                && layout.getEndIconMode() != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }
    }
}
