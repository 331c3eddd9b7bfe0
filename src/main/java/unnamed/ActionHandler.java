package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;
import com.velveza.aisecure.plus.event.notification.NotificationEventSearchResultActivity;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;

/**
 * kind picks which action invoke runs. first and second are captured when the handler is built.
 * invoke's arguments arrive per call, and their casts must match the chosen kind.
 */
public final class ActionHandler implements SuspendFunction2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionHandler(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            // Any kind other than 0 to 3 lands here. It opens video playback from the calendar
            // fragment, passing the captured start date.
            default: {
                final PlaybackCalendarFragment fragment = (PlaybackCalendarFragment)this.first;
                final String str = (String)this.second;
                final boolean boolean1 = (Boolean)firstArg;
                final String rootPathWithFolder = (String)secondArg;
                final Intent intent = new Intent(fragment.g(), PlaybackVideoActivity.class);
                intent.putExtra("BUNDLE_CAMERA_NAME", fragment.cameraName);
                intent.putExtra("BUNDLE_START_DATE", str);
                intent.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean1);
                intent.putExtra("BUNDLE_RECORD_DIRECTORY", rootPathWithFolder);
                fragment.V(intent);
                final FragmentPlaybackBinding mBinding = fragment.binding;
                if (mBinding != null) {
                    // 8 is View.GONE. It hides the loading view once playback has been started.
                    mBinding.loadingView.setVisibility(8);
                    return Unit.INSTANCE;
                }
                // Throws if the view binding has not been set, so this must not run before the
                // fragment's view exists.
                Intrinsics.throwUninitialized("mBinding");
                throw null;
            }
            // Cases 3 and 2 send the same extras to EventPlaybackActivity. One starts from an
            // activity, the other from a fragment.
            case 3: {
                final NotificationEventSearchResultActivity activity = (NotificationEventSearchResultActivity)this.first;
                final NotificationEventData notificationEventData = (NotificationEventData)this.second;
                final boolean boolean2 = (Boolean)firstArg;
                final String s = (String)secondArg;
                final int default_FLAG = NotificationEventSearchResultActivity.DEFAULT_FLAG;
                final Intent intent3 = new Intent((Context)activity, EventPlaybackActivity.class);
                intent3.putExtra("bundle_filePath", notificationEventData.getPushUrl());
                intent3.putExtra("BUNDLE_CAMERA_NAME", notificationEventData.getCameraName());
                intent3.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean2);
                intent3.putExtra("BUNDLE_RECORD_DIRECTORY", s);
                activity.startActivity(intent3);
                return Unit.INSTANCE;
            }
            case 2: {
                final NotificationEventFragment fragment = (NotificationEventFragment)this.first;
                final NotificationEventData notificationEventData2 = (NotificationEventData)this.second;
                final boolean boolean3 = (Boolean)firstArg;
                final String s2 = (String)secondArg;
                final Intent intent4 = new Intent((Context)fragment.g(), EventPlaybackActivity.class);
                intent4.putExtra("bundle_filePath", notificationEventData2.getPushUrl());
                intent4.putExtra("BUNDLE_CAMERA_NAME", notificationEventData2.getCameraName());
                intent4.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean3);
                intent4.putExtra("BUNDLE_RECORD_DIRECTORY", s2);
                fragment.V(intent4);
                return Unit.INSTANCE;
            }
            // Stores the element at counter.value and then increments it. The array must be sized
            // for every element, or the store throws ArrayIndexOutOfBoundsException.
            case 1: {
                final ExpressionBuilder[] elements = (ExpressionBuilder[])this.first;
                final IntCounter counter = (IntCounter)this.second;
                final Unit unused = (Unit)firstArg;
                final ExpressionElement element = (ExpressionElement)secondArg;
                Intrinsics.checkNotNull((Object)unused, "<unused var>");
                Intrinsics.checkNotNull((Object)element, "element");
                elements[counter.value++] = element;
                return Unit.INSTANCE;
            }
            // Dialog button handler. The Integer argument, the button, is not used, but it must
            // still be an Integer.
            case 0: {
                final Activity activity = (Activity)this.first;
                final BaseActivity baseActivity = (BaseActivity)this.second;
                final DialogInterface dialogInterface = (DialogInterface)firstArg;
                ((Integer)secondArg).intValue();
                final int defaultFlag = BaseActivity.DEFAULT_FLAG;
                // Opens this app's system details settings page, built from the activity's own
                // package name.
                final Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), (String)null));
                final PermissionRequestLauncher mSettingResultLauncher = baseActivity.permissionLauncher;
                if (mSettingResultLauncher != null) {
                    mSettingResultLauncher.launch(action, null);
                    // Dismisses the dialog only after the launch succeeds. A null launcher throws
                    // below and leaves the dialog open.
                    dialogInterface.dismiss();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitialized("mSettingResultLauncher");
                throw null;
            }
        }
    }
}
