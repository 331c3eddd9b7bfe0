/*
 * Shows a four-page swipeable introduction with dot indicators and a start/close button. onCreate
 * reads whether the screen was opened from the launcher, builds the page list, hands it to the
 * adapter, binds that adapter to the ViewPager2 and links the TabLayout to it. The launcher flag
 * decides the button label, and whether pressing back records in shared preferences that the
 * introduction no longer needs showing.
 */
package com.velveza.aisecure.plus.introduction;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aisecure.plus.Global;
import com.velveza.aisecure.plus.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import unnamed.IntroPage;
import unnamed.IntroPagerAdapter;
import unnamed.IntroStartClickListener;
import unnamed.IntroTabConfigurator;

public class IntroductionActivity extends AppCompatActivity
{

    public IntroPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public Button startButton;
    /**
     * Defaults to true, and an intent without the extra keeps it true, so only an explicit false
     * marks an opening from somewhere else.
     */
    public boolean fromLauncher = true;

    @Override
    public void onBackPressed()
    {
        if (fromLauncher)
        {
            // apply() writes asynchronously; the flag is cleared only on a launcher start, so
            // reopening the intro from elsewhere leaves the stored value untouched.
            Global.sharedPreferences.edit().putBoolean("isNeedIntro", false).apply();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        if (getIntent() != null)
        {
            fromLauncher = getIntent().getBooleanExtra("isFromLauncher", true);
        }

        // find views by id
        viewPager = findViewById(R.id.intro_viewPager);
        tabLayout = findViewById(R.id.dots_tabLayout);
        startButton = findViewById(R.id.intro_start);

        // set viewPager
        pagerAdapter = new IntroPagerAdapter();
        ArrayList<IntroPage> introPages = new ArrayList<>();
        // i runs from 1 to 4 and each value has its own case, so exactly four pages are added in
        // order and the default branch is never taken.
        for (int i = 1; i <= 4; i++)
        {
            IntroPage introPage = new IntroPage();

            switch (i)
            {
                case 1:
                    introPage.imageResId = R.drawable.intro1;
                    introPage.title = getString(R.string.live_view);
                    introPage.description = getString(R.string.intro_page1_description);
                    introPages.add(introPage);
                    break;
                case 2:
                    introPage.imageResId = R.drawable.intro2;
                    introPage.title = getString(R.string.playback);
                    introPage.description = getString(R.string.intro_page2_description);
                    introPages.add(introPage);
                    break;
                case 3:
                    introPage.imageResId = R.drawable.intro3;
                    introPage.title = getString(R.string.playback);
                    introPage.description = getString(R.string.intro_page3_description);
                    introPages.add(introPage);
                    break;
                case 4:
                    introPage.imageResId = R.drawable.intro4;
                    introPage.title = getString(R.string.camera);
                    introPage.description = getString(R.string.intro_page4_description);
                    introPages.add(introPage);
                    break;
                default:
                    break;
            }

        }
        pagerAdapter.introPages = introPages;
        // The adapter has to be set before TabLayoutMediator.attach runs, because attach throws
        // IllegalStateException if the ViewPager2 has no adapter yet; with the four-page list
        // already assigned, the mediator creates four dots.
        viewPager.setAdapter(pagerAdapter);

        // set tabLayout
        new TabLayoutMediator(tabLayout, viewPager, new IntroTabConfigurator(this)).attach();

        startButton.setText(fromLauncher ? getString(R.string.start) : getString(R.string.close));
        startButton.setOnClickListener(new IntroStartClickListener(this));

    }
}
