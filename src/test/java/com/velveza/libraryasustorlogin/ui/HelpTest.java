/*
 * Opens the library's help screen and AiSecureHelpActivity in a fresh process. On the library
 * screen, each help row should open its page in a WebView, the URL gaining "?theme=1" in dark
 * theme; the version line and the hidden instructions row are checked too. On the app's help
 * screen, the instructions row should open the introduction, marked as not coming from the
 * launcher.
 */
package com.velveza.libraryasustorlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velveza.aisecure.plus.AiSecureHelpActivity;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.introduction.IntroductionActivity;
import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ThemeUtils;

/** J24: help links open their web pages; the app's help opens the introduction. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
        // The installed app's version (year-based code, as the help screen reads it).
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The test expects the version line "1.0.12345": the version name, then the code's digits
        // after its leading four.
        info.versionCode = 202412345;
        info.versionName = "1.0";
    }

    /** Clicks a help row and follows the screen it starts; returns the URL its WebView loaded. */
    private static String follow(AppStart.Screen help, int row) {
        // The click starts an activity; AppStart.next opens it so its WebView can load.
        help.controller.get().findViewById(row).performClick();
        AppStart.Screen page = AppStart.next(help);
        AppStart.settle();
        View web = page.controller.get().findViewById(R.id.webview);
        // The shadow remembers the last URL passed to the WebView.
        return shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
    }

    @Test
    public void supportPrivacyAndTermsLoadTheirPages() {
        AppStart.Screen help = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class), null, -1);
        // The expected URLs gain "?theme=1" only when the device is in dark theme, built the same
        // way the test expects the screens to.
        String theme = ThemeUtils.isDarkTheme(RuntimeEnvironment.getApplication()) ? "?theme=1" : "";
        // SupportActivity is created here only to read its URL field; it is never started.
        assertEquals(new SupportActivity().contactUrl + theme, follow(help, R.id.textView_contactSupport));
        assertEquals(new WebPageActivity().privacyUrl + theme, follow(help, R.id.textView_privacyStatement));
        assertEquals(new WebPageActivity().termsUrl + theme, follow(help, R.id.textView_termsOfUse));
        // The instructions row is hidden on the library's own help screen; the next test expects
        // it on the app's help screen.
        assertEquals(View.GONE, help.controller.get().findViewById(R.id.textView_instructions).getVisibility());
        assertEquals("1.0.12345", ((android.widget.TextView) help.controller.get().findViewById(R.id.textView_currentVersion)).getText().toString());
    }

    @Test
    public void appHelpOpensTheIntroduction() {
        AppStart.Screen help = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), AiSecureHelpActivity.class), null, -1);
        View instructions = help.controller.get().findViewById(R.id.textView_instructions);
        assertEquals(View.VISIBLE, instructions.getVisibility());
        instructions.performClick();
        Intent started = shadowOf(help.controller.get()).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), started.getComponent().getClassName());
        // A default of true means false here proves the extra was set to false.
        assertFalse(started.getBooleanExtra("isFromLauncher", true));
        // Opening the started intent checks that the introduction can start from help.
        assertNotNull(AppStart.open(started, help, -1).controller.get());
    }
}
