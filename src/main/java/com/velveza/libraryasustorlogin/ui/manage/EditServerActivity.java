/*
 * Edits a saved server login entry passed in as the Parcelable extra "server". onCreate binds the
 * form, locks the host and account fields and installs listeners. It then fills the fields from
 * the entry, decrypting the stored password and keeping the plain text in originalPassword. When
 * the edit_login_server menu item is chosen with all four required fields filled, the entry is
 * written back encrypted, and a successful update starts a background sync, returns RESULT_OK and
 * finishes. If any required field is empty, the empty ones are marked instead. Without a "server"
 * extra the form stays empty and saving does nothing.
 */
package com.velveza.libraryasustorlogin.ui.manage;

import com.velveza.libraryasustorlogin.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.AdvancedClickListener;
import unnamed.EditNavigationClickListener;
import unnamed.HttpsCheckedListener;
import unnamed.LoginInfoDao;
import unnamed.PasswordCipher;
import unnamed.ServerFieldWatcher;
import unnamed.ServerSyncManager;
import unnamed.ServerSyncTask;

public class EditServerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Null when the intent has no "server" extra; saving checks for this.
     */
    public LoginInfoEntity serverInfo;
    public TextInputEditText accountInput;
    public TextInputEditText passwordInput;
    public TextInputEditText portInput;
    public TextInputEditText hostInput;
    public TextInputEditText descriptionInput;
    public SwitchCompat httpsSwitch;
    public TextInputLayout hostLayout;
    public TextInputLayout accountLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout portLayout;
    /**
     * Plain-text password as loaded, compared with the field's text at save time to detect a
     * change.
     */
    public String originalPassword;
    public boolean advancedVisible = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_server);
        toolbar = findViewById(R.id.custom_toolbar);
        accountInput = findViewById(R.id.editText_account);
        passwordInput = findViewById(R.id.editText_password);
        portInput = findViewById(R.id.editText_port);
        hostInput = findViewById(R.id.editText_host);
        descriptionInput = findViewById(R.id.editText_description);
        httpsSwitch = findViewById(R.id.switch_https);
        hostLayout = findViewById(R.id.textLayout_host);
        accountLayout = findViewById(R.id.textLayout_account);
        passwordLayout = findViewById(R.id.textLayout_password);
        portLayout = findViewById(R.id.textLayout_port);

        findViewById(R.id.advanced_layout).setOnClickListener(new AdvancedClickListener(this));


        // 内容延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must run before the getSupportActionBar calls, which otherwise would have no bar to
        // return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.edit);
        toolbar.setNavigationOnClickListener(new EditNavigationClickListener(this));

        // Host and account cannot be edited; updateServer writes neither, and account together
        // with serialNumber identifies the row to update.
        accountInput.setEnabled(false);
        hostInput.setEnabled(false);
        httpsSwitch.setOnCheckedChangeListener(new HttpsCheckedListener(this));
        // Each watcher is given the layout of the field it watches.
        hostInput.addTextChangedListener(new ServerFieldWatcher(this, hostLayout));
        passwordInput.addTextChangedListener(new ServerFieldWatcher(this, passwordLayout));
        accountInput.addTextChangedListener(new ServerFieldWatcher(this, accountLayout));
        portInput.addTextChangedListener(new ServerFieldWatcher(this, portLayout));
        serverInfo = getIntent().getParcelableExtra("server");
        if (serverInfo != null) {
            hostInput.setText(serverInfo.host);
            accountInput.setText(serverInfo.account);
            // The field shows the decrypted text; false keeps the visibility toggle hidden unless
            // the password is empty.
            originalPassword = PasswordCipher.decrypt(getApplicationContext(), serverInfo.password);
            updatePassword(originalPassword, false);
            descriptionInput.setText(serverInfo.description);
            // The port is stored and shown as text.
            portInput.setText(serverInfo.port);
            httpsSwitch.setChecked(serverInfo.useHttps);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_login_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 根据password长度，更新密码小眼睛和password的text
     *
     * @param password 密码文本内容
     */
    public final void updatePassword(String password, boolean isChangePassword) {

        // A toggle is shown when the password is empty or isChangePassword is true; for example, a
        // loaded saved password "abc" with false shows no toggle, while an empty one shows it.
        if (password.length() == 0 || isChangePassword) {
            //显示小眼睛
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else {
            //不显示小眼睛
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        // 加载密码数据
        passwordInput.setText(password);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every item, including this one, ends at the
        // superclass call.
        if (item.getItemId() == R.id.edit_login_server) {
            // length() counts characters, so a field holding only spaces counts as filled.
            boolean allHasValue = accountInput.length() != 0 && hostInput.length() != 0 && passwordInput.length() != 0 && portInput.length() != 0;
            if (allHasValue) {
                // With no entry loaded, valid input is neither saved nor flagged.
                if (serverInfo != null) {
                    String password = this.passwordInput.getText().toString();
                    // On a changed password, updateToken is called with an empty token before the
                    // row is updated, using the entry's unchanged serialNumber and account.
                    if (!password.equals(originalPassword))
                        LoginDatabase.getInstance(getApplicationContext())
                                .loginInfoDao().updateToken(serverInfo.serialNumber, serverInfo.account, "");
                    // The entry now holds the encrypted text, and that is what updateServer
                    // writes.
                    serverInfo.password = PasswordCipher.encrypt(getApplicationContext(), password);
                    serverInfo.description = this.descriptionInput.getText().toString();
                    serverInfo.port = this.portInput.getText().toString();
                    serverInfo.useHttps = httpsSwitch.isChecked();
                    LoginInfoDao loginInfoDao = LoginDatabase.getInstance(this).loginInfoDao();
                    // An update count of zero means no row matched; the activity then stays open
                    // with no message.
                    int updateCount = loginInfoDao.updateServer(serverInfo.serialNumber,
                            serverInfo.account, serverInfo.password, serverInfo.description, serverInfo.port, serverInfo.useHttps);
                    if (updateCount > 0) {
                        ServerSyncManager syncManager = ServerSyncManager.getInstance();
                        Context applicationContext = getApplicationContext();
                        // 在后台线程处理更新后的服务器信息
                        if (applicationContext != null) {
                            // The sync runs on a new plain thread with the updated entry, so the
                            // database and UI work here do not wait on it.
                            new Thread(new ServerSyncTask(syncManager, applicationContext.getApplicationContext(), serverInfo, null)).start();
                        }
                        // The result is set before finish() so the caller receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }


            } else {
                // Each field is checked on its own, so every empty field is flagged at once and
                // filled fields clear any earlier error; for example, host "nas" with an empty
                // password clears the host error and marks the password.
                if (hostInput.length() == 0) {
                    hostLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    hostLayout.setError(null);
                }
                if (passwordInput.length() == 0) {
                    passwordLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    passwordLayout.setError(null);
                }
                if (accountInput.length() == 0) {
                    accountLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    accountLayout.setError(null);
                }
                if (portInput.length() == 0) {
                    portLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    portLayout.setError(null);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
