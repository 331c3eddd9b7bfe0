package unnamed;

import android.content.DialogInterface;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * Dialog button listener chosen by kind. Kind 1: the cancel button of the login progress dialog
 * closes it (the login result that still arrives is then shown without a progress dialog).
 * Other kinds close the dialog.
 */
public final class ClickCallback implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((LoginContainerActivity) target).dismissProgressDialog();
                return;
            default:
                dialog.dismiss();
        }
    }
}
