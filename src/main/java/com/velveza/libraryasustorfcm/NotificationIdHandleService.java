/*
 * The counter lives in the private prefs file FCM_NOTIFICATION under notification_id and starts at
 * 0 when absent. currentId reads it and the job increments it. The work is a single synchronous
 * prefs edit, so onStartJob finishes the job itself and returns false, meaning no work continues.
 * onStopJob asks for no reschedule.
 */
package com.velveza.libraryasustorfcm;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Job (id 1) scheduled after each shown push notification: advances the stored notification id so
 * the next notification gets its own id instead of replacing the last one.
 */
public class NotificationIdHandleService extends JobService {
    public static final String PREFS_NAME = "FCM_NOTIFICATION";
    public static final String KEY_NOTIFICATION_ID = "notification_id";

    /** The id the next notification is shown with. */
    public static int currentId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_NOTIFICATION_ID, 0);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int id = preferences.getInt(KEY_NOTIFICATION_ID, 0);
        // Wraps back to 0 before overflowing.
        int next = id == Integer.MAX_VALUE ? 0 : id + 1;
        // For example, 41 becomes 42. apply writes to disk asynchronously but updates the
        // in-memory value at once, so a currentId call right after sees the new id.
        preferences.edit().putInt(KEY_NOTIFICATION_ID, next).apply();
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
