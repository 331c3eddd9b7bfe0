package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Results of the screens the login screen opens. Kind 1 (settings): back from the settings, the
 * saved login is tried again unless a login is in progress. Kind 2 (QR scan): a scanned NAS
 * address ("http(s)://host:port") fills the host, port and HTTPS fields.
 */
public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LoginContainerActivity activity;
    public final int kind;

    public LoginResultCallback(LoginContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 1:
                if (!activity.isProgressDialogShowing()) activity.tryAutoLogin();
                return;
            default: {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
                Uri uri = result.getData().getData();
                if (uri == null || uri.getHost() == null) return;
                NasLoginInfoEntity entity = new NasLoginInfoEntity();
                boolean https = "https".equalsIgnoreCase(uri.getScheme());
                entity.setHost(uri.getHost());
                entity.setUseHttps(https);
                entity.setPort(uri.getPort() > 0 ? String.valueOf(uri.getPort()) : (https ? "8443" : "8001"));
                activity.getViewModel().currentLoginInfo = entity;
                activity.getBinding().hostInputLayout.setLoginInfo(entity);
            }
        }
    }
}
