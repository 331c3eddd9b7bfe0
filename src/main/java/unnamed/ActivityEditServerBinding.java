/*
 * Holds the three views of the edit-server screen, each set once in the constructor; getRoot
 * returns the ScrollView at the top of the tree.
 */
package unnamed;

import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * View binding of layout activity_edit_server: root ScrollView, toolbar (custom_toolbar) and the
 * server form (login_view).
 */
public final class ActivityEditServerBinding {
    public final ScrollView rootView;
    public final Toolbar customToolbar;
    public final LoginView loginView;

    public ActivityEditServerBinding(ScrollView rootView, Toolbar customToolbar, LoginView loginView) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.loginView = loginView;
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
