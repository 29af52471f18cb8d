/*
 * Shows the user's subscriptions as tabs over a ViewPager whose pages come from
 * TicketPagerAdapter.
 */
package com.ixvadex.lldj.ui;

import app.ui.TicketPagerAdapter;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.R;

/**
 * For viewing the user's subscriptions.
 */

public class MySubscriptionsActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Keeps pages within two of the current one created while swiping; setupWithViewPager builds
     * the tabs from the adapter's pages.
     */
    public void setupViewPager() {
        TicketPagerAdapter pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(), MySubscriptionsActivity.this);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_tickets, false, true, R.layout.layout_shared_loading);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Called after the tab layout and pager are bound, because setupViewPager uses both.
        setupViewPager();

    }

}
