/*
 * Ends the introduction on tap. Only a launch from the launcher records it as seen and reports
 * success.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.velveza.aisecure.plus.Global;
import com.velveza.aisecure.plus.introduction.IntroductionActivity;

/**
 * "Start"/"close" button of the introduction. From the launcher it marks the introduction as seen
 * (isNeedIntro false) and returns RESULT_OK to the launcher; otherwise it only closes.
 */
public final class IntroStartClickListener implements View.OnClickListener {
    public final IntroductionActivity activity;

    public IntroStartClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fromLauncher) {
            // apply() updates the preference in memory at once and writes it to disk later.
            Global.sharedPreferences.edit().putBoolean("isNeedIntro", false).apply();
            activity.setResult(Activity.RESULT_OK);
        }
        // finish runs in both cases, after setResult, so the launcher receives RESULT_OK.
        activity.finish();
    }
}
