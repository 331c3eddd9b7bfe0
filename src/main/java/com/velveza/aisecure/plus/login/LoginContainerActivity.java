/*
 * Hosts the login form and answers the login UI's interfaces with this app's banner, name, logo,
 * back-button choice and current login info. onCreate registers the activity in the
 * ActivityLifecycleTracker singleton and inflates the binding lazily. It also registers the result
 * launchers and routes the view model's loginState through a StateObserver to ActionDispatcher(10,
 * this). Unless the tracker reports an active session, it tries an automatic login, first from the
 * pending info in AppGlobals and otherwise from Block Store. loginWithEntity shows a blocking
 * progress dialog before calling the view model. showLoginError builds the failure dialog, and a
 * focus change can start a two-step spotlight tour.
 */
package com.velveza.aisecure.plus.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.AiSecureHelpActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActionDispatcher;
import unnamed.ActivityLifecycleTracker;
import unnamed.ApiOptionsHolder;
import unnamed.ApiSettings;
import unnamed.AppPreferences;
import unnamed.BlockStoreApiClient;
import unnamed.ClickCallback;
import unnamed.ContinuationTask;
import unnamed.DataHolder;
import unnamed.DialogUtils;
import unnamed.DismissListener;
import unnamed.LoginAppearance;
import unnamed.LoginContainerBinding;
import unnamed.LoginFactory;
import unnamed.LoginHostOwner;
import unnamed.LoginInfoSource;
import unnamed.LoginResultCallback;
import unnamed.LoginUtils;
import unnamed.LoginViewModel;
import unnamed.MainExecutors;
import unnamed.MainThreadExecutor;
import unnamed.MathUtils2;
import unnamed.PendingTask;
import unnamed.AppGlobals;
import unnamed.ResultCallback;
import unnamed.SimpleCallback;
import unnamed.Spotlight;
import unnamed.SpotlightBuilder;
import unnamed.SpotlightClickListener;
import unnamed.SpotlightToolTipsGenerator;
import unnamed.StateObserver;
import unnamed.StringFormatter;
import unnamed.SystemBarsPaddingListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginContainerActivity extends AppCompatActivity implements LoginAppearance, LoginInfoSource, LoginHostOwner
{
    //region Member
    public final static int DEFAULT_FLAGS = 0x00000000;

    /**
     * Both values are created on first getValue; LoginFactory with 0 yields the view model and
     * with 1 the binding, matching the casts in getViewModel and getBinding.
     */
    private final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(new LoginFactory(this,  0));
    private final kotlin.Lazy binding = kotlin.LazyKt.lazy(new LoginFactory(this,  1));

    /**
     * Holds the last dialog created by showProgressDialog; isProgressDialogShowing and
     * dismissProgressDialog read it.
     */
    public AlertDialog progressDialog;
    public androidx.activity.result.ActivityResultLauncher permissionRequestLauncher;
    public androidx.activity.result.ActivityResultLauncher settingsLauncher;
    public androidx.activity.result.ActivityResultLauncher certificateLauncher;

    /**
     * Checked before the tour starts; while false, every focus change with the hint preference on
     * starts a tour.
     */
    public boolean serverListHintShown = false;
    public Spotlight serverListTour;
    //endregion

    //region Life Cycle
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The tracker singleton is created on demand here, again before the session check and in
        // onDestroy, so each use works without any other setup.
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance;
        if (tracker == null)
        {
            tracker = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = tracker;
        }
        // Added before super.onCreate and removed in onDestroy, so the tracker lists this activity
        // for its whole life.
        tracker.activities.add(this);
        super.onCreate(savedInstanceState);

        // The first getBinding call inflates the layout through the lazy value; later calls return
        // the same binding.
        setContentView(getBinding().rootView);

        ConstraintLayout root = getBinding().rootView; Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener(15, 1);
        ViewCompat.setOnApplyWindowInsetsListener
        (
                root,
                insetsListener
        );

        // The host input view gets this activity for both parameters and so reads appearance and
        // login info through the interfaces implemented here.
        getBinding().hostInputLayout.bind(this, this);

        // All launchers must be registered during onCreate, before the activity is started.
        permissionRequestLauncher = registerForActivityResult
        (
                new ActivityResultContracts.StartActivityForResult(),
                new SimpleCallback(28)
        );
        settingsLauncher = registerForActivityResult
        (
                new ActivityResultContracts.StartActivityForResult(),
                new LoginResultCallback(this, 1)
        );
        // The toolbar's icon opens the help screen.
        findViewById(R.id.toolbar_settings).setOnClickListener(v -> settingsLauncher.launch(new android.content.Intent(this, AiSecureHelpActivity.class)));
        certificateLauncher = registerForActivityResult
        (
                new ActivityResultContracts.StartActivityForResult(),
                new LoginResultCallback(this, 2)
        );

        LoginViewModel viewModel = getViewModel();
        androidx.lifecycle.LiveData liveData = viewModel.loginState;

        ActionDispatcher callbackTask = new ActionDispatcher(10, this);
        // LiveData delivers state changes only while this activity is at least STARTED and drops
        // the observer when it is destroyed.
        liveData.observe(this, new StateObserver
        (
                callbackTask,
                0
        ));

        ActivityLifecycleTracker t = ActivityLifecycleTracker.instance;
        if (t == null)
        {
            t = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = t;
        }
        // Auto login runs only when the tracker reports no active session, so a running session is
        // never overwritten by a new login.
        if (!t.hasActiveSession()) tryAutoLogin();
    }
    /** The server list's pick (request 8425) fills the login form. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes go only to the superclass.
        if (requestCode == com.velveza.libraryasustorlogin.ui.view.LoginView.REQUEST_SERVER_LIST && resultCode == RESULT_OK) getBinding().hostInputLayout.onServerPicked(data);
    }
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance;
        if (tracker == null)
        {
            tracker = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = tracker;
        }
        ArrayList activities = tracker.activities;
        // The contains check makes a second removal a no-op.
        if (activities.contains(this)) activities.remove(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(this).preferences;
        // The tour shows unless "showHintServerList" is explicitly false; missing preferences
        // count as true.
        boolean shouldShow = preferences != null ? preferences.getBoolean("showHintServerList", true) : true;

        if (!shouldShow)
        {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        if (serverListHintShown)
        {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        ArrayList toolTips = new ArrayList<>();

        // The tour steps in list order: first the toolbar help icon, then the host text field.
        toolTips.add(SpotlightToolTipsGenerator.createToolTip(getApplicationContext(), findViewById(R.id.toolbar_settings), getString(R.string.spotlight_help_explanation), new SpotlightClickListener(this, 0)));

        toolTips.add(SpotlightToolTipsGenerator.createToolTip(getApplicationContext(), getBinding().hostInputLayout.findViewById(R.id.editText_host), getString(R.string.spotlight_serverlist_explanation), new SpotlightClickListener(this, 1)));

        SpotlightBuilder builder = new SpotlightBuilder(this);
        builder.targets = toolTips;
        builder.duration = 500L;
        // DataHolder(21, this) is the tour's listener, and each step animates over 500 ms.
        builder.listener = new DataHolder(21, this);
        serverListTour = builder.build();
        serverListTour.start();
        // Called on every path, after any tour has started.
        super.onWindowFocusChanged(hasFocus);
    }
    //endregion

    //region Interface Callables
    @Override
    public final NasLoginInfoEntity getLoginInfo()
    {
        LoginViewModel loginViewModel = this.getViewModel();
        // Returns whatever the view model holds, including info set by tryAutoLogin; it may be
        // null before any login info is set.
        return loginViewModel.currentLoginInfo;
    }
    @Override
    public final int getToolbarBanner()
    {
        return R.drawable.bg_login_toolbar_banner;
    }
    @Override
    public final String getAppName()
    {
        String appName = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        return appName;
    }
    @Override
    public final int getLogo() {
        return R.drawable.ic_login_logo;
    }
    @Override
    public final boolean isBackVisible() {
        return false;
    }
    //endregion

    //region Getter/Setter
    public final LoginContainerBinding getBinding()
    {
        return (LoginContainerBinding) this.binding.getValue();
    }
    public final LoginViewModel getViewModel()
    {
        return (LoginViewModel) this.viewModel.getValue();
    }
    //endregion

    //region Functions
    public static void showProgressDialog(final LoginContainerActivity activity)
    {
        String message = activity.getString(R.string.LOGIN_PROGRESSING);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        // If a dialog is already showing, nothing is created, so repeated calls never stack
        // dialogs.
        if (activity.isProgressDialogShowing()) {
        } else {

            String cancelText = activity.getString(R.string.cancel);
            ClickCallback cancelCallback = new ClickCallback(1, activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with the content view as parent only for layout params; passing false
            // leaves attaching to the dialog.
            View dialogView = inflater.inflate(R.layout.dialog_progress, content, false);
            TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_progress_message);
            messageView.setText(message);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
            builder.setView(dialogView);
            // Back and outside taps do not close it; only the cancel button, handled by
            // ClickCallback(1, activity), does.
            builder.setCancelable(false);
            builder.setNegativeButton(cancelText, cancelCallback);
            AlertDialog dialog = builder.create();
            // Stored before show so dismissProgressDialog can reach it; an earlier dialog
            // reference is replaced.
            activity.progressDialog = dialog;
            dialog.show();
        }
    }
    public final void tryAutoLogin()
    {
        NasLoginInfoEntity pendingLoginInfo = AppGlobals.pendingLoginInfo;
        if (pendingLoginInfo != null)
        {
            // Both globals are cleared before logging in, so a later onCreate cannot reuse the
            // same pending login.
            AppGlobals.pendingLoginInfo = null;
            AppGlobals.pendingLoginExtra = null;
            LoginViewModel loginViewModel = getViewModel();
            loginViewModel.currentLoginInfo = pendingLoginInfo;
            getBinding().hostInputLayout.setLoginInfo(pendingLoginInfo);
            // The login starts only if the filled form validates; otherwise the form stays filled
            // for the user to correct.
            boolean validate = getBinding().hostInputLayout.validate();
            if (validate) loginWithEntity(pendingLoginInfo);
        }
        else
        {
            // No pending info, so Block Store is read under "<package>_block_store". Success goes
            // through ResultCallback(4) and a ContinuationTask holding the key; failure goes
            // through ResultCallback(0). Both reach incomeTask on the main thread.
            ContinuationTask incomeTask = new ContinuationTask(6, this, this);

            BlockStoreApiClient client = new BlockStoreApiClient
            (
                    this,
                    BlockStoreApiClient.API,
                    ApiOptionsHolder.NO_OPTIONS,
                    ApiSettings.DEFAULT_SETTINGS
            );

            String packageName = this.getPackageName();
            packageName += "_block_store";


            List packageNames = CollectionsKt.listOf(packageName);
            RetrieveBytesRequest request = new RetrieveBytesRequest
            (
                    packageNames,
                    false
            );


            PendingTask retrieveTask = client.retrieveBytes(request);


            ResultCallback successCallback = new ResultCallback
            (
                    4,
                    new ContinuationTask
                    (
                            2,
                            packageName,
                            incomeTask
                    )
            );

            MainThreadExecutor executor = MainExecutors.MAIN_THREAD;
            retrieveTask.addOnSuccessListener(executor, successCallback);
            retrieveTask.addOnFailureListener(executor, new ResultCallback(0, incomeTask));
        }
    }
    public final boolean isProgressDialogShowing()
    {
        // False until showProgressDialog has created a dialog at least once.
        return ((progressDialog != null) && progressDialog.isShowing());
    }

    public final void dismissProgressDialog()
    {
        // Skipped while finishing or destroyed, because the dialog's window may already be gone by
        // then.
        if (!this.isFinishing() && !this.isDestroyed() && isProgressDialogShowing())
        {
            AppCompatDialog dialog = progressDialog;
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }
    }

    //region Util
    public final void showLoginError(int errorCode, NasLoginInfoEntity entity)
    {
        String errorMessage;
        // Without an entity there is no server detail, so a plain dialog is shown, titled with
        // R.string.confirm and carrying the text for the error code.
        if (entity == null)
        {
            errorMessage = getString(R.string.confirm);
            String userMessage = LoginUtils.getErrorMessage(this, errorCode);
            DialogUtils.showMessageDialog
            (
                    this,
                    errorMessage,
                    userMessage,
                    new DismissListener(0)
            );
            return;
        }

        // A finishing or destroyed activity shows no dialog at all.
        if (!this.isFinishing() && !this.isDestroyed())
        {
            LoginViewModel loginViewModel = this.getViewModel();
            errorMessage = LoginViewModel.getLoginDetail(entity);
            // An empty login detail becomes null, and the detail text then stays "".
            if (errorMessage.length() > 0) {
            } else {
                errorMessage = null;
            }
            String detail = "";
            if (errorMessage != null) {
                // The detail is passed to MathUtils2.concat between "\n" and "\n\n"; a null result
                // falls back to "".
                detail = MathUtils2.concat("\n", errorMessage, "\n\n");
                if (detail != null) {
                } else {
                    detail = "";
                }
            }
            // A non-empty server name becomes "(name)", for example "(Home)"; a null or empty name
            // leaves "", so the title ends with a trailing space.
            String serverName = entity.getServerName();
            String serverLabel = "";
            if (serverName != null) {
                String nonEmptyName = serverName;
                if (nonEmptyName.length() > 0) {
                } else {
                    nonEmptyName = null;
                }
                if (nonEmptyName != null) {
                    String label = "(" + nonEmptyName + ")";
                    if (label != null) {
                        serverLabel = label;
                    }
                }
            }
            errorMessage = this.getString(R.string.dialog_title_login_failed) + " " + serverLabel;
            // The dialog body is the detail text followed by the message for the error code.
            StringBuilder messageBuilder = StringFormatter.newBuilder(detail);
            String userMessage = LoginUtils.getErrorMessage(this, errorCode);
            detail = messageBuilder.append(userMessage).toString();
            DialogUtils.showMessageDialog
            (
                    this,
                    errorMessage,
                    detail,
                    new DismissListener(0)
            );
        }
    }
    public final void loginWithEntity(NasLoginInfoEntity entity)
    {
        // A null entity is ignored, and no progress dialog appears.
        if (entity != null)
        {
            // The dialog is shown before the login call, so whatever handles the result finds it
            // ready to dismiss.
            showProgressDialog(this);
            LoginViewModel loginViewModel = getViewModel();
            loginViewModel.login(entity, false);
        }
    }
    //endregion
    //endregion
}
