/*
 * Gives each indicator tab only an accessibility description, its 1-based page number, and no
 * visible text.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velveza.aisecure.plus.introduction.IntroductionActivity;

/**
 * Page indicator tabs of the introduction: one untitled dot per page.
 */
public final class IntroTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final IntroductionActivity activity;

    public IntroTabConfigurator(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position is 0-based, so the first dot is described as "1" and the third as "3".
        tab.setContentDescription(String.valueOf(position + 1));
    }
}
