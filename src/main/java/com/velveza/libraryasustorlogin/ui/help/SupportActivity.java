/*
 * Shows a contact-support page in a WebView under a toolbar that has back navigation. onCreate
 * binds the views and sets up the action bar. It then starts a LoadContactTask by hand: it checks
 * the task's status, marks the task as running, hands an empty parameter array to the task's
 * worker and submits the task's FutureTask to the shared default executor. The task builds the
 * page address, adding "?theme=1" in dark theme, and onPostExecute enables JavaScript and loads
 * that address into webView, so webView must be assigned before the task starts.
 */
package com.velveza.libraryasustorlogin.ui.help;

import com.velveza.libraryasustorlogin.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import unnamed.AsyncLoadTask;
import unnamed.BackClickListener;
import unnamed.TaskStatus;
import unnamed.TaskStatusMap;
import unnamed.ThemeUtils;

@SuppressLint({"InlinedApi", "SetJavaScriptEnabled"})
public class SupportActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    // Base address of the support page; doInBackground appends a theme query to it without
    // changing this field.
    public String contactUrl = "https://www.nas-vendor.example/about/contact_support";
    public String pendingText = "";
    public String errorText = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_faq);

        getSharedPreferences("feedback", Context.MODE_PRIVATE);

        // 初始化WebView、progressBar、toolbar
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.contact_support);
        // The toolbar must become the action bar here, or the getSupportActionBar calls below
        // would have no bar to work on.
        getDelegate().setSupportActionBar(toolbar);

        // 设置返回
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // 加载反馈链接 contactUrl，任务只能执行一次
        AsyncLoadTask<Void, Void, String> task = new LoadContactTask();
        // The task takes Void parameters, so an empty array is all it needs.
        Void[] params = new Void[0];
        // status 1：未执行
        if (task.status != 1) {
            // The status is mapped through the lookup table; results 1 and 2 throw, and any other
            // result falls through to start the task.
            switch (TaskStatusMap.statusSwitch[TaskStatus.ordinal(task.status)]) {
                case 1:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 2:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }
        // status 2：执行中
        task.status = 2;
        // Parameters go to the worker before the future is submitted, so they are in place when
        // the worker runs.
        task.worker.params = params;
        Executor executor = AsyncLoadTask.defaultExecutor;
        FutureTask future = task.future;
        executor.execute(future);
    }


    // 回退事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so no item ever reaches the superclass handling.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return true;
    }

    /**
     * 加载反馈信息
     */
    public class LoadContactTask extends AsyncLoadTask<Void, Void, String> {

        // 拼接反馈页面链接
        @Override
        protected String doInBackground(Void[] params) {
            // In dark theme the result is contactUrl followed by "?theme=1"; otherwise it is
            // contactUrl unchanged.
            String url = contactUrl;
            if (ThemeUtils.isDarkTheme(getApplicationContext()))
                url += "?theme=1";
            return url;
        }

        // 加载web页面
        @Override
        protected void onPostExecute(String url) {
            // JavaScript is switched on just before the load, so the page's scripts can run from
            // the first request.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
    }
}
