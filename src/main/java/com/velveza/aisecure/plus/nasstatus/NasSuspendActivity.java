/*
 * Shows a fixed entering-sleep-mode status screen for the NAS on the shared status layout.
 * onCreate fills in the icon, server name and title, hides the message and progressBar, shows
 * progressIndicator and wires the action text. Nothing here tracks progress or closes the screen.
 */
package com.velveza.aisecure.plus.nasstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;

import unnamed.ClickListener;
import unnamed.NasStatusLayoutBinding;
import unnamed.PiLoginState;
import unnamed.SystemBarsPaddingListener;
import androidx.core.view.ViewCompat;

public final class NasSuspendActivity extends BaseNasStatusActivity {
    public static final int DEFAULT_VALUE = 0;
    public NasStatusLayoutBinding mBinding;

    public NasSuspendActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = NasStatusLayoutBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) mBinding.root);
        // pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, new SystemBarsPaddingListener(15, 1));
        ((ImageView) mBinding.statusImage).setImageResource(R.drawable.ic_nas_status_suspend);
        TextView nameText = (TextView) mBinding.nameText;
        // The shared login-state cache is loaded first, so the server name below is read from
        // loaded state rather than from an unfilled cache.
        PiLoginState.cache.ensureLoaded();
        nameText.setText(PiLoginState.getServerName());
        ((TextView) mBinding.titleText).setText(R.string.nas_status_title_entering_sleep_mode);
        ((TextView) mBinding.messageText).setVisibility(View.INVISIBLE);
        ((ProgressBar) mBinding.progressIndicator).setVisibility(View.VISIBLE);
        ((ProgressBar) mBinding.progressBar).setVisibility(View.INVISIBLE);
        ((TextView) mBinding.actionText).setOnClickListener(new ClickListener(19, this));
    }
}
