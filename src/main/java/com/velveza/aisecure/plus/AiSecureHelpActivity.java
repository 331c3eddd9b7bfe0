/*
 * Help screen that always makes the contact-support and instructions entries visible, and opens
 * the introduction walkthrough for the instructions action with isFromLauncher set to false.
 */
package com.velveza.aisecure.plus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velveza.aisecure.plus.introduction.IntroductionActivity;
import com.velveza.libraryasustorlogin.ui.HelpActivity;

public class AiSecureHelpActivity extends HelpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either text view may be null after the base onCreate, so each one is shown only when it
        // exists.
        if (contactSupportText != null) {
            contactSupportText.setVisibility(View.VISIBLE);
        }

        if (instructionsText != null) {
            instructionsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInstructions() {
        Intent intent = new Intent(this, IntroductionActivity.class);
        intent.putExtra("isFromLauncher", false);
        startActivity(intent);
    }
}
