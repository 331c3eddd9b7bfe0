/*
 * Opens SettingActivity in a fresh process and checks that its switches and transcode dialog write
 * to the preferences held by AppSettings. It also checks that a newly opened screen shows the
 * stored values. pickRate drives the dialog: click the row, check one radio button, press OK or
 * Cancel, then settle.
 */
package com.velveza.aisecure.plus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.AiSecureHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/** J19: the settings screen writes the "liveViewSetting" values the live view reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * Settled before returning, so the screen has read the stored values before any check.
     */
    private static SettingActivity open() {
        AppStart.Screen s = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class), null, -1);
        AppStart.settle();
        return (SettingActivity) s.controller.get();
    }

    /**
     * The same preferences object the live view reads, so the asserts see what the live view
     * would.
     */
    private static SharedPreferences liveView() {
        return AppSettings.getInstance().preferences;
    }

    /** Opens the transcode dialog, checks one rate and presses OK or Cancel. */
    private static void pickRate(SettingActivity settings, int radioId, int button) {
        // Clicking the row opens the dialog, which getLatestDialog then returns.
        settings.findViewById(R.id.transcode_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radio_group_transcode_rate)).check(radioId);
        // The button constant picks OK or Cancel; settle lets the screen refresh its summary line.
        dialog.getButton(button).performClick();
        AppStart.settle();
    }

    @Test
    public void switchesAndTranscodeAreStoredForTheLiveView() {
        SettingActivity settings = open();
        // Each switch starts off in a new process, so one click turns it on.
        settings.findViewById(R.id.switch_osd_camera_name).performClick();
        settings.findViewById(R.id.switch_keep_original_aspect_ratio).performClick();
        settings.findViewById(R.id.switch_live_view_keep_screen_on).performClick();
        assertTrue(liveView().getBoolean("osdCameraName", false));
        assertTrue(liveView().getBoolean("keepOriginalAspectRatio", false));
        assertTrue(liveView().getBoolean("KEY_LIVE_VIEW_KEEP_SCREEN_ON", false));
        // With the camera-name switch on, the OSD counts as enabled.
        assertTrue(AppSettings.getInstance().isOsdEnabled());

        pickRate(settings, R.id.radio_transcode_rate_720, DialogInterface.BUTTON_POSITIVE);
        // The 720 option is stored as 2, and the row's summary ends in "720P".
        assertEquals(2, liveView().getInt("transcode", 0));
        assertTrue(((TextView) settings.findViewById(R.id.transcode_content_message)).getText().toString().endsWith("720P"));

        // A new screen shows what was stored.
        SettingActivity again = open();
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.switch_osd_camera_name)).isChecked());
        // A switch never touched stays off in the new screen.
        assertFalse(((android.widget.CompoundButton) again.findViewById(R.id.switch_osd_frame_rate)).isChecked());
    }

    @Test
    public void cancelledTranscodeChangeKeepsTheRate() {
        SettingActivity settings = open();
        // OK stores the 1080 option, which is kept as 3.
        pickRate(settings, R.id.radio_transcode_rate_1080, DialogInterface.BUTTON_POSITIVE);
        // Checking 5m and pressing Cancel must leave the stored 3 and the "1080P" summary
        // unchanged.
        pickRate(settings, R.id.radio_transcode_rate_5m, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, liveView().getInt("transcode", 0));
        assertTrue(((TextView) settings.findViewById(R.id.transcode_content_message)).getText().toString().endsWith("1080P"));
    }

    @Test
    public void helpButtonOpensHelp() {
        SettingActivity settings = open();
        settings.findViewById(R.id.settings_help).performClick();
        // getNextStartedActivity takes the intent the help button started.
        assertEquals(AiSecureHelpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
