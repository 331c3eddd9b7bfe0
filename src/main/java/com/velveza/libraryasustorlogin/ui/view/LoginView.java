/*
 * Compound view that inflates the login form into itself and drives it. The HTTPS switch keeps the
 * port in step with the scheme, and setLoginInfo and onServerPicked fill the fields. A click on
 * the login button runs validate, then collect, then passes the entity to the bound owner. bind
 * must run before a login can be sent, since onClick does nothing while owner is null. The
 * server-list pick comes back through the hosting Activity, which has to pass its result data to
 * onServerPicked.
 */
package com.velveza.libraryasustorlogin.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velveza.aisecure.plus.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.LoginAppearance;
import unnamed.LoginHostOwner;
import unnamed.LoginInfoSource;

/**
 * The login form inside activity_login_container (layout view_login): server address, HTTPS
 * switch, port, account, password and the login button. bind() connects it to the host screen;
 * the button validates the fields and hands a NasLoginInfoEntity to the owner.
 */
public class LoginView extends LinearLayout implements View.OnClickListener {
    /**
     * Default ports per scheme; the switch listener treats a field holding either value as
     * untouched.
     */
    public static final String DEFAULT_PORT = "8001";
    public static final String DEFAULT_HTTPS_PORT = "8443";

    public TextInputLayout hostLayout, portLayout, accountLayout, passwordLayout;
    public TextInputEditText hostEditText, portEditText, accountEditText, passwordEditText;
    public SwitchCompat httpsSwitch;
    public Button loginButton;
    public LoginHostOwner owner;
    public LoginAppearance appearance;

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16dp in pixels, truncated; at a density of 2.0 the padding is 32px on the sides and
        // bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, pad);
        // Attached to this view, so the findViewById calls below see the layout's children.
        LayoutInflater.from(context).inflate(R.layout.view_login, this, true);
        hostLayout = findViewById(R.id.textLayout_host);
        portLayout = findViewById(R.id.textLayout_port);
        accountLayout = findViewById(R.id.textLayout_account);
        passwordLayout = findViewById(R.id.textLayout_password);
        hostEditText = findViewById(R.id.editText_host);
        portEditText = findViewById(R.id.editText_port);
        accountEditText = findViewById(R.id.editText_account);
        passwordEditText = findViewById(R.id.editText_password);
        httpsSwitch = findViewById(R.id.switch_https);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // Switching the scheme swaps the default port when the field still holds the other one.
        httpsSwitch.setOnCheckedChangeListener((button, checked) -> {
            String port = text(portEditText);
            // Example: turning HTTPS on with "8001" or an empty field gives "8443"; a custom port
            // such as "9000" is left alone.
            if (port.isEmpty() || port.equals(checked ? DEFAULT_PORT : DEFAULT_HTTPS_PORT)) {
                portEditText.setText(checked ? DEFAULT_HTTPS_PORT : DEFAULT_PORT);
            }
        });
        // Fills the HTTP default only when the layout leaves the field empty.
        if (text(portEditText).isEmpty()) portEditText.setText(DEFAULT_PORT);
        // The host field's end icon opens the server list for request 8425, as in the older LoginActivity.
        hostLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        hostLayout.setEndIconDrawable(R.drawable.ic_server_list);
        hostLayout.setEndIconContentDescription(R.string.serverList);
        // getContext() must be an Activity for this cast to succeed, and the result arrives in
        // that Activity's onActivityResult, not here.
        hostLayout.setEndIconOnClickListener(v -> ((android.app.Activity) getContext()).startActivityForResult(
                new android.content.Intent(getContext(), com.velveza.aisecure.plus.login.AiSecureServerListActivity.class), REQUEST_SERVER_LIST));
    }

    public static final int REQUEST_SERVER_LIST = 8425;

    /**
     * The server list's pick (request 8425), read as the older LoginActivity read it: a found NAS
     * ("nasInfo") fills host, port and HTTPS; a saved server ("server") fills every field with its
     * decrypted password and is submitted at once. An init-type service leaves the form empty.
     */
    public void onServerPicked(android.content.Intent data) {
        if (data == null) return;
        com.velveza.libraryasustorlogin.autoScan.AutoScanInfo nas = data.getParcelableExtra("nasInfo");
        com.velveza.libraryasustorlogin.login.database.LoginInfoEntity server = data.getParcelableExtra("server");
        NasLoginInfoEntity info = new NasLoginInfoEntity();
        if (nas != null) {
            // An init-type service returns before anything is set, so the form keeps its current
            // contents.
            if (nas.serviceType.equalsIgnoreCase("_VELVEZA_INIT._tcp.")) return;
            String port = nas.useHttps ? nas.httpsPort : nas.httpPort;
            info.setHost(nas.hostName);
            info.setHostId(nas.serialNumber);
            info.setUseHttps(nas.useHttps);
            // Example: HTTPS with an empty httpsPort and nas.port "8001" gives "8001"; a non-empty
            // scheme port is used as is.
            info.setPort(port.isEmpty() && nas.port != null ? nas.port : port);
            setLoginInfo(info);
        } else if (server != null) {
            info.setHost(server.host);
            info.setHostId(server.serialNumber);
            info.setUseHttps(server.useHttps);
            info.setPort(server.port);
            info.setAccount(server.account);
            // The saved password passes through PasswordCipher.decrypt before it reaches the
            // field.
            info.setPassword(unnamed.PasswordCipher.decrypt(getContext().getApplicationContext(), server.password));
            setLoginInfo(info);
            // Runs the normal click path, so the pick is sent only if validation passes and an
            // owner is bound.
            loginButton.performClick();
        }
    }

    /** Connects the form to its screen: owner receives logins, appearance gives logo and title. */
    public void bind(LoginHostOwner owner, LoginAppearance appearance) {
        this.owner = owner;
        this.appearance = appearance;
        ImageView logo = findViewById(R.id.login_logo);
        // Each view is optional: a layout without the id is skipped instead of failing.
        if (logo != null) logo.setImageResource(appearance.getLogo());
        TextView title = findViewById(R.id.login_app_name);
        if (title != null) title.setText(appearance.getAppName());
        View banner = findViewById(R.id.login_toolbar_banner);
        if (banner != null) banner.setBackgroundResource(appearance.getToolbarBanner());
        View back = findViewById(R.id.toolbar_back);
        if (back != null) back.setVisibility(appearance.isBackVisible() ? VISIBLE : GONE);
        // getLoginInfo is called twice; the form is filled only when it returns non-null.
        if (owner instanceof LoginInfoSource && ((LoginInfoSource) owner).getLoginInfo() != null) {
            setLoginInfo(((LoginInfoSource) owner).getLoginInfo());
        }
    }

    /** Fills the fields from a saved or handed-over login. */
    public void setLoginInfo(NasLoginInfoEntity info) {
        if (info == null) return;
        hostEditText.setText(info.getHost());
        // setChecked can fire the switch listener, which may rewrite the port. The saved port is
        // set after it, so it wins, and an empty one keeps what the listener chose; for example,
        // HTTPS on with port "" leaves "8443".
        httpsSwitch.setChecked(info.isUseHttps());
        if (!TextUtils.isEmpty(info.getPort())) portEditText.setText(info.getPort());
        accountEditText.setText(info.getAccount());
        passwordEditText.setText(info.getPassword());
    }

    /** Marks every empty required field; true when host, port, account and password are set. */
    public boolean validate() {
        boolean ok = true;
        // &= does not short-circuit, so every empty field gets its error even after the first
        // failure.
        ok &= check(hostLayout, hostEditText);
        ok &= check(portLayout, portEditText);
        ok &= check(accountLayout, accountEditText);
        ok &= check(passwordLayout, passwordEditText);
        return ok;
    }

    /** The form's values on top of the login being edited (so stored ids and passport stay). */
    public NasLoginInfoEntity collect() {
        NasLoginInfoEntity info = null;
        if (owner instanceof LoginInfoSource) info = ((LoginInfoSource) owner).getLoginInfo();
        String host = text(hostEditText);
        String account = text(accountEditText);
        // The owner's entity is reused, and changed in place, only when host and account both
        // match. Otherwise a fresh one starts with hostId set to the typed host, so stored values
        // such as passport are not carried over.
        if (info == null || !host.equals(info.getHost()) || !account.equals(info.getAccount())) {
            info = new NasLoginInfoEntity();
            info.setHostId(host);
        }
        info.setHost(host);
        info.setPort(text(portEditText));
        info.setUseHttps(httpsSwitch.isChecked());
        info.setAccount(account);
        info.setPassword(text(passwordEditText));
        return info;
    }

    @Override
    public void onClick(View view) {
        // validate runs before the owner check, so field errors show even when no owner is bound.
        if (view.getId() == R.id.btn_login && validate() && owner != null) {
            owner.loginWithEntity(collect());
        }
    }

    private boolean check(TextInputLayout layout, TextInputEditText edit) {
        boolean empty = text(edit).isEmpty();
        layout.setError(empty ? getContext().getString(R.string.this_field_cannot_be_empty) : null);
        return !empty;
    }

    private static String text(TextView view) {
        // Trimmed, so a field of only spaces counts as empty in check().
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** The view's form values, as collect() returns them. */
    public static NasLoginInfoEntity computeLazyValue(LoginView view) {
        // Calls collect() directly, with the same reuse and in-place update of the owner's entity.
        return view.collect();
    }
}
