/*
 * Callback contract through which the login form hands its filled-in entity to the screen that
 * carries out the login.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The screen hosting the login form: it starts a login for the values the form collected. */
public interface LoginHostOwner {
    void loginWithEntity(NasLoginInfoEntity entity);
}
