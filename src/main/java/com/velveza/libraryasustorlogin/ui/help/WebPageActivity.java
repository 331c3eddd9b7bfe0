/*
 * Shows either the privacy statement or the terms of use in a WebView, picked by the boolean extra
 * "isPrivacy" in the launching intent. onCreate reads the flag, titles the toolbar to match, wires
 * back navigation, and attaches page and chrome clients built with this activity. It then loads
 * the chosen address, adding "?theme=1" in dark theme.
 */
package com.velveza.libraryasustorlogin.ui.help;

import com.velveza.libraryasustorlogin.R;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import unnamed.ThemeUtils;
import unnamed.WebPageBackListener;
import unnamed.WebPageChromeClient;
import unnamed.WebPageClient;

public class WebPageActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public String privacyUrl = "https://www.nas-vendor.example/privacy";
    public String termsUrl = "https://www.nas-vendor.example/terms_of_use";
    public boolean isPrivacy = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_faq);


        // 是否加载隐私政策页面
        isPrivacy = getIntent().getExtras().getBoolean("isPrivacy");
        // 初始化WebView、progressBar、toolbar
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The intent must carry an extras bundle, because getExtras() is used without a null
        // check; a missing "isPrivacy" key reads as false, which selects the terms of use.
        toolbar.setTitle(getString(isPrivacy ? R.string.privacy_statement : R.string.terms_of_use));
        getDelegate().setSupportActionBar(toolbar);

        // 设置返回
        toolbar.setNavigationOnClickListener(new WebPageBackListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

//      设置属性
        webView.canGoBack();
        // Settings and both clients are set before loadUrl, so they apply to the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(WebPageActivity.this));
        // The load below reads the extra again instead of using isPrivacy; both give the same
        // value.
        webView.setWebChromeClient(new WebPageChromeClient((WebPageActivity.this)));

        // 判断加载隐私政策还是使用条款页面
        webView.loadUrl(getIntent().getExtras().getBoolean("isPrivacy")
                ? ThemeUtils.isDarkTheme(getApplicationContext()) ? privacyUrl + "?theme=1" : privacyUrl
                : ThemeUtils.isDarkTheme(getApplicationContext()) ? termsUrl + "?theme=1" : termsUrl
        );
    }
}
