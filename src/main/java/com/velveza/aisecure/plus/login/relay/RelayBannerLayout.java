/*
 * The banner builds its content in code rather than from a layout: a horizontal row holding one
 * full-width TextView with the relay message. Visibility is recomputed from the shared login state
 * by refresh, once at construction and again on every window attach. Within this class only those
 * two calls update it, so a banner that stays attached while the session changes keeps its old
 * visibility until refresh is called again.
 */
package com.velveza.aisecure.plus.login.relay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velveza.aisecure.plus.R;

import unnamed.LoginStrategy;
import unnamed.PiLoginState;

/**
 * Banner telling that the NAS is reached through the relay (login route 3, or an RTC peer mapped to
 * 127.0.0.1), where video can be slower. It shows itself only in that case and refreshes each time
 * it is attached to a window.
 */
public class RelayBannerLayout extends LinearLayout {
    public final TextView messageView;

    public RelayBannerLayout(Context context) {
        this(context, null);
    }

    public RelayBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelayBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp is converted to pixels for the current screen density, for example 36px at density
        // 3. The vertical padding is half of that, 18px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(ContextCompat.getColor(context, R.color.relay_banner_background));
        messageView = new TextView(context);
        messageView.setText(R.string.relay_banner_message);
        messageView.setTextColor(ContextCompat.getColor(context, R.color.relay_banner_text));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /** True when the current session goes through the relay. */
    public static boolean isRelayConnection() {
        LoginStrategy strategy = PiLoginState.INSTANCE.getStrategy();
        // A strategy priority of 3 or more counts as relay. A null strategy falls through to the
        // address check below.
        if (strategy != null && strategy.priority >= 3) {
            return true;
        }
        // Without stored login info the address is null, and the method returns false.
        String ipUrl = PiLoginState.loginInfo != null ? PiLoginState.loginInfo.getIpUrl() : null;
        return ipUrl != null && ipUrl.contains("127.0.0.1");
    }

    public void refresh() {
        setVisibility(isRelayConnection() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check runs again here because the login state may have changed since the view was
        // constructed.
        refresh();
    }
}
