/*
 * Contract for host-supplied login branding: banner and logo values, an app name and back-button
 * visibility.
 */
package unnamed;

/** Look of the login form supplied by the host app: toolbar banner, logo, app name, back icon. */
public interface LoginAppearance {
    int getToolbarBanner();

    String getAppName();

    int getLogo();

    boolean isBackVisible();
}
