/*
 * Keeps no state of its own; it only holds the Application, which AndroidViewModel exposes through
 * getApplication().
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * View model of the saved-login management screen; clearLoginData uses its application to reach
 * the login database and the app preferences.
 */
public class LoginManagementViewModel extends AndroidViewModel {
    public LoginManagementViewModel(Application application) {
        super(application);
    }
}
