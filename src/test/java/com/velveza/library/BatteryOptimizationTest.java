/*
 * Launches LauncherActivity in a fresh process and follows the battery-optimization prompt. OK
 * starts the system exemption request for this package, and a later launch asks again. Cancel
 * stores an opt-out in the "IgnoringCheckDoze" preferences, after which no new dialog appears. A
 * package that PowerManager already reports as exempt is never asked.
 */
package com.velveza.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J26: the launcher built on PermissionHelper asks for the battery exemption until the user opts out. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    private static AppStart.Screen launch() {
        // No parent screen and -1 as the request code, as a launch from the home screen.
        return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), null, -1);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void okRequestsTheExemptionAndNeverAskStopsIt() {
        AppStart.Screen first = launch();
        AlertDialog ask = latest();
        assertTrue(ask.isShowing());
        // OK is expected to start the exemption request for a result.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        ShadowActivity shadow = shadowOf(first.controller.get());
        ShadowActivity.IntentForResult request;
        // Skips any other starts for result until the one with request code 12347. If none is
        // found, request ends null and the next line fails.
        do {
            request = shadow.getNextStartedActivityForResult();
        } while (request != null && request.requestCode != 12347);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.getAction());
        // The request's data is a package URI naming this app.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), request.intent.getDataString());

        launch();
        AlertDialog again = latest();
        // With no opt-out stored, the second launch shows a new dialog.
        assertNotSame(ask, again);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        // The negative button stored the opt-out flag under "IgnoringCheck".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("IgnoringCheckDoze", 0).getBoolean("IgnoringCheck", false));
        launch();
        // The latest dialog is still the cancelled one, so the third launch showed none.
        assertEquals(again, latest());
    }

    @Test
    public void exemptAppIsNotAsked() {
        Context app = RuntimeEnvironment.getApplication();
        // Marked exempt before the launch, so the launcher finds nothing to ask.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        launch();
        // No dialog was shown at all during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
