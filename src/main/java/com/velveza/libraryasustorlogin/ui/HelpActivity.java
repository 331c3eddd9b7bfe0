package com.velveza.libraryasustorlogin.ui;

import com.velveza.libraryasustorlogin.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

import unnamed.ToolbarNavigationListener;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView appLockText;
    public TextView instructionsText;
    public TextView contactSupportText;
    public TextView privacyStatementText;
    public TextView termsOfUseText;
    public TextView copyrightText;
    public TextView currentVersionText;

    public Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        appLockText = (TextView)findViewById(R.id.textView_app_lock);
        instructionsText = (TextView)findViewById(R.id.textView_instructions);
        contactSupportText = (TextView)findViewById(R.id.textView_contactSupport);
        privacyStatementText = (TextView)findViewById(R.id.textView_privacyStatement);
        termsOfUseText = (TextView)findViewById(R.id.textView_termsOfUse);
        copyrightText = (TextView)findViewById(R.id.textView_allRightReserved);
        currentVersionText = (TextView)findViewById(R.id.textView_currentVersion);

        // Listeners are attached before the visibility changes below, so the hidden entries still
        // carry them but cannot be tapped while gone.
        appLockText.setOnClickListener(this);
        instructionsText.setOnClickListener(this);
        termsOfUseText.setOnClickListener(this);
        privacyStatementText.setOnClickListener(this);
        contactSupportText.setOnClickListener(this);

        //set the copyright text
        int currentYear = 0;
        int currentVersion = 0;

        // The year is read from the leading digits of versionCode, using integer division. For
        // com.velveza.aifoto, 2023012345 / 1000000 = 2023. For other packages, 202312345 / 100000
        // = 2023.
        try {
            currentVersion = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;

            if (getPackageName().equalsIgnoreCase("com.velveza.aifoto")) {
                currentYear = currentVersion / 1000000;
                copyrightText.setText("© " + currentYear + " VELVEZA Inc. All Rights Reserved.");
            } else {
                currentYear = currentVersion / 100000;
                copyrightText.setText("© " + currentYear + " VELVEZA Inc. All Rights Reserved.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            copyrightText.setText("");
        }

        String version = "";

        try {
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            version = packageInfo.versionName;
            // From Android P, getLongVersionCode is used; earlier versions fall back to the int
            // versionCode field.
            String versionName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? String.valueOf(packageInfo.getLongVersionCode())
                    : String.valueOf(packageInfo.versionCode);
            // Appends the last five digits of the code: a versionName of 1.2 with code 202312345
            // gives 1.2.12345. The code string needs at least five characters for substring to
            // succeed.
            version += "."+versionName.substring(versionName.length() - 5);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup failed, version is still the empty string and the label is
        // cleared.
        currentVersionText.setText(version);

        if (appLockText != null){
            appLockText.setVisibility(TextView.GONE);
        }

        if (instructionsText != null){
            instructionsText.setVisibility(TextView.GONE);
        }

        if(contactSupportText != null) {
            contactSupportText.setVisibility(TextView.VISIBLE);
        }

        // LAYOUT_FULLSCREEN lets the layout extend under the status bar; it does not hide the bar
        // itself.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        //settings toolbar
        mToolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        mToolbar.setTitle(R.string.help);
        // The navigation listener is installed after this call because setSupportActionBar sets up
        // its own navigation click handling on the toolbar, which would replace a listener set
        // earlier.
        setSupportActionBar(mToolbar);

        //set toolbar display options
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // handle the toolbar back arrow
        mToolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
    }

    @Override
    public void onClick(View view) {
        // A fresh Intent is made on each tap; only a branch that matches the view id gives it a
        // target class and starts it.
        Intent changeIntent = new Intent();

        if (view.getId() == R.id.textView_instructions) {
            showInstructions();
        }
        else if (view.getId() == R.id.textView_contactSupport)
        {
            changeIntent.setClass(this, SupportActivity.class);
            startActivity(changeIntent);
        }
        else if (view.getId() == R.id.textView_privacyStatement)
        {
            changeIntent.setClass(this, WebPageActivity.class);
            // The isPrivacy extra is the only difference between this branch and the terms-of-use
            // branch below, which passes false.
            changeIntent.putExtra("isPrivacy",true);
            startActivity(changeIntent);
        }
        else if (view.getId() == R.id.textView_termsOfUse)
        {
            changeIntent.setClass(this, WebPageActivity.class);
            changeIntent.putExtra("isPrivacy",false);
            startActivity(changeIntent);
        }
        else if (view.getId() == R.id.textView_app_lock)
        {

        }
    }

    public void showInstructions() {
    }

}
