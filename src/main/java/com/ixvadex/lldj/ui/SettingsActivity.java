/*
 * Sets up the toolbar without the logo, with the settings title and an up button, and places
 * NotificationSettingsFragment in the settings container.
 */
package com.ixvadex.lldj.ui;

import android.os.Bundle;

import app.screens.NotificationSettingsFragment;
import com.ixvadex.lldj.R;

/**
 * Settings screen opened from the menu; it hosts the notification preferences.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_settings, false, true, R.layout.toolbar);
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment itself, and a replace here
        // would swap it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new NotificationSettingsFragment())
                    .commit();
        }
    }
}
