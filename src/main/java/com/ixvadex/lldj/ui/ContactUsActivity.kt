/*
 * Hosts the contact tabs. InfoPagerAdapter supplies the pages, TabLayout mirrors them as tabs, and
 * a page listener calls FormValidator.hideKeyboard while the user pages.
 */
package com.ixvadex.lldj.ui

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ixvadex.lldj.R

import app.ui.InfoPagerAdapter
import validation.FormValidator

class ContactUsActivity : BaseActivity() {

    override fun hasMenu(): Boolean = false

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_contact_us, false, true, R.layout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        tabLayout = findViewById(R.id.tabLayoutView)
        viewPager = findViewById(R.id.viewPagerView)
        viewPager.adapter = InfoPagerAdapter(supportFragmentManager, this)
        // Links the tabs to the pager, so tapping a tab switches pages and swiping moves the tab
        // indicator; tab titles come from the adapter.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Runs on every scroll-state change (drag start, settling, idle); the parameter holds
            // that state, not a page position.
            override fun onPageScrollStateChanged(position: Int) {
                FormValidator.hideKeyboard(this@ContactUsActivity)
            }

            override fun onPageSelected(position: Int) {}

        })
    }

}
