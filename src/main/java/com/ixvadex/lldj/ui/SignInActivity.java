/*
 * Hosts the sign-in and sign-up pages as tabs over a ViewPager and keeps the action bar title
 * matched to the selected page. Other code can switch pages by index through selectPage.
 */
package com.ixvadex.lldj.ui;

import app.ui.TabPagerAdapter;
import com.ixvadex.lldj.R;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class SignInActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The adapter supplies the pages. The tabs are bound last, after the adapter and the listener
     * are in place.
     */
    private void setupPager() {
        // page setup
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int page) {
                // Page 0 is sign-in and page 1 is sign-up. Any other index leaves the title
                // unchanged.
                if (page == 0) {
                    //sign-in page
                    setTitle(R.string.action_sign_in);
                } else if (page == 1) {
                    //sign-up page
                    setTitle(R.string.add_new_account_title);
                }
            }
        });

        // bind tabs to the pager
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * When the index differs from the current page, the page-change listener fires and updates the
     * title.
     */
    public void selectPage(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sign_in, false, true, R.layout.fragment_yawmiyeh_bottom);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupPager();
        // The listener reacts only to page changes, so the first page's title is set here.
        setTitle(R.string.action_sign_in);
    }
}
