package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Login info handed from one screen to the login screen (MainActivity.logout fills it,
 * LoginContainerActivity.tryAutoLogin takes it once). The result-launcher part of the original
 * class is androidx.activity.result.ActivityResultLauncher.
 */
public final class PermissionRequestLauncher {
    public static NasLoginInfoEntity pendingLoginInfo;
    public static Object pendingLoginExtra;

    private PermissionRequestLauncher() {
    }
}
