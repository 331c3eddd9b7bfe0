/*
 * The screen fills the shared status layout for the certificate case: the message is shown, both
 * progress views are hidden, and the action text opens the address. The address is read once from
 * the intent and captured by the click lambda, so a later change to the intent is not seen.
 */
package com.velveza.aisecure.plus.nasstatus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.velveza.aisecure.plus.R;

import unnamed.NasStatusLayoutBinding;
import unnamed.SystemBarsPaddingListener;

/**
 * Shown when the NAS's certificate is not valid (login error 9224, started from the login screen
 * with extra "IP_URL", the NAS address). The message names the address; the action opens it in
 * the browser so the certificate can be checked there, and back returns to the login screen,
 * which is still below.
 */
public final class NasCertificateInvalidActivity extends BaseNasStatusActivity {
    public static final String EXTRA_IP_URL = "IP_URL";
    public NasStatusLayoutBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is missing. The name field then shows an empty string, and
        // the action only finishes the screen.
        final String ipUrl = getIntent().getStringExtra(EXTRA_IP_URL);
        mBinding = NasStatusLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.root);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, new SystemBarsPaddingListener(15, 1));
        mBinding.statusImage.setImageResource(R.drawable.ic_nas_status_certificate_invalid);
        mBinding.nameText.setText(ipUrl == null ? "" : ipUrl);
        mBinding.titleText.setText(R.string.nas_status_title_certificate_invalid);
        mBinding.messageText.setText(R.string.nas_status_msg_certificate_invalid);
        mBinding.messageText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the progress views, so the layout lines up
        // the same way as on the other status screens.
        mBinding.progressIndicator.setVisibility(View.INVISIBLE);
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        mBinding.actionText.setText(R.string.nas_status_action_open_in_browser);
        mBinding.actionText.setOnClickListener(v -> {
            // A missing or empty address opens nothing. In every case the screen finishes, which
            // returns to the activity below it.
            if (ipUrl != null && !ipUrl.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ipUrl)));
            }
            finish();
        });
    }
}
