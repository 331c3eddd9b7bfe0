/*
 * Drives the app through its screens in a Robolectric test. start() resets process-wide state,
 * resolves the launcher activity and opens it. It then loops for up to start.screens screens (8 by
 * default): it settles the looper, prints and draws the screen, clicks the next start.clicks word
 * if the screen has it, and asks next() for the following screen. Screens are chained through
 * parent, so results and returns follow the app's own stack. settle() runs between steps because
 * the app's worker threads post their work to the main looper.
 */
package com.velveza.aisecure.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, with Robolectric as the host: Robolectric creates the manifest's Application,
 * this starts the LAUNCHER activity, then in turn each activity that the app starts (Robolectric
 * records them but starts none), hands results back to the screens that asked for one, prints each
 * screen's class and visible texts and saves a PNG of it under target/start/.
 * <p>
 * -Dstart.clicks=Accept,Start clicks, on the screens in turn, a clickable view whose text (or a
 * child's) is that word; a screen without it is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** One started screen and the screen that asked for its result, if any. */
    public static final class Screen {
        /**
         * Drives this activity's lifecycle; get() gives the activity whose shadow next() reads.
         */
        public final ActivityController<? extends Activity> controller;
        /**
         * The screen that started this one, or null for the launcher screen; next() walks these
         * links upward past finished screens.
         */
        final Screen parent;
        /**
         * -1 when the screen was not started for a result; a result is delivered only when this is
         * 0 or more.
         */
        final int requestCode;
        /**
         * Set once the result has gone to parent, so a finishing screen met again on a later
         * attempt does not hand it over twice.
         */
        boolean resultDelivered;

        Screen(ActivityController<? extends Activity> controller, Screen parent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        // Runs before anything reads the singletons, so the app starts as it would in a fresh
        // process.
        newProcess();
        List<String> clicks = new ArrayList<>();
        // E.g. "-Dstart.clicks= Accept , ,Start" gives [Accept, Start]; empty pieces are dropped,
        // and without the property the list stays empty.
        for (String c : System.getProperty("start.clicks", "").split(",")) {
            if (!c.trim().isEmpty()) clicks.add(c.trim());
        }
        // start.screens caps the walk, so an app that keeps starting screens still ends.
        int maxScreens = Integer.getInteger("start.screens", 8);
        // Limiting the LAUNCHER intent to the app's package resolves the activity the manifest
        // marks for launch; if none resolves, resolveActivity returns null and the test fails with
        // a NullPointerException.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ActivityInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setClassName gives the intent an explicit component, which open() needs in order to load
        // the class.
        Intent start = new Intent(launch).setClassName(info.packageName, info.name);
        Screen screen = open(start, null, -1);
        // n counts screens from 1 for the printout and the PNG name; the loop ends when next()
        // finds nothing or n passes maxScreens.
        for (int n = 1; screen != null && n <= maxScreens; n++) {
            Activity activity = screen.controller.get();
            settle();
            show(activity, n);
            // Only the head of clicks is tried, and it is removed only after a successful click,
            // so a word missing here is tried again on the next screen.
            if (!clicks.isEmpty() && click(activity.getWindow().getDecorView(), clicks.get(0))) {
                System.out.println("  clicked \"" + clicks.remove(0) + "\"");
                settle();
            }
            screen = next(screen);
        }
    }

    /**
     * The screen the app starts next, or null. Robolectric records every started activity, for a
     * result or not; a finished screen's result goes to the screen that asked for it, and the
     * screen below a finished one comes back.
     */
    public static Screen next(Screen screen) {
        return next(screen, 20);
    }

    /** As next, looking the given number of times (the app's worker threads may still be on their way). */
    public static Screen next(Screen screen, int attempts) {
        // Each attempt ends in settle(), which sleeps 40 times 25 ms, so the default 20 attempts
        // wait roughly 20 seconds before giving up.
        for (int attempt = 0; attempt < attempts; attempt++) {
            // Walks from the current screen up through its parents: a screen still running ends
            // the walk after its own starts are checked, while a finishing one passes its result
            // up and lets its parent be checked.
            for (Screen s = screen; s != null; s = s.parent) {
                ShadowActivity shadow = shadowOf(s.controller.get());
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                Intent started = shadow.getNextStartedActivity();
                if (forResult != null) return open(forResult.intent, s, forResult.requestCode);
                if (started != null) return open(started, s, -1);
                // A screen still running is where the app now is, so screens below it are not
                // looked at.
                if (!s.controller.get().isFinishing()) break;
                // A finished screen that was started for a result hands its result code and data
                // to its parent once, with the intent that started it.
                if (s.parent != null && s.requestCode >= 0 && !s.resultDelivered) {
                    s.resultDelivered = true;
                    shadowOf(s.parent.controller.get()).receiveResult(
                            s.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    settle();
                }
            }
            settle();
        }
        // null after every attempt means the app started nothing more, and start() then stops.
        return null;
    }

    /**
     * Loads the activity class named by the intent's component and runs setup() to bring it to its
     * resumed, visible state; an unknown class ends in IllegalStateException.
     */
    public static Screen open(Intent intent, Screen parent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            return new Screen(c, parent, requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until it is idle, giving the app's worker threads time to post. */
    public static void settle() {
        // 40 rounds of idling followed by a 25 ms sleep give background threads about a second to
        // post; the final idle runs whatever they posted during the last sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interrupt is not lost to later code.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test is a new process: the app's process-wide singletons that hold the previous test's
     * Application are dropped.
     */
    public static void newProcess() {
        // A new process has none of the previous one's session threads or stream readers.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // interrupt only asks a thread to stop, so a player thread that ignores it keeps
            // running.
            if (thread instanceof unnamed.VideoPlayer) thread.interrupt();
        }
        // Singletons are cleared or dropped so that getInstance and similar calls build new ones
        // bound to this test's Application.
        unnamed.SessionRepository.getInstance().clear();
        unnamed.SessionManager.getInstance().clear();
        unnamed.CameraCapabilities.getInstance().release();
        unnamed.NotificationHelper.instance = null;
        unnamed.AppPreferences.instance = null;
        unnamed.PiLoginState.loginInfo = null;
        // Clearing the cached static lets the next factory be built with this test's Application;
        // a missing field fails the test with IllegalStateException.
        try {
            // The view-model factory that hands the Application to the app's view models.
            java.lang.reflect.Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The tracker may not exist yet, and then there is nothing to reset.
        if (unnamed.ActivityLifecycleTracker.instance != null) {
            unnamed.ActivityLifecycleTracker.instance.currentActivity = null;
        }
        // Global.onCreate ran before this, on the previous instance: point it at this process's.
        Global.sharedPreferences = unnamed.AppPreferences.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).preferences;
    }

    /**
     * Prints the class, marked when finishing, and its texts, then draws the window at 480 by 800
     * into a PNG named like 1-MainActivity.png.
     */
    static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String t : texts) System.out.println("  " + t);
        // EXACTLY specs force the size to 480 by 800 whatever the views ask for, so the layout
        // matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  png: " + png.getPath());
    }

    /**
     * A depth-first walk in child order that skips hidden subtrees; a TextView adds its text, or
     * its hint in brackets when the text is empty, e.g. an empty field hinted Password adds
     * [Password].
     */
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText() + "";
            String hint = t.getHint() != null ? t.getHint() + "" : "";
            if (!s.isEmpty()) out.add(s);
            else if (!hint.isEmpty()) out.add("[" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** Clicks the first shown, clickable view that holds the given text. */
    public static boolean click(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // A clickable view holding the text is clicked itself, even when the text sits on a child,
        // and its performClick result is returned; false lets the parent go on with the next
        // sibling.
        if (v.isClickable() && holds(v, text)) return v.performClick();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (click(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * A case-insensitive, whole-text match on this view or any descendant, visible or not; e.g.
     * Accept matches ACCEPT but not Accept all.
     */
    static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText() + "")) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (holds(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
