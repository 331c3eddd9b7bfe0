/*
 * Shows the consent text with the app name filled in, a link to the privacy statement and an
 * accept button, and only the accept path changes stored state.
 */
package com.velveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.R;
import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

/**
 * First-run consent screen (GDPR). Accepting stores prefs "GDPR"/ShouldShow = false and returns
 * RESULT_OK to the launcher; leaving with Back returns RESULT_CANCELED and the consent is asked
 * again on the next start.
 */
public class GdprActivity extends AppCompatActivity {

    public TextView messageText;
    public TextView privacyLink;
    public Button acceptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        messageText = findViewById(R.id.gdpr_text);
        privacyLink = findViewById(R.id.gdpr_privacy);
        acceptButton = findViewById(R.id.gdpr_accept);

        // The message string takes the app name as its format argument.
        messageText.setText(getString(R.string.gdpr_message, getString(R.string.app_name)));
        // The privacy statement opens in the library's web page screen.
        privacyLink.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("isPrivacy", true);
            startActivity(intent);
        });
        acceptButton.setOnClickListener(v -> accept());
    }

    /** Records the consent (commit, so the launcher reads it at once) and returns to the launcher. */
    public void accept() {
        SharedPreferences prefs = getSharedPreferences("GDPR", MODE_PRIVATE);
        // commit() writes synchronously, unlike apply(), so the value is on disk before the result
        // is returned.
        prefs.edit().putBoolean("ShouldShow", false).commit();
        // The result must be set before finish() for the launcher to receive RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
