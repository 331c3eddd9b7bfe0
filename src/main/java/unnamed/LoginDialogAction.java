/*
 * One click listener serves several login dialogs, chosen by kind. first and second hold objects
 * specific to each kind and are cast on click, so a wrong pairing throws ClassCastException. Every
 * other kind does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

/**
 * Dialog buttons of the login screen.
 * Kind 0 (first = LoginFailed, second = activity): "password expired" OK, opens the NAS's ADM web
 * page in the browser so the password can be changed there.
 * Kind 4 (first = activity, second = dialog view): two-step verification cancelled, closes the
 * keyboard and the dialog.
 */
public final class LoginDialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public LoginDialogAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                LoginStatusEvent.LoginFailed failed = (LoginStatusEvent.LoginFailed) first;
                LoginContainerActivity activity = (LoginContainerActivity) second;
                // The address is built from the failed login's own entity, so the page opened is
                // that NAS's, whatever is currently typed.
                String url = activity.getViewModel().formatIpUrl(failed.getLoginInfoEntity());
                // A null dialog is allowed; only the dismiss is skipped.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // With no address the dialog just closes and no browser is started.
                if (url != null && !url.isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return;
            }
            case 4: {
                View dialogView = (View) second;
                // The keyboard is hidden through the dialog's view before the dialog is dismissed.
                LoginHelper.hideKeyboard(dialogView);
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default:
        }
    }
}
