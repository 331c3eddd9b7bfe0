/*
 * Packs several unrelated two-argument callbacks into one Function2, chosen by the kind given at
 * construction, with first and second holding captured values that each branch casts to its own
 * types. Kinds 2 and 3 and the default branch start a playback screen, taking a folder-available
 * flag and a record directory from the call arguments. Kind 0 opens the app's system settings page
 * from a dialog click, and kind 1 copies coroutine context elements into an array. Every branch
 * returns Unit.INSTANCE, and a kind paired with the wrong captured types fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;
import com.velveza.aisecure.plus.event.EventFilterResultActivity;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActionHandler implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke; any value other than 0 to 3 runs the default branch.
     */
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
            // Runs for any kind outside 0 to 3, with first as the calendar fragment and second as
            // the start date string.
            default: {
                final PlaybackCalendarFragment fragment = (PlaybackCalendarFragment)this.first;
                final String str = (String)this.second;
                final boolean boolean1 = (Boolean)firstArg;
                final String rootPathWithFolder = (String)secondArg;
                final Intent intent = new Intent(fragment.getActivity(), PlaybackVideoActivity.class);
                intent.putExtra("BUNDLE_CAMERA_NAME", fragment.cameraName);
                intent.putExtra("BUNDLE_START_DATE", str);
                intent.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean1);
                intent.putExtra("BUNDLE_RECORD_DIRECTORY", rootPathWithFolder);
                fragment.startActivity(intent);
                // The playback screen is started before this check, so a null binding still
                // launches it and only then throws.
                final FragmentPlaybackBinding mBinding = fragment.binding;
                if (mBinding != null) {
                    mBinding.loadingView.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            case 3: {
                final EventFilterResultActivity activity = (EventFilterResultActivity)this.first;
                final NotificationEventData notificationEventData = (NotificationEventData)this.second;
                final boolean boolean2 = (Boolean)firstArg;
                final String s = (String)secondArg;
                final int default_FLAG = EventFilterResultActivity.DEFAULT_FLAG;
                // Unlike the calendar branch, event playback passes the event's push URL as the
                // file path instead of a start date.
                final Intent intent3 = new Intent((Context)activity, EventPlaybackActivity.class);
                intent3.putExtra("bundle_filePath", notificationEventData.getPushUrl());
                intent3.putExtra("BUNDLE_CAMERA_NAME", notificationEventData.getCameraName());
                intent3.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean2);
                intent3.putExtra("BUNDLE_RECORD_DIRECTORY", s);
                activity.startActivity(intent3);
                return Unit.INSTANCE;
            }
            case 2: {
                final EventListFragment fragment = (EventListFragment)this.first;
                final NotificationEventData notificationEventData2 = (NotificationEventData)this.second;
                final boolean boolean3 = (Boolean)firstArg;
                final String s2 = (String)secondArg;
                final Intent intent4 = new Intent((Context)fragment.getActivity(), EventPlaybackActivity.class);
                intent4.putExtra("bundle_filePath", notificationEventData2.getPushUrl());
                intent4.putExtra("BUNDLE_CAMERA_NAME", notificationEventData2.getCameraName());
                intent4.putExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", boolean3);
                intent4.putExtra("BUNDLE_RECORD_DIRECTORY", s2);
                fragment.startActivity(intent4);
                return Unit.INSTANCE;
            }
            // Acts as a fold step: each call stores the element at counter.element and then
            // increments it, so the array needs a slot for every element visited; with three
            // elements, slots 0, 1 and 2 fill and the counter ends at 3.
            case 1: {
                final CoroutineContext[] elements = (CoroutineContext[])this.first;
                final Ref.IntRef counter = (Ref.IntRef)this.second;
                final Unit unused = (Unit)firstArg;
                final CoroutineContext.Element element = (CoroutineContext.Element)secondArg;
                Intrinsics.checkNotNull((Object)unused, "<unused var>");
                Intrinsics.checkNotNull((Object)element, "element");
                elements[counter.element++] = element;
                return Unit.INSTANCE;
            }
            case 0: {
                final Activity activity = (Activity)this.first;
                final BaseActivity baseActivity = (BaseActivity)this.second;
                final DialogInterface dialogInterface = (DialogInterface)firstArg;
                ((Integer)secondArg).intValue();
                // Uri.fromParts with the package scheme and this app's package name targets the
                // app's own details page in system settings.
                final Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), (String)null));
                final ActivityResultLauncher<Intent> mSettingResultLauncher = baseActivity.permissionLauncher;
                if (mSettingResultLauncher != null) {
                    mSettingResultLauncher.launch(action);
                    // The dialog is dismissed only after the launch; if the launcher is null, the
                    // dialog stays open and the uninitialized-property exception is thrown.
                    dialogInterface.dismiss();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSettingResultLauncher");
                throw null;
            }
        }
    }
}
