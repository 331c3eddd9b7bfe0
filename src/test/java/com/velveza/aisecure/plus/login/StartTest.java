/*
 * Walks the first-run path from LauncherActivity. A fresh install shows the consent screen, then
 * the introduction, then the login screen. When the GDPR ShouldShow flag and isNeedIntro are
 * stored as false, the launcher goes straight to login. Each test starts with AppStart.newProcess
 * so flags written by one test do not carry into the next.
 */
package com.velveza.aisecure.plus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.introduction.IntroductionActivity;
import com.velveza.ui.GdprActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/** J1: the first-run gates, from the launcher to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @org.junit.Before
    public void newProcess() {
        AppStart.newProcess();
    }

    private static AppStart.Screen launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        AppStart.Screen launcher = AppStart.open(intent, null, -1);
        AppStart.settle();
        return launcher;
    }

    /**
     * Asserts the screen's class, then, if click is not null, asks AppStart.click to find and
     * press the matching view anywhere in the window, and settles. If no view matches, the test
     * fails with a message naming both the text and the screen. Returns the activity so callers
     * can inspect its views.
     */
    private static Activity step(AppStart.Screen screen, Class<?> expected, String click) {
        Activity activity = screen.controller.get();
        assertEquals(expected, activity.getClass());
        if (click != null) {
            assertTrue("no " + click + " on " + expected.getSimpleName(),
                    AppStart.click(activity.getWindow().getDecorView(), click));
            AppStart.settle();
        }
        return activity;
    }

    @Test
    public void freshInstallGoesThroughConsentAndIntroductionToLogin() {
        AppStart.Screen s = launch();
        s = AppStart.next(s);
        step(s, GdprActivity.class, "Accept");
        s = AppStart.next(s);
        step(s, IntroductionActivity.class, "Start");
        s = AppStart.next(s);
        Activity login = step(s, LoginContainerActivity.class, null);
        assertNotNull(login.findViewById(R.id.editText_host));
        assertNotNull(login.findViewById(R.id.editText_account));
        assertNotNull(login.findViewById(R.id.editText_password));
    }

    @Test
    public void secondStartGoesStraightToLogin() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Both flags are committed synchronously before launch() runs. With them false, the next
        // screen after the launcher must be the login screen.
        ctx.getSharedPreferences("GDPR", Context.MODE_PRIVATE).edit().putBoolean("ShouldShow", false).commit();
        AppPreferences.getInstance(ctx).preferences.edit().putBoolean("isNeedIntro", false).commit();
        AppStart.Screen s = AppStart.next(launch());
        step(s, LoginContainerActivity.class, null);
    }
}
