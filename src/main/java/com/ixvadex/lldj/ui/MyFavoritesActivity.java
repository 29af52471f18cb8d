/*
 * Shows favourites in two pager tabs and runs a contextual action mode for selecting items within
 * a tab. The intent action picks the starting tab. Two flags record which tab had the mode active.
 * Switching tabs finishes the mode, and returning to that tab starts it again. The actionMode
 * field is set when the mode is prepared and cleared when it is destroyed. Menu actions delete or
 * refresh through the fragment of the current tab.
 */
package com.ixvadex.lldj.ui;

import app.screens.LotoFavoritesFragment;
import app.screens.YawmiyehFavoritesFragment;

import app.ui.FavoritesPagerAdapter;
import app.ui.NumberSelectionAdapter;
import app.ui.SelectableAdapter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.R;

public class MyFavoritesActivity extends BaseActivity implements ActionMode.Callback {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * True while the matching tab (0 or 1) has the action mode open. They are set in
     * onCreateActionMode and cleared in onDestroyActionMode.
     */
    private Boolean firstTabActionActive, secondTabActionActive;
    private ActionMode actionMode;
    private FavoritesPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised at once because onPageSelected unboxes these Boolean fields, and unboxing
        // null throws.
        firstTabActionActive = false;
        secondTabActionActive = false;

        setContentLayout(R.layout.scr_my_favorites, false, true, R.layout.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViewPager();
    }


    public void setupViewPager() {
        pagerAdapter = new FavoritesPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        String action = getIntent().getAction();
        // "loto" selects tab 0 and "yawmiyeh" selects tab 1; any other action leaves the pager on
        // its default page.
        if (action.equals("loto")) {
            viewPager.setCurrentItem(0);
        } else if (action.equals("yawmiyeh")) {
            viewPager.setCurrentItem(1);
        }
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // restore the selection mode when returning to a tab that had one active
                if (position == 0 && firstTabActionActive) {
                    // The null check keeps a second mode from starting while one is already open.
                    if (actionMode == null) {
                        startSupportActionMode(MyFavoritesActivity.this);
                    }
                } else if (position == 1 && secondTabActionActive) {
                    if (actionMode == null) {
                        startSupportActionMode(MyFavoritesActivity.this);
                    }
                } else {
                    // When the mode is finished here, the current item is already the new page.
                    // For example, moving from tab 0 with the mode active to tab 1:
                    // onDestroyActionMode clears the flag and selection of tab 1, while tab 0's
                    // flag stays true, so returning to tab 0 restarts the mode.
                    finishActionMode();
                }
            }
        });
    }

    public void finishActionMode(){
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    public Boolean isNoActionMode() {
        return this.actionMode == null;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The mode is captured here rather than from the startSupportActionMode return value.
        // Returning false reports that the menu was not changed.
        this.actionMode = mode;
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_trip_edit, menu);
        // Records which tab opened the mode so that onPageSelected can restore it later.
        if (viewPager.getCurrentItem() == 0) {
            firstTabActionActive = true;
        } else {
            secondTabActionActive = true;
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (viewPager.getCurrentItem() == 0) {
            // Position decides the fragment type: tab 0 holds Loto favourites and tab 1 holds
            // Yawmiyeh favourites.
            LotoFavoritesFragment fragment = (LotoFavoritesFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            switch (item.getItemId()) {
                case R.id.ic_delete:
                    fragment.removeAllFavorites();
                    // Delete ends the mode, which clears the selection through
                    // onDestroyActionMode. Refresh leaves the mode open.
                    mode.finish();
                    return true;
                case R.id.mi_refresh:
                    fragment.refreshFavorites();
                    return false;
                default:
                    break;
            }
        } else {
            YawmiyehFavoritesFragment fragment = (YawmiyehFavoritesFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            switch (item.getItemId()) {
                case R.id.ic_delete:
                    fragment.removeAllFavorites();
                    mode.finish();
                    return true;
                case R.id.mi_refresh:
                    fragment.refreshFavorites();
                    return false;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (viewPager.getCurrentItem() == 0) {
            firstTabActionActive = false;
            SelectableAdapter adapter = ((LotoFavoritesFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).favoritesAdapter;
            if (adapter != null) {
                adapter.clearSelection();
            }
        } else {
            secondTabActionActive = false;
            NumberSelectionAdapter yawmiyehAdapter = ((YawmiyehFavoritesFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).favoritesAdapter;
            if (yawmiyehAdapter != null) {
                yawmiyehAdapter.clearSelection();
            }
        }
        // Cleared so that isNoActionMode reports true and onPageSelected can start a fresh mode.
        actionMode = null;
    }
}
