/*
 * Dialog click listener that always dismisses the dialog first, then acts by kind.
 */
package unnamed;

import android.content.DialogInterface;

import com.velveza.aisecure.plus.nasstatus.NasRebootActivity;

/**
 * Dialog buttons of the NAS status screens.
 * Kind 14: the reboot screen's error dialog was confirmed; back to the login screen.
 */
public final class NasStatusAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public NasStatusAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // target is cast only here. With kind 14, a target of another type throws
        // ClassCastException after the dialog is already dismissed.
        if (kind == 14) {
            ((NasRebootActivity) target).navigateToLogin();
        }
    }
}
