/*
 * Shows draw results as tabbed pages. onCreate finds the tab and pager views before calling
 * setupViewPager, which sets the adapter, chooses the start page from the intent action and then
 * links the tabs to the pager.
 */
package com.ixvadex.lldj.ui;

import app.ui.SectionPagerAdapter;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.R;

public class DrawResultsActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    public void setupViewPager() {
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), this);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(sectionPagerAdapter);

        // Action "zeed" opens page 1 and "yawmiyeh" page 2; any other action leaves the pager on
        // page 0.
        String action = getIntent().getAction();
        if (action.equals("zeed")) {
            viewPager.setCurrentItem(1);
        } else if (action.equals("yawmiyeh")) {
            viewPager.setCurrentItem(2);
        }

        // Runs last, after the adapter and starting page are set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_draw_results, false, true, R.layout.content_markaz_ballooning_empty);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViewPager();
    }
}
