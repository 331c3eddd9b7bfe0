/*
 * Handles a permission-request result map for the storage permission. When it is granted, the
 * activity's waiting listener is resumed with true. Otherwise the activity's dialog is shown: if
 * the permission is permanently denied the dialog gets no retry action, and if not it gets a
 * TaskDispatcher of kind 29 that wraps this object.
 */
package unnamed;

import com.velveza.aisecure.plus.BaseActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer to BaseActivity's storage permission request (kind 0): granted goes on with the waiting
 * listener; denied shows the explanation dialog, which offers to ask again or, when the system no
 * longer asks, to open the app settings.
 */
public final class PermissionRequestAction implements Function1 {
    public final BaseActivity activity;
    public final int kind;

    public PermissionRequestAction(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object results) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // A missing entry counts as denied, the same as false.
        if (Boolean.TRUE.equals(((Map) results).get(permission))) {
            if (activity.storagePermissionListener != null) {
                activity.storagePermissionListener.invoke(Boolean.TRUE);
            }
        } else {
            boolean toSettings = activity.isPermanentlyDenied(permission);
            activity.showPermissionDialog(activity, toSettings, toSettings ? null : new TaskDispatcher(29, this));
        }
        return Unit.INSTANCE;
    }

    /** Asks for the storage permission again (the dialog's "continue"). */
    public void retry() {
        // Passes itself as the callback, so the next answer comes back through invoke and the
        // grant-or-dialog cycle can repeat.
        activity.requestPermissionsWithCallback(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this);
    }
}
