/*
 * Shows the volume-deletion status screen for the NAS and, while the view model reports the work
 * unfinished, runs the removal coroutine. onCreate inflates the shared status layout and fills in
 * the icon, server name, title and message. The progress bar's visibility and the coroutine launch
 * both follow the same isFinished check, so a finished model shows no bar and starts nothing.
 */
package com.velveza.aisecure.plus.nasstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import com.velveza.aisecure.plus.R;

import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ClickListener;
import unnamed.NasStatusLayoutBinding;
import unnamed.NasStatusViewModel;
import unnamed.PiLoginState;
import unnamed.RemoveVolumeCoroutine;
import unnamed.SystemBarsPaddingListener;
import androidx.core.view.ViewCompat;
import unnamed.ViewModelSupplier;

public final class NasRemoveVolumeActivity extends BaseNasStatusActivity {
    public static final int DEFAULT_VALUE = 0;
    public NasStatusLayoutBinding mBinding;
    public final ViewModelLazy viewModel;

    public NasRemoveVolumeActivity() {
        ViewModelSupplier factoryProducer = new ViewModelSupplier(this, 0);
        // ViewModelLazy takes the store, factory and extras producers in that order. The model is
        // built on the first getValue, and later calls return that same instance, so both
        // isFinished reads below query one model.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NasStatusViewModel.class),
                new ViewModelSupplier(this, 1), factoryProducer, new ViewModelSupplier(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = NasStatusLayoutBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) mBinding.root);
        // pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, new SystemBarsPaddingListener(15, 1));
        ((ImageView) mBinding.statusImage).setImageResource(R.drawable.ic_nas_status_volume_rebuilding);
        TextView nameText = (TextView) mBinding.nameText;
        // The login-state cache is loaded before the server name is read from it.
        PiLoginState.cache.ensureLoaded();
        nameText.setText(PiLoginState.getServerName());
        ((TextView) mBinding.titleText).setText(R.string.nas_status_title_deleting_volume_1);
        ((TextView) mBinding.messageText).setText(R.string.nas_status_msg_login_later);
        ((TextView) mBinding.messageText).setVisibility(View.VISIBLE);
        ((ProgressBar) mBinding.progressIndicator).setVisibility(View.INVISIBLE);
        ((ProgressBar) mBinding.progressBar).setVisibility(
                ((NasStatusViewModel) viewModel.getValue()).isFinished() ? View.INVISIBLE : View.VISIBLE);
        ((TextView) mBinding.actionText).setOnClickListener(new ClickListener(17, this));
        // The coroutine runs on the main dispatcher in lifecycleScope, so it is cancelled when the
        // activity is destroyed. A recreated activity launches it again only if the model still
        // reports the work unfinished.
        if (!((NasStatusViewModel) viewModel.getValue()).isFinished()) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new RemoveVolumeCoroutine(this, null).invoke(scope, (kotlin.coroutines.Continuation) continuation));
        }
    }
}
