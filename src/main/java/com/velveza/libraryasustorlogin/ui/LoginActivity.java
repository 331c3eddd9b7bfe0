/*
 * Runs a login form for a server: it reads host, port, HTTPS, account, password and description
 * from the form, builds a LoginInfoEntity and hands it to a LoginFlow, whose results come back
 * through loginStateCallback. While the activity lives it keeps network service discovery running
 * through the DiscoveryManager singleton and takes a Wi-Fi multicast lock for each Wi-Fi network
 * that becomes available. The form is filled from a scan result, from a "server" intent extra or
 * from the last login saved in LoginDatabase, and the last two paths can press the login button on
 * their own. Subclasses supply the toolbar title and the outer callback that receives the final
 * success or error.
 */
package com.velveza.libraryasustorlogin.ui;

import com.velveza.libraryasustorlogin.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;
import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import unnamed.DiscoveryManager;
import unnamed.DialogOkListener;
import unnamed.ServerSyncManager;
import unnamed.ThemeUtils;
import unnamed.VerifyPositiveListener;
import unnamed.VerifyCancelListener;
import unnamed.VerifyShowListener;
import unnamed.DialogUtils;
import unnamed.ToolbarHelpListener;
import unnamed.VerifyRequest;
import unnamed.EndIconClickListener;
import unnamed.HttpsCheckedListener;
import unnamed.RetryLoadRunnable;
import unnamed.InputWatcher;
import unnamed.VerifyCallback;
import unnamed.PasswordCipher;
import unnamed.ConnectionTask;
import unnamed.FlowState;
import unnamed.Stoppable;
import unnamed.SessionHolder;
import retrofit2.Call;
import unnamed.LoginFlow;
import unnamed.ServerResponse;

public abstract class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_FLAGS;
    public TextInputEditText hostEditText, accountEditText, passwordEditText, portEditText, descriptionEditText;
    public TextInputLayout hostLayout, accountLayout, passwordLayout, portLayout;
    public ConstraintLayout advancedLayout;
    public Button loginButton;
    public SwitchCompat httpsSwitch;
    /**
     * Tracks whether advanced_detail_layout is visible and is flipped only in onClick. Other code
     * calls advancedLayout.performClick() only while this is false, so those calls always expand
     * the section.
     */
    public boolean advancedExpanded = false;
    /**
     * Set true by loadSavedLogin when the remembered "serial/account" pair matches a saved entry,
     * which then presses login.
     */
    public boolean staySignedIn = false;
    public Dialog progressDialog;
    /**
     * The entity being edited. It is replaced by a scan result, a "server" extra, the last saved
     * login, or a fresh entity when the typed host changes.
     */
    public LoginInfoEntity loginInfo;
    public SharedPreferences preferences;
    /**
     * Created anew on each login click by the subclass. showLoginError forwards every error to it,
     * so it must be set before any error is reported.
     */
    public LoginFlow.Callback loginCallback;
    public LoginFlow loginFlow;
    public Class<?> targetActivityClass, helpActivityClass;
    /**
     * True from a result for request code 8425 until the next onPause. While it is true,
     * loadSavedLogin does nothing, so a scanned server is not overwritten by saved data.
     */
    public boolean returnedFromScan = false;
    public WifiManager.MulticastLock multicastLock;
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;

    /**
     * Internal callback given to LoginFlow.startLogin. It tidies up this screen's state and then
     * passes each outcome on to loginCallback.
     */
    public final LoginFlow.Callback loginStateCallback = new LoginFlow.Callback() {
            @Override
            public void onSuccess(LoginInfoEntity loginInfo) {
                // Discovery stops once a login succeeds. onDestroy stops it again only if it is
                // still discovering.
                setDiscoveryEnabled(false);

                // Remembers the server and user as "serial/account", for example serial "AB12" and
                // account "admin" give "AB12/admin". onCreate and loadSavedLogin split this string
                // on "/" to look up the saved entry.
                String mStaySignIn = loginInfo.serialNumber + "/" + loginInfo.account;
                preferences.edit().putString("stay_sign_in", mStaySignIn).apply();

                // The progress dialog is only touched while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // 將成功的 LoginInfoEntity 存入 SessionHolder
                SessionHolder.getInstance().currentLogin = loginInfo;
                // SessionHolder is filled before the subclass callback runs, so that callback
                // already sees the current login.
                loginCallback.onSuccess(loginInfo);
            }

            @Override
            public void onError(int errorCode, LoginInfoEntity loginInfo) {
                // Any error opens the advanced section, hiding the keyboard first, so the port and
                // HTTPS settings are in view.
                if (!advancedExpanded) {
                    ThemeUtils.hideKeyboard(LoginActivity.this);
                    advancedLayout.performClick();
                }

                if (!isFinishing() && !isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // Code 5034 opens a verification dialog. Code 5001 clears the token and code 6200
                // clears the two-step code, and both then report like every other code through
                // showLoginError.
                switch (errorCode) {
                    case 5034:
                        VerifyRequest verifyRequest = new VerifyRequest();
                        // The verification request is tied back to this same callback object
                        // through VerifyCallback.
                        verifyRequest.callback = new VerifyCallback(this);

                        final LoginActivity activity = LoginActivity.this;

                        if (activity == null || activity.isFinishing() || activity.isDestroyed() || verifyRequest.callback == null) {
                            return;
                        }

                        // The content root is passed only for layout parameters; with attachToRoot
                        // false the view is not added to it.
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_verify_dialog, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        EditText editText = (EditText) view.findViewById(R.id.item_edittext);
                        editText.setHint("");
                        // Entries are limited to six characters.
                        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        // Cancel goes to VerifyCancelListener and OK to VerifyPositiveListener;
                        // the show listener gets the request, the dialog and the text field.
                        Dialog dialog = DialogUtils.createCustomDialog(activity, activity.getString(R.string.title_two_step_verification), view, activity.getString(R.string.cancel), new VerifyCancelListener(activity, view), activity.getString(R.string.ok), new VerifyPositiveListener(verifyRequest, activity, view, editText));
                        dialog.setOnShowListener(new VerifyShowListener(verifyRequest, dialog, editText));
                        dialog.show();
                        break;

                    case 5001:
                        if (isFinishing() || isDestroyed()) return;
                        // This clears the token on the activity's own loginInfo, which need not be
                        // the same object as the loginInfo parameter.
                        LoginActivity.this.loginInfo.token = "";
                        showLoginError(LoginActivity.this, errorCode, loginInfo);
                        break;

                    case 6200:
                        if (isFinishing() || isDestroyed()) return;
                        LoginActivity.this.loginInfo.twoStepCode = "";
                        showLoginError(LoginActivity.this, errorCode, loginInfo);
                        break;

                    default:
                        showLoginError(LoginActivity.this, errorCode, loginInfo);
                        break;
                }
            }

            @Override
            public void onProgress(int step) {
                // Only step 1 changes the progress text, to the loading string; other steps are
                // ignored. progressDialog is created in onClick before startLogin, so it is set
                // when progress arrives.
                if (step == 1) {
                    TextView tvDialogText = progressDialog.findViewById(R.id.dialog_progress_message);
                    tvDialogText.setText(getString(R.string.LOADING));
                }
            }
        };

    /**
     * Registered in onCreate for Wi-Fi transports only and unregistered in onDestroy.
     */
    public final ConnectivityManager.NetworkCallback wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                if (wifiManager != null) {
                    // Each available Wi-Fi network acquires the one reference-counted lock once
                    // more. onLost and onDestroy each release it once.
                    if (multicastLock == null) {
                        multicastLock = wifiManager.createMulticastLock("VelvezaMulticastLock");
                        multicastLock.setReferenceCounted(true);
                    }
                    multicastLock.acquire();
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // Releases only while the lock is held, with any exception from release caught and
                // printed.
                if (multicastLock != null && multicastLock.isHeld()) {
                    try {
                        multicastLock.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    /**
     * Text shown in the toolbar title, set once in onCreate.
     */
    public abstract String getToolbarTitle();

    /**
     * Called on every login click; the result becomes loginCallback for that attempt.
     */
    public abstract LoginFlow.Callback createLoginCallback();

    /**
     * The reveal toggle appears when the password counts as loaded or is null or empty; a
     * non-empty password passed with isLoadedPwd false gets no end icon. For example
     * setPassword("", false) shows the toggle and setPassword("abc", false) removes it. A null
     * password changes the icon but leaves the text as it is.
     */
    public final void setPassword(String password, boolean isLoadedPwd) {
        if (isLoadedPwd || password == null || password.length() == 0) {
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else {
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        if (password != null) {
            passwordEditText.setText(password);
        }
    }

    /**
     * Enabling always calls startDiscovery. Disabling stops only when the type is in
     * discoveringTypes, and it adds the type to stoppingTypes before calling stopDiscovery.
     */
    public final void setDiscoveryEnabled(boolean enabled) {
        if (enabled) {
            DiscoveryManager.getInstance().startDiscovery((NsdManager) getApplicationContext().getSystemService(Context.NSD_SERVICE), "_VELVEZA_ADM._tcp.");
        } else {
            DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
            if (discoveryManager.discoveringTypes.contains("_VELVEZA_ADM._tcp.")) {
                discoveryManager.stoppingTypes.add("_VELVEZA_ADM._tcp.");
                discoveryManager.stopDiscovery("_VELVEZA_ADM._tcp.");
            }
        }
    }

    /**
     * Maps the error code to a message, shows it in a dialog and then passes the same code to the
     * subclass callback. For example 5002 and 5003 share one message, 9203 to 9205 put the app
     * name into their text, and any unlisted code such as 1234 gets unknown_error. Nothing happens
     * if the activity is finishing or destroyed.
     */
    public static void showLoginError(LoginActivity loginActivity, int errorCode, LoginInfoEntity loginInfo) {
        if (loginActivity.isFinishing() || loginActivity.isDestroyed()) return;
        Context context = loginActivity;
        String title = loginActivity.getString(R.string.confirm);
        String errorMessage;
        switch (errorCode) {
            case 5000:
                errorMessage = context.getString(R.string.SESSION_TIMEOUT);
                break;
            case 3001:
            case 5006:
                errorMessage = context.getString(R.string.CONFIG_ERROR);
                break;
            case 5302:
            case 5303:
                errorMessage = context.getString(R.string.INCORRECT_PARAMETER);
                break;
            case 5001:
                errorMessage = context.getString(R.string.ACCOUNT_PASSWORD_ERROR);
                break;
            case 5002:
            case 5003:
                errorMessage = context.getString(R.string.account_error_message);
                break;
            case 9001:
            case 9002:
                errorMessage = context.getString(R.string.try_later);
                break;
            case 9000:
                errorMessage = context.getString(R.string.NETWORK_ERROR);
                break;
            case 9202:
                errorMessage = context.getString(R.string.UNABLE_USE_AIMASTER_BY_USER_ACCOUNT);
                break;
            case 9203:
                errorMessage = context.getString(R.string.APP_PRIVILEGE_REQUIRED, ThemeUtils.getAppName(context));
                break;
            case 9204:
                errorMessage = context.getString(R.string.app_enable, ThemeUtils.getAppName(context));
                break;
            case 9205:
                errorMessage = context.getString(R.string.app_exist_check, ThemeUtils.getAppName(context));
                break;
            case 9208:
            case 9209:
                errorMessage = context.getString(R.string.cloud_id_error_message);
                break;
            case 9210:
                errorMessage = context.getString(R.string.NOTE_DEVICE_PORT_CONFLICT);
                break;
            case 9211:
                errorMessage = context.getString(R.string.ip_address_format_is_invalid);
                break;
            case 6200:
                errorMessage = context.getString(R.string.error_two_step_authentication_failed);
                break;
            default:
                errorMessage = context.getString(R.string.unknown_error);
                break;
        }
        DialogUtils.showMessage(loginActivity, title, errorMessage, new DialogOkListener());
        loginActivity.loginCallback.onError(errorCode, loginInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code clears the scan flag and is otherwise ignored.
        if (requestCode != 8425) {
            returnedFromScan = false;
            return;
        }
        returnedFromScan = true;
        // The fields are emptied before either kind of result fills them again.
        if (resultCode == RESULT_OK && intent != null) {
            hostEditText.setText("");
            accountEditText.setText("");
            descriptionEditText.setText("");
            setPassword("", false);
            portEditText.setText("");
            // nasInfo is checked first, so when both extras are present the "server" entity is
            // ignored.
            AutoScanInfo autoScanInfo = intent.getParcelableExtra("nasInfo");
            LoginInfoEntity loginInfoEntity = intent.getParcelableExtra("server");
            if (autoScanInfo != null) {
                // A result whose service type is "_VELVEZA_INIT._tcp." leaves the form empty and
                // loginInfo unchanged.
                if (!autoScanInfo.serviceType.equalsIgnoreCase("_VELVEZA_INIT._tcp.")) {
                    loginInfo = new LoginInfoEntity();
                    LoginInfoEntity loginInfoEntity2 = loginInfo;
                    String str = autoScanInfo.hostName;
                    loginInfoEntity2.host = str;
                    loginInfoEntity2.hostName = str;
                    loginInfoEntity2.model = autoScanInfo.model;
                    loginInfoEntity2.httpPort = autoScanInfo.httpPort;
                    loginInfoEntity2.httpsPort = autoScanInfo.httpsPort;
                    loginInfoEntity2.useHttps = autoScanInfo.useHttps;
                    loginInfoEntity2.port = autoScanInfo.port;
                    loginInfoEntity2.macAddress = autoScanInfo.macAddress;
                    loginInfoEntity2.serialNumber = autoScanInfo.serialNumber;
                    loginInfoEntity2.firmwareVersion = autoScanInfo.firmwareVersion;
                    hostEditText.setText(str);
                    // Uses the HTTPS port when HTTPS is on and the HTTP port otherwise. If that
                    // port is "", it falls back to the generic port, and a null generic port
                    // becomes "". For example useHttps false, httpPort "" and port "9000" give
                    // "9000".
                    String str2 = autoScanInfo.useHttps ? autoScanInfo.httpsPort : autoScanInfo.httpPort;
                    if (str2.equals("") && (str2 = autoScanInfo.port) == null) {
                        str2 = "";
                    }
                    portEditText.setText(str2);
                    httpsSwitch.setChecked(autoScanInfo.useHttps);
                    return;
                }
                return;
            } else if (loginInfoEntity != null) {
                loginInfo = loginInfoEntity;
                hostEditText.setText(loginInfoEntity.host);
                portEditText.setText(loginInfoEntity.port);
                httpsSwitch.setChecked(loginInfoEntity.useHttps);
                accountEditText.setText(loginInfoEntity.account);
                // The saved password is stored encrypted and is decrypted before it is shown. The
                // click then starts a login at once with this entity.
                setPassword(PasswordCipher.decrypt(getApplicationContext(), loginInfoEntity.password), false);
                descriptionEditText.setText(loginInfoEntity.description);
                loginButton.performClick();
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles two views: the advanced header, which toggles the section, and the login button.
        if (view.getId() == R.id.advanced_layout) {
            if (!advancedExpanded) {
                advancedExpanded = true;
                findViewById(R.id.advanced_detail_layout).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_u);
            } else {
                advancedExpanded = false;
                findViewById(R.id.advanced_detail_layout).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_d);
            }
        } else if (view.getId() == R.id.btn_login) {
            ThemeUtils.hideKeyboard(this);
            String password = passwordEditText.getText().toString();
            String host = hostEditText.getText().toString();
            // isInputComplete may also expand the advanced section when the port is empty. Each
            // empty required field gets an error and each filled one has its error cleared.
            if (!isInputComplete()) {
                if (hostEditText.length() == 0) {
                    hostLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    hostLayout.setError(null);
                }

                if (passwordEditText.length() == 0) {
                    passwordLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    passwordLayout.setError(null);
                }
                if (accountEditText.length() == 0) {
                    accountLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    accountLayout.setError(null);
                }
                if (portEditText.length() == 0) {
                    portLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    portLayout.setError(null);
                }
                return;
            }
            if (loginInfo == null || !loginInfo.host.equals(host)) {
                loginInfo = new LoginInfoEntity();
                if (host != null && !host.isEmpty() && !host.contains(":")) {
                    Pattern hostNamePattern = Pattern.compile("^[\\w]{1,}[\\w\\-]*[\\w]$", Pattern.CASE_INSENSITIVE);
                    if (hostNamePattern.matcher(host).matches()) {
                        loginInfo.hostName = host;
                    }
                }
            }
            loginInfo.host = host;
            loginInfo.account = accountEditText.getText().toString();
            loginInfo.password = password;
            loginInfo.description = descriptionEditText.getText().toString();
            loginInfo.port = portEditText.getText().toString();
            loginInfo.useHttps = httpsSwitch.isChecked();

            // Each click makes a new flow and a new subclass callback. The cancel button reads the
            // loginFlow field when it is pressed, so it acts on the latest flow.
            loginFlow = new LoginFlow();
            loginCallback = createLoginCallback();

            String loginProgressString = getString(R.string.LOGIN_PROGRESSING);
            String cancelString = getString(R.string.cancel);
            // Cancelling stops the pending tasks, cancels the connection task's P2P call and marks
            // that task cancelled, stops the active task, and cancels the follow-up call and the
            // login call, skipping any that are null.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消所有進行中的登入工作與請求
                        LoginFlow flow = LoginActivity.this.loginFlow;
                        FlowState state = flow.state;
                        for (Stoppable task : state.pendingTasks) {
                            task.stop();
                        }
                        ConnectionTask connectionTask = state.connectionTask;
                        if (connectionTask != null) {
                            Call<P2PObject> p2pCall = connectionTask.p2pCall;
                            if (p2pCall != null) {
                                p2pCall.cancel();
                            }
                            connectionTask.cancelled = true;
                        }
                        Stoppable activeTask = state.activeTask;
                        if (activeTask != null) {
                            activeTask.stop();
                        }
                        Call<ServerResponse> followUpCall = flow.followUpCall;
                        if (followUpCall != null) {
                            followUpCall.cancel();
                        }
                        Call<ServerResponse> loginCall = flow.loginCall;
                        if (loginCall != null) {
                            loginCall.cancel();
                        }
                    }
                };

            View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, (ViewGroup) findViewById(android.R.id.content), false);
            TextView tvDialogText = progressView.findViewById(R.id.dialog_progress_message);
            tvDialogText.setText(loginProgressString);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogMoreStyle);
            builder.setView(progressView);
            // Back presses and outside taps do not dismiss the dialog; its single button, labelled
            // cancel, runs cancelListener.
            builder.setCancelable(false);
            builder.setPositiveButton(cancelString, cancelListener);
            progressDialog = builder.create();
            progressDialog.show();

            // 開始登入流程
            loginFlow.startLogin(getApplicationContext(), loginInfo, true, loginStateCallback);
        }
    }

    /**
     * The account, host, password and port must all be non-empty, and the description is optional.
     * As a side effect an empty port opens the advanced section.
     */
    public final boolean isInputComplete() {
        boolean complete = !(accountEditText.length() == 0 || hostEditText.length() == 0 || passwordEditText.length() == 0 || portEditText.length() == 0);
        if (portEditText.length() == 0 && !advancedExpanded) {
            ThemeUtils.hideKeyboard(this);
            advancedLayout.performClick();
        }
        return complete;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // Lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Two separate Wi-Fi requests are made: one for this activity's multicast-lock
            // callback and one for DiscoveryManager's own callback. The manager stored here is the
            // one onDestroy uses to unregister.
            NetworkRequest wifiRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            connectivityManager.registerNetworkCallback(wifiRequest, wifiNetworkCallback);
            DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
            discoveryManager.connectivityManager = connectivityManager;
            NetworkRequest discoveryRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            discoveryManager.connectivityManager.registerNetworkCallback(discoveryRequest, discoveryManager.networkCallback);
        }

        // Discovery starts before the views are bound; onDestroy stops it.
        setDiscoveryEnabled(true);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView ivHelp = findViewById(R.id.toolbar_help);
        tvTitle.setText(getToolbarTitle());

        ivHelp.setOnClickListener(new ToolbarHelpListener(this));
        loginButton = findViewById(R.id.btn_login);
        accountEditText = findViewById(R.id.editText_account);
        passwordEditText = findViewById(R.id.editText_password);
        portEditText = findViewById(R.id.editText_port);
        hostEditText = findViewById(R.id.editText_host);
        descriptionEditText = findViewById(R.id.editText_description);
        httpsSwitch = findViewById(R.id.switch_https);
        hostLayout = findViewById(R.id.textLayout_host);
        accountLayout = findViewById(R.id.textLayout_account);
        passwordLayout = findViewById(R.id.textLayout_password);
        portLayout = findViewById(R.id.textLayout_port);
        advancedLayout = findViewById(R.id.advanced_layout);
        advancedLayout.setOnClickListener(this);

        hostLayout.setEndIconOnClickListener(new EndIconClickListener(this));
        loginButton.setOnClickListener(this);
        httpsSwitch.setOnCheckedChangeListener(new HttpsCheckedListener(this));
        hostEditText.addTextChangedListener(new InputWatcher(this, hostLayout));
        passwordEditText.addTextChangedListener(new InputWatcher(this, passwordLayout));
        accountEditText.addTextChangedListener(new InputWatcher(this, accountLayout));
        portEditText.addTextChangedListener(new InputWatcher(this, portLayout));
        // Flips the switch from its layout state and runs HttpsCheckedListener as a user tap
        // would. The port then defaults to "8001" only if it is still empty afterwards.
        httpsSwitch.performClick();

        if (portEditText.getText() != null) {
            if (portEditText.getText().toString().equals("")) {
                portEditText.setText("8001");
            }
        }

        // After a logout, the saved password of the remembered "serial/account" entry is blanked
        // and stay_sign_in is cleared. For "AB12/admin" this calls updatePassword("AB12", "admin",
        // ""), so loadSavedLogin will not log in on its own.
        boolean userLogout = false;
        if (getIntent().getExtras() != null) {
            userLogout = getIntent().getExtras().getBoolean("user_logout", false);
        }
        // preferences must be set before loadSavedLogin and before any login success, because both
        // read or write stay_sign_in.
        preferences = getSharedPreferences("LoginLibrary", MODE_PRIVATE);
        if (userLogout) {
            String string = preferences.getString("stay_sign_in", "");
            if (string != null && string.contains("/")) {
                String[] split = string.split("/");
                LoginDatabase.getInstance(getApplicationContext()).loginInfoDao().updatePassword(split[0], split[1], "");
            }
            preferences.edit().putString("stay_sign_in", "").apply();
        }
        // Sets the end icon from the field's current text, before any saved password is loaded.
        if (passwordEditText.length() == 0) {
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else {
            passwordLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        // Runs last, after the views, listeners and preferences are ready.
        loadSavedLogin();
    }

    @Override
    public void onDestroy() {
        // Stops the discovery that onCreate started.
        setDiscoveryEnabled(false);
        // The discovery callback is unregistered inside try, and any exception is printed without
        // stopping the rest of the teardown.
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        if (discoveryManager.connectivityManager != null) {
            try {
                discoveryManager.connectivityManager.unregisterNetworkCallback(discoveryManager.networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
        }

        // Releases the lock at most once here, and only while it is held.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the flag, so only the resume that directly follows a scan result skips
        // loadSavedLogin.
        returnedFromScan = false;
        super.onPause();
    }

    /**
     * Chooses a source in order: nothing right after a scan; otherwise the intent's "server"
     * extra, which fills the form and logs in; otherwise the last saved login, which fills the
     * form only when it is incomplete and logs in only when stay_sign_in matches a saved entry.
     * When there is no saved login, it tries again after 1000 ms through RetryLoadRunnable.
     */
    public void loadSavedLogin() {
        boolean fromServerExtra = true;
        if (returnedFromScan) {
            return;
        }
        ServerSyncManager.getInstance();
        if (getIntent().getExtras() != null) {
            // loginInfo is replaced by the extra even when that extra is null, in which case the
            // saved login is tried next.
            loginInfo = getIntent().getExtras().getParcelable("server");
            if (loginInfo != null) {
                String str = loginInfo.host;
                if (str != null) {
                    hostEditText.setText(str);
                }
                String str2 = loginInfo.account;
                if (str2 != null) {
                    accountEditText.setText(str2);
                }
                String str3 = loginInfo.port;
                if (str3 != null) {
                    portEditText.setText(str3);
                }
                httpsSwitch.setChecked(loginInfo.useHttps);
                setPassword(PasswordCipher.decrypt(getApplicationContext(), loginInfo.password), false);
                descriptionEditText.setText(loginInfo.description);
                loginButton.performClick();
            } else {
                fromServerExtra = false;
            }
        } else {
            fromServerExtra = false;
        }
        if (!fromServerExtra) {
            loginInfo = LoginDatabase.getInstance(this).loginInfoDao().getLastLogin();

            if (loginInfo != null) {
                // Saved values fill the form only while some required field is empty. The default
                // port alone does not complete the form.
                if (!isInputComplete()) {
                    String str4 = loginInfo.host;
                    if (str4 != null) {
                        hostEditText.setText(str4);
                    }
                    String str5 = loginInfo.account;
                    if (str5 != null) {
                        accountEditText.setText(str5);
                    }
                    // 解密密碼
                    setPassword(PasswordCipher.decrypt(getApplicationContext(), loginInfo.password), false);
                    String str6 = loginInfo.port;
                    if (str6 != null) {
                        portEditText.setText(str6);
                    }
                    httpsSwitch.setChecked(loginInfo.useHttps);
                    String str7 = loginInfo.description;
                    if (str7 != null) {
                        descriptionEditText.setText(str7);
                    }

                    // 檢查是否需要自動登入
                    String string = this.preferences.getString("stay_sign_in", "");
                    // Auto-login needs a stored "serial/account" pair that findConnectInfo still
                    // resolves to a saved entry.
                    if (string != null && string.contains("/")) {
                        String[] split = string.split("/");
                        LoginInfoEntity findConnectInfo = LoginDatabase.getInstance(this.getApplicationContext()).loginInfoDao().findConnectInfo(split[0], split[1]);
                        if (findConnectInfo != null) {
                            this.staySignedIn = true;
                        }
                    }

                    if (this.staySignedIn) {
                        this.loginButton.performClick();
                    }
                }
            } else {
                // The retry is posted on the looper of the calling thread and hands this activity
                // to RetryLoadRunnable.
                new Handler().postDelayed(new RetryLoadRunnable(this), 1000L);
            }
        }
    }

    static {
        // The only assignment of the final DEFAULT_FLAGS.
        DEFAULT_FLAGS = 0;
    }
}
