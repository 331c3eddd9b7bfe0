package h9tmp;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.setting.OpenSourceLicenseActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.PasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class H9Test {
    @Test
    public void passcode() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(PasscodeActivity.isPasscodeSet(c));
        PasscodeActivity.savePasscode(c, "1234");
        assertTrue(PasscodeActivity.isPasscodeSet(c));
        assertTrue(PasscodeActivity.checkPasscode(c, "1234"));
        assertFalse(PasscodeActivity.checkPasscode(c, "1235"));
        assertFalse(PasscodeActivity.prefs(c).getString(PasscodeActivity.KEY_HASH, "").contains("1234"));
        LockedSettingActivity a = Robolectric.buildActivity(LockedSettingActivity.class).setup().get();
        assertTrue(((com.google.android.material.switchmaterial.SwitchMaterial) a.findViewById(R.id.switch_enable_passcode)).isChecked());
        System.out.println("latency=" + ((TextView) a.findViewById(R.id.text_auth_latency_value)).getText());
        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        ((TextView) p.findViewById(R.id.edit_passcode)).setText("9999");
        p.findViewById(R.id.button_passcode_ok).performClick();
        assertEquals("Incorrect passcode", ((TextView) p.findViewById(R.id.text_passcode_error)).getText().toString());
        assertFalse(p.isFinishing());
        ((TextView) p.findViewById(R.id.edit_passcode)).setText("1234");
        p.findViewById(R.id.button_passcode_ok).performClick();
        assertTrue(p.isFinishing());
        PasscodeActivity.clearPasscode(c);
        assertFalse(PasscodeActivity.isPasscodeSet(c));
    }

    @Test
    public void licenses() {
        OpenSourceLicenseActivity a = Robolectric.buildActivity(OpenSourceLicenseActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_libraries);
        assertEquals(20, list.getAdapter().getCount());
        System.out.println(list.getAdapter().getItem(0) + " | " + list.getAdapter().getItem(5));
        list.performItemClick(null, 5, 5);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        System.out.println(((TextView) d.findViewById(android.R.id.message)).getText());
        assertNotNull(a.selectedLibrary.getValue());
    }
}
