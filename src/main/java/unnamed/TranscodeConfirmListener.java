/*
 * Positive-button handler of the transcoding dialog. It maps the checked radio button to a rate
 * code, saves the code in the app preferences, refreshes the visible summary and then closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.setting.SettingActivity;

/**
 * OK of the settings screen's transcode dialog (kind 3): stores the checked rate as "transcode"
 * (0 off, 1 480P, 2 720P, 3 1080P, 4 2M, 5 3M, 6 5M, the mapping SettingActivity reads back) and
 * refreshes the row's summary.
 */
public final class TranscodeConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogTranscodingRateBinding binding;
    public final SettingActivity activity;

    public TranscodeConfirmListener(int kind, DialogTranscodingRateBinding binding, SettingActivity activity) {
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int checked = binding.radioGroupTranscodeRate.getCheckedRadioButtonId();
        // Zero is kept for any id not listed below; that covers the off choice and also no
        // selection, where the group reports -1.
        int rate = 0;
        if (checked == R.id.radio_transcode_rate_480) {
            // Example: checking the 720 button instead gives rate 2, which is the value stored
            // under "transcode".
            rate = 1;
        } else if (checked == R.id.radio_transcode_rate_720) {
            rate = 2;
        } else if (checked == R.id.radio_transcode_rate_1080) {
            rate = 3;
        } else if (checked == R.id.radio_transcode_rate_2m) {
            rate = 4;
        } else if (checked == R.id.radio_transcode_rate_3m) {
            rate = 5;
        } else if (checked == R.id.radio_transcode_rate_5m) {
            rate = 6;
        }
        // apply writes to disk in the background, but SharedPreferences updates its in-memory
        // values at once, so a read made right after sees the new rate.
        AppSettings.getInstance().preferences.edit().putInt("transcode", rate).apply();
        // Runs after the save so that the summary shown is built once the new rate is already
        // stored.
        activity.mBinding.transcodeContentMessage.setText(activity.getTranscodeSummary());
        dialog.dismiss();
    }
}
