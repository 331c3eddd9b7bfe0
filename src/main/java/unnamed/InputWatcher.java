package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Watches one field of the older library's login form: typing clears the "cannot be empty"
 * error of its layout. For the password, an emptied field gets the visibility toggle back.
 */
public final class InputWatcher implements TextWatcher {
    public final LoginActivity activity;
    public final TextInputLayout layout;

    public InputWatcher(LoginActivity activity, TextInputLayout layout) {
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
        if (layout == activity.passwordLayout && s.length() == 0) {
            layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }
    }
}
