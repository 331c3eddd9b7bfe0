/*
 * Base activity that, on create, restarts the task at LauncherActivity when no login info is
 * present and registers a launcher for activity results. It also requests the storage permission,
 * keeping a listener for the outcome, and builds a permission dialog whose text and positive
 * action depend on whether the user must be sent to settings.
 */
package com.velveza.aisecure.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velveza.aisecure.plus.login.LauncherActivity;
import com.velveza.library.PermissionHelperActivity;

import unnamed.ActionHandler;
import unnamed.ContinueAction;
import unnamed.DateUtils;
import unnamed.DialogListener;
import unnamed.NoOpAction;
import unnamed.PermissionRequestAction;
import unnamed.PiLoginState;
import unnamed.ResultCallback;
import kotlin.jvm.functions.Function1;
import unnamed.TaskDispatcher;

import kotlin.jvm.functions.Function2;

public class BaseActivity extends PermissionHelperActivity {
    public static final int BLUR_FLAG;

    /**
     * Registered in onCreate; its results go to ResultCallback kind 5 with this activity.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Kept for reporting the storage permission outcome later; each request replaces the listener
     * of the previous one.
     */
    public Function1 storagePermissionListener;

    static {
        BLUR_FLAG = 0;
    }

    public final void requestStoragePermission(Function1 storagePermissionListener) {
        this.storagePermissionListener = storagePermissionListener;
        // The result of the request is handled by PermissionRequestAction kind 0 for this
        // activity.
        requestPermissionsWithCallback(
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionRequestAction(this, 0)
        );
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without login info the task is cleared and restarted at LauncherActivity, so back cannot
        // return here; onCreate still goes on and registers the launcher below.
        if (PiLoginState.loginInfo == null) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Activity result launchers must be registered before the activity is started, which is
        // why this happens in onCreate.
        permissionLauncher = registerForActivityResult(
                contract,
                new ResultCallback(5, this)
        );
    }

    /**
     * toSettings selects the wording. True uses the settings message and a "go to settings"
     * button (ActionHandler). False explains file access, and "continue" runs continueAction.
     * The "not now" button always does nothing.
     */
    public final void showPermissionDialog(Activity activity, boolean toSettings, TaskDispatcher continueAction) {
        // Every text comes from resources, with the app name put into the message in both cases.
        String string = getString(R.string.permission_dialog_title_permission);
        String string2 = toSettings ?
                getString(
                        R.string.permission_msg_user_denied_access_file_permission_to_setting,
                        getString(R.string.app_name)
                ) :
                getString(
                        R.string.permission_msg_user_denied_access_file_permission,
                        getString(R.string.app_name),
                        getString(R.string.permission_msg_content_info_files)
                );
        String string3 = getString(R.string.permission_dialog_action_not_now);
        String string4 = getString(toSettings ?
                R.string.permission_dialog_action_go_to_settings :
                R.string.permission_dialog_action_continue
        );
        NoOpAction noOpAction = new NoOpAction(0);
        Function2 dialogAction = toSettings ?
                new ActionHandler(0, activity, this) :
                new ContinueAction(0, continueAction);
        DateUtils.showDialog(
                activity,
                string,
                false,
                string2,
                string3,
                string4,
                noOpAction,
                new DialogListener(dialogAction, 0)
        );
    }
}
