/*
 * Tracks which activities exist and whether the app is in the foreground, and feeds that to the
 * passcode lock. Activity callbacks maintain liveActivities and currentActivity, while process
 * start and stop flip inForeground and record backgroundSince, which onStart hands to
 * PasscodeActivity.lockIfNeeded. hasActiveSession checks liveActivities against the two exclusion
 * sets. The tracker must be registered both as a process lifecycle observer and as activity
 * callbacks, and application must be set before onStart first runs, because it is passed to the
 * lock check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velveza.libraryasustorpasscodelock.ui.PasscodeActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Process-wide activity tracker. It is observed on the process lifecycle (foreground/background)
 * and registered for activity callbacks, so it knows which screens are alive. pendingClasses are
 * entry screens (launcher, push target) and activities are the login screens: neither counts as
 * part of a signed-in session.
 */
public final class ActivityLifecycleTracker implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Shared handle for code that has no reference to the tracker; it is null until assigned.
     */
    public static ActivityLifecycleTracker instance;
    public static Application application;

    /** Activity classes that do not belong to a session (entry points). */
    public final HashSet<Class<?>> pendingClasses = new HashSet<>();
    /** Login screens currently alive; they add and remove themselves. */
    public final ArrayList<Activity> activities = new ArrayList<>();
    /** Every created and not yet destroyed activity. */
    public final ArrayList<Activity> liveActivities = new ArrayList<>();
    public Activity currentActivity;
    public boolean inForeground;
    /**
     * Wall-clock time in milliseconds of the last move to the background, read on the next
     * onStart.
     */
    public long backgroundSince;

    /**
     * True while a screen other than the entry screens and the login screens is alive, that is,
     * while a signed-in screen is still on the back stack.
     */
    public boolean hasActiveSession() {
        // An activity counts only if it is not finishing, is not one of the listed login screens,
        // and its exact class is not in pendingClasses, so a subclass of an entry screen still
        // counts. Example: the launcher plus one finishing signed-in screen gives false.
        for (Activity activity : liveActivities) {
            if (!activity.isFinishing() && !activities.contains(activity)
                    && !pendingClasses.contains(activity.getClass())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        // The passcode lock (if set) asks again once the app was away longer than its latency.
        PasscodeActivity.lockIfNeeded(application, backgroundSince);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        backgroundSince = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        liveActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Each resume replaces currentActivity, so it names the most recently resumed screen; the
        // passcode check runs on every resume, not only the first.
        currentActivity = activity;
        PasscodeActivity.coverIfLocked(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        liveActivities.remove(activity);
        // Cleared only when the destroyed activity is the current one: if A resumes, then B, and
        // then A is destroyed, currentActivity stays B.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
