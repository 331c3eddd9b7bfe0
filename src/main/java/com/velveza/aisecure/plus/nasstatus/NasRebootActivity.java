/*
 * The screen shows the shared status layout in its rebooting form, with only the progress
 * indicator visible, then hands the work to NasStatusViewModel. The view model's state is observed
 * with this activity as lifecycle owner, so updates reach it only while it is started.
 * startRelogin is called after the observer is attached. The view model survives a configuration
 * change, but onCreate runs again, so startRelogin is called on every creation of the activity.
 * navigateAfterLogin, showErrorDialog and navigateToLogin are the methods the state handling leads
 * back to.
 */
package com.velveza.aisecure.plus.nasstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.ActionDispatcher;
import unnamed.ClickListener;
import unnamed.NasStatusLayoutBinding;
import unnamed.NasStatusViewModel;
import unnamed.PiLoginState;
import unnamed.SystemBarsPaddingListener;

/**
 * Status screen for a NAS that is rebooting. Its view model logs in again once the NAS is back and
 * reports StatusEvents (ActionDispatcher kind 13): on success the main screen opens with the new
 * login, on error a dialog leads back to the login screen (TaskDispatcher kind 14 / NasStatusAction
 * kind 14). The action text also goes back to login.
 */
public final class NasRebootActivity extends BaseNasStatusActivity {
    public NasStatusLayoutBinding mBinding;
    public NasStatusViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = NasStatusLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.root);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, new SystemBarsPaddingListener(15, 1));
        mBinding.statusImage.setImageResource(R.drawable.ic_nas_status_reboot);
        // This runs before the server name is read for the name field.
        PiLoginState.cache.ensureLoaded();
        mBinding.nameText.setText(PiLoginState.getServerName());
        mBinding.titleText.setText(R.string.nas_status_title_rebooting);
        mBinding.messageText.setVisibility(View.INVISIBLE);
        mBinding.progressIndicator.setVisibility(View.VISIBLE);
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        mBinding.actionText.setOnClickListener(new ClickListener(18, this));
        viewModel = new ViewModelProvider(this).get(NasStatusViewModel.class);
        ActionDispatcher dispatcher = new ActionDispatcher(13, this);
        // Observed before startRelogin so that no state the relogin produces is reported without
        // an observer.
        viewModel.state.observe(this, dispatcher::invoke);
        viewModel.startRelogin();
    }

    /** The NAS answered the new login: keep it as the session and restart the main screen. */
    public void navigateAfterLogin(NasLoginInfoEntity entity) {
        // The shared login info is replaced before MainActivity starts. NEW_TASK with CLEAR_TASK
        // removes this screen and everything under it.
        PiLoginState.loginInfo = entity;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Shows message with a single OK button handled by listener; not cancelable. */
    public void showErrorDialog(String message, DialogInterface.OnClickListener listener) {
        // A dialog shown on a finishing or destroyed activity cannot attach to a window, so the
        // error is dropped in that state.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /** Back to the login screen as a fresh task (after the reboot failed). */
    public void navigateToLogin() {
        // Passing true keeps the current login in pendingLoginInfo for the form and marks the
        // start as a user logout.
        navigateToLogin(true);
    }
}
