/*
 * Hosts the main five-tab screen, putting a freshly created fragment into one container each time
 * a tab is selected and reporting the tab's label as an analytics screen view. On create it builds
 * the tabs, selects the order tab, can open sign-in from a launch extra, and sends the push id to
 * the server when a token is stored. Each resume rebuilds the menu so the cart and account icons
 * follow the stored preferences, and refreshes the wallet balance when it is marked outdated.
 */
package com.ixvadex.lldj.ui;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.ixvadex.lldj.R;

import app.model.BaseResponse;
import app.model.DataWrapper;
import app.model.WalletBalanceResponse;

import app.screens.BaseFragment;
import app.screens.BranchMapFragment;
import app.screens.ItemListFragment;
import app.screens.LatestDrawFragment;
import app.screens.MenuFragment;
import app.screens.TicketScanFragment;

import app.util.AppPreferences;
import app.util.AppPreferences2;

import com.ixvadex.lldj.data.model.body.PairBody;
import com.ixvadex.lldj.data.model.body.TokenBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private Fragment currentFragment;
    /**
     * Read from the application instance in onCreate.
     */
    private AppPreferences appPreferences;

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main_title, false, true, R.layout.item_loading_line);

        tabLayout = findViewById(R.id.tab);
        appPreferences = App.getInstance().getAppPreferences();
        setupTabs();

        boolean startLogin = getIntent().getBooleanExtra("start_login", false);
        if (startLogin) {
            startActivity(new Intent(this, SignInActivity.class));
        }

        if (!AppPreferences2.getToken(this).isEmpty()) {
            // Only a signed-in user has a token to pair with the push id.
            syncAccount();
        }

    }

    private void syncAccount() {
        // The result is ignored: both callbacks are empty, so a failed save is neither retried nor
        // reported.
        PairBody pairBody = new PairBody(AppPreferences2.getToken(this), AppPreferences2.getPushId(this));
        App.getInstance().getServiceLocator().getLotoService().savePushId(pairBody).enqueue(new Callback<DataWrapper<BaseResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {

            }

            @Override
            public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Tab order must match the position switch in onTabSelected: 0 latest draw, 1 scan, 2 order, 3 locations,
     * 4 menu.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.latest_draw).setIcon(R.drawable.ic_menu_latest_draw));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.scan_ticket).setIcon(R.drawable.ic_menu_scan));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.order).setIcon(R.drawable.ic_menu_ordernow));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.location).setIcon(R.drawable.ic_menu_locations));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.menu).setIcon(R.drawable.ic_menu_main_menu));

        // Removing the listener first means a repeated call never registers it twice, which would
        // load each fragment twice per selection.
        tabLayout.removeOnTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // The listener is registered before this selection, so selecting the order tab runs onTabSelected and
        // loads its fragment at startup.
        tabLayout.getTabAt(2).select();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every selection creates a new fragment instance; the label picked here serves as both
        // the action bar title and the analytics screen name.
        int position = tab.getPosition();
        String label;
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = LatestDrawFragment.newInstance();
                label = getString(R.string.latest_draw_title);
                break;
            case 1:
                fragment = TicketScanFragment.newInstance();
                label = getString(R.string.scan_ticket_);
                break;
            case 2:
                fragment = ItemListFragment.newInstance();
                label = getString(R.string.order);
                break;
            case 3:
                label = getString(R.string.locations_title);
                fragment = BranchMapFragment.newInstance();
                // Only the locations fragment is kept in currentFragment; the other tabs leave the
                // field unchanged.
                currentFragment = fragment;
                break;

            case 4:
                fragment = MenuFragment.newInstance();
                label = getString(R.string.menu);
                break;
            default:
                // Reached only if more tabs are added without a matching case here.
                throw new IllegalArgumentException("Invalid main fragment position: " + tab.getPosition());
        }

        getSupportActionBar().setTitle(label);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        Tracker tracker = App.getInstance().getTracker();
        tracker.setScreenName(label);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);

        MenuItem cart = menu.findItem(R.id.action_cart);
        // The cart icon reflects the stored item count: zero shows the empty icon, any other value
        // shows the full one.
        if (AppPreferences2.getCartNumberOfItems(this) == 0) {
            cart.setIcon(R.mipmap.ic_cart);
        } else {
            cart.setIcon(R.mipmap.ic_cart_full);
        }

        MenuItem account = menu.findItem(R.id.action_account);
        if (AppPreferences2.getToken(this).isEmpty()) {
            account.setIcon(R.mipmap.ic_profile);
        } else {
            account.setIcon(R.mipmap.ic_profile_full);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:

                // The cart screen needs a token; without one the user is sent to sign in.
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else
                    startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.action_account:
                // The account screen needs both a token and a stored user name; if either is
                // missing, sign-in opens instead.
                if (!TextUtils.isEmpty(AppPreferences2.getToken(this)) && !TextUtils.isEmpty(AppPreferences2.getUserName(this))) {
                    startActivity(new Intent(this, MyAccountActivity.class));
                } else {
                    startActivity(new Intent(this, SignInActivity.class));
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the cart and account items as handled here.
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // While the order tab is selected, its fragment is replaced with a new instance on every
        // resume, so it is rebuilt after returning from another screen.
        if (tabLayout.getSelectedTabPosition() == 2) {
            ItemListFragment fragment = ItemListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again so the icons pick up counts and tokens changed
        // on other screens, such as the item count raised by a purchase.
        invalidateOptionsMenu();

        // The balance is fetched only while the outdated flag is set; the flag is cleared only
        // after the new balance has been stored.
        if (AppPreferences2.isUserBalanceOutdated(this)) {
            Call<DataWrapper<WalletBalanceResponse>> myBalanceCall = apiService.getWalletBalance(new TokenBody(AppPreferences2.getToken(this)));
            myBalanceCall.enqueue(new Callback<DataWrapper<WalletBalanceResponse>>() {
                @Override
                public void onResponse(Call<DataWrapper<WalletBalanceResponse>> call, Response<DataWrapper<WalletBalanceResponse>> response) {
                    if (response.isSuccessful()) {
                        try {
                            AppPreferences2.setUserBalance(App.getInstance(), response.body().getData().getBalance());
                            AppPreferences2.setUserBalanceOutdated(App.getInstance(), false);
                        } catch (Exception ignored) {
                        }
                    }

                }

                @Override
                public void onFailure(Call<DataWrapper<WalletBalanceResponse>> call, Throwable t) {
                }
            });
        }
    }

}
