/*
 * Holds the two views of the login container layout. It does no inflation or lookup itself, and
 * getRoot returns the given root view.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * View binding of layout activity_login_container: the root ConstraintLayout and the login form
 * (id login_view).
 */
public final class LoginContainerBinding {
    public final ConstraintLayout rootView;
    public final LoginView hostInputLayout;

    public LoginContainerBinding(ConstraintLayout rootView, LoginView hostInputLayout) {
        this.rootView = rootView;
        this.hostInputLayout = hostInputLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
