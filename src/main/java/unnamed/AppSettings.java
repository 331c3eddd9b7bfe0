/*
 * Serves two unrelated uses. The getInstance singleton has a preferences field that is assigned
 * from outside and read by isOsdEnabled. Kind-tagged instances use invoke to run one action on
 * target. Instances from getInstance have kind -1, so invoke does nothing for them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

import kotlin.Unit;

/**
 * Live-view settings holder (the "liveViewSetting" preferences, set up by Global) and, through the
 * (kind, target) constructor, a small startup action: kind 21 leaves the launcher for the login
 * screen.
 */
public final class AppSettings {
    public static volatile AppSettings instance;

    /**
     * Not final and null until set from outside; isOsdEnabled treats null as every display
     * switched off.
     */
    public SharedPreferences preferences;
    public final int kind;
    public final Object target;

    public AppSettings() {
        this(-1, null);
    }

    public AppSettings(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static AppSettings getInstance() {
        AppSettings settings = instance;
        if (settings == null) {
            synchronized (AppSettings.class) {
                settings = instance;
                if (settings == null) {
                    settings = new AppSettings();
                    instance = settings;
                }
            }
        }
        return settings;
    }

    /** True when any on-screen display (camera name or frame rate) is switched on. */
    public boolean isOsdEnabled() {
        SharedPreferences prefs = preferences;
        // Each key defaults to false when missing, so an empty file also gives false.
        return prefs != null && (prefs.getBoolean("osdCameraName", false) || prefs.getBoolean("osdFrameRate", false));
    }

    public Object invoke() {
        switch (kind) {
            case 21: {
                // Startup is done: open the login screen and drop the launcher from the back stack.
                Activity launcher = (Activity) target;
                launcher.startActivity(new Intent(launcher, LoginContainerActivity.class));
                launcher.finish();
                return Unit.INSTANCE;
            }
            default:
                // Every kind, known or not, returns Unit.INSTANCE.
                return Unit.INSTANCE;
        }
    }
}
