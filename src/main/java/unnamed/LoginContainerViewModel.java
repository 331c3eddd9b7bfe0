/*
 * Adds nothing to LoginViewModel. It is only a final concrete type built from the Application.
 */
package unnamed;

import android.app.Application;

/**
 * The login screen's view model as created by LoginFactory kind 0; all behaviour is in
 * LoginViewModel, which the activity uses.
 */
public final class LoginContainerViewModel extends LoginViewModel {
    public LoginContainerViewModel(Application application) {
        super(application);
    }
}
