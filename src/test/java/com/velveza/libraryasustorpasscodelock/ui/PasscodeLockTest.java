/*
 * Drives the passcode lock end to end under Robolectric: it opens the settings, reaches the lock
 * screen and sets a code. It then sends the app to the background and back, changes the code and
 * turns the lock off. The helpers type a code and press OK, hand a finished screen's result back
 * to the lock screen, and read the lock switch, settling after each action before the next
 * assertion. Screens are chained with AppStart.next, so each next call must follow the click that
 * should have started that screen.
 */
package com.velveza.libraryasustorpasscodelock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityLifecycleTracker;

/** J20: a passcode set from the settings is asked for when the app comes back. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {

    /**
     * JUnit runs this before each test, so every test starts after AppStart.newProcess rather than
     * from the state an earlier test left.
     */
    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * Every passcode screen here uses the same field and OK button, so one helper serves setting,
     * confirming, verifying and unlocking.
     */
    private static void enter(Activity passcode, String code) {
        ((EditText) passcode.findViewById(R.id.edit_passcode)).setText(code);
        passcode.findViewById(R.id.button_passcode_ok).performClick();
        AppStart.settle();
    }

    /** A finished passcode screen hands its result back to the lock settings. */
    private static void back(AppStart.Screen done, AppStart.Screen locked) {
        assertTrue(done.controller.get().isFinishing());
        // Robolectric does not route results between separately built controllers, so the finished
        // screen's result code and intent are delivered to the lock screen by hand.
        shadowOf(locked.controller.get()).receiveResult(done.controller.getIntent(),
                shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
        AppStart.settle();
    }

    private static boolean lockOn(AppStart.Screen locked) {
        // The lock counts as on exactly when the enable switch on the lock screen is checked.
        return ((CompoundButton) locked.controller.get().findViewById(R.id.switch_enable_passcode)).isChecked();
    }

    @Test
    public void passcodeIsAskedOnReturnChangedAndTurnedOff() {
        AppStart.Screen settings = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class), null, -1);
        settings.controller.get().findViewById(R.id.settings_passcode_lock).performClick();
        AppStart.Screen locked = AppStart.next(settings);
        assertFalse(lockOn(locked));

        locked.controller.get().findViewById(R.id.layout_enable_passcode).performClick();
        AppStart.Screen set = AppStart.next(locked);
        // The same code goes in twice, once to set it and once to confirm it; back then asserts
        // that the screen has finished.
        enter(set.controller.get(), "1234");
        enter(set.controller.get(), "1234");
        back(set, locked);
        assertTrue(lockOn(locked));

        // The app goes to the background and comes back: the unlock screen is put on top.
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance;
        // Stopping and then starting the process owner stands for the whole app leaving and
        // returning; the unlock intent is then read from the lock screen's started activities.
        tracker.onStop(ProcessLifecycleOwner.get());
        tracker.onStart(ProcessLifecycleOwner.get());
        Intent unlockIntent = shadowOf(locked.controller.get()).getNextStartedActivity();
        shadowOf(locked.controller.get()).getNextStartedActivityForResult(); // Robolectric queues each start twice
        assertEquals(PasscodeActivity.class.getName(), unlockIntent.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the unlock screen is built from it
        // directly.
        Activity unlock = AppStart.open(unlockIntent, null, -1).controller.get();
        // A wrong code keeps the screen open and shows the incorrect-passcode message.
        enter(unlock, "9999");
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.passcode_incorrect), ((TextView) unlock.findViewById(R.id.text_passcode_error)).getText().toString());
        enter(unlock, "1234");
        assertTrue(unlock.isFinishing());

        // Change: the current passcode first, then the new one twice.
        locked.controller.get().findViewById(R.id.layout_change_passcode).performClick();
        // Changing first opens a verify screen; only after the current code, 1234, does the screen
        // for the new code follow.
        AppStart.Screen verify = AppStart.next(locked);
        enter(verify.controller.get(), "1234");
        AppStart.Screen change = AppStart.next(verify);
        enter(change.controller.get(), "5678");
        enter(change.controller.get(), "5678");
        back(change, locked);
        // The stored code is checked directly: 5678 now passes.
        assertTrue(PasscodeActivity.checkPasscode(locked.controller.get(), "5678"));

        // Off: asks for the (new) passcode, then the lock is gone and the app is not locked again.
        locked.controller.get().findViewById(R.id.layout_enable_passcode).performClick();
        AppStart.Screen off = AppStart.next(locked);
        // Turning the lock off asks for the current code: the old 1234 is refused and the screen
        // stays open, while 5678 finishes it.
        enter(off.controller.get(), "1234");
        assertFalse(off.controller.get().isFinishing());
        enter(off.controller.get(), "5678");
        back(off, locked);
        assertFalse(lockOn(locked));
        tracker.onStop(ProcessLifecycleOwner.get());
        tracker.onStart(ProcessLifecycleOwner.get());
        // With the lock off, the same background-and-return cycle starts no screen at all.
        assertEquals(null, shadowOf(locked.controller.get()).getNextStartedActivity());
    }
}
