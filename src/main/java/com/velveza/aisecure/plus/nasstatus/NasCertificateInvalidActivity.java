package com.velveza.aisecure.plus.nasstatus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.R;

/**
 * Shown when the NAS's certificate is not valid (login error 9224). Extra "IP_URL" is the NAS
 * address; the user can open it in the browser to check the certificate there, or go back.
 */
public final class NasCertificateInvalidActivity extends AppCompatActivity {
    public static final String EXTRA_IP_URL = "IP_URL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String ipUrl = getIntent().getStringExtra(EXTRA_IP_URL);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_login_failed)
                .setMessage(ipUrl == null ? "" : ipUrl)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> finish())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (ipUrl != null && !ipUrl.isEmpty()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ipUrl)));
                    }
                    finish();
                })
                .show();
    }
}
