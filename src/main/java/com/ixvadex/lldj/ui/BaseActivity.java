/*
 * Base screen that wires shared services and view decoration for its subclasses. In onCreate it
 * copies services and shared objects from the App singleton into protected fields, so subclasses
 * may use them only after calling super.onCreate. Every layout passes through setContentLayout,
 * which inflates the content and then wraps it in an optional loader, an optional toolbar and
 * finally a frame with a logo. It also forces a left-to-right layout, reports each resume to the
 * analytics tracker and owns a lazily created progress dialog that is dismissed on destroy.
 */
package com.ixvadex.lldj.ui;

import cart.Cart;
import cart.OrderHistory;
import layout.LoadingStateHolder;
import layout.ToolbarWrapper;
import app.util.ResourceLookup;

import api.ContentService;
import api.LotoService;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    protected ToolbarWrapper toolbarWrapper;
    protected LotoService apiService;
    protected ContentService dataService;
    protected Cart orderRepository;
    protected OrderHistory cart;
    protected LoadingStateHolder loader;
    protected ResourceLookup resourceLookup;
    /**
     * Lets anonymous callbacks in subclasses reach the activity, where a bare this would mean the
     * callback itself.
     */
    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * Every occurrence of "Activity" is removed, so "YawmiyehOrderActivity" becomes
     * "YawmiyehOrder" before onResume splits it into words.
     */
    protected String getScreenName() {
        return getClass().getSimpleName().replace("Activity", "");
    }

    protected ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    protected ProgressDialog progressDialog;

    protected ImageView logoView;

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A dialog still showing when the screen goes is dismissed, so its window doesn't outlive it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until code dismisses it.
     */
    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pd_loading_message));
        progressDialog.setCancelable(false);
    }

    public void setContentLayout(@LayoutRes int contentRes, boolean requireLoader, boolean requireToolbar, @LayoutRes int toolbarRes) {

        // Inflating against a throwaway FrameLayout without attaching gives the root its layout
        // params as if it had a parent.
        View rawView = getLayoutInflater().inflate(contentRes, new FrameLayout(
                getLayoutInflater().getContext()), false);

        View decoratedView = decorateView(rawView, requireLoader, requireToolbar, toolbarRes);
        setContentView(decoratedView);
    }

    protected boolean showLogo() {
        return true;
    }

    /**
     * Screens without the common menu return false.
     */
    protected boolean hasMenu() {
        return true;
    }

    /**
     * The content fills the frame and the logo is added after it, so the logo is drawn on top at
     * the bottom-start corner with margin_md insets. showLogo() is read only once, at wrap time.
     */
    private View wrapWithLogo(View view) {

        FrameLayout container = new FrameLayout(this);
        logoView = new ImageView(this);
        logoView.setImageResource(R.drawable.new_design_logo);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams bottomLeft = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLeft.gravity = Gravity.BOTTOM | Gravity.START;
        bottomLeft.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_md);
        bottomLeft.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_md);
        logoView.setLayoutParams(bottomLeft);
        logoView.setVisibility(showLogo() ? View.VISIBLE : View.GONE);
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(logoView);
        return container;
    }

    /**
     * Creates the dialog on first use, so callers need not call createProgressDialog first.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        progressDialog.show();
    }

    /**
     * The loader is the innermost wrapper, the toolbar goes around it and the logo frame is
     * outermost. loader and toolbarWrapper stay null unless their flag is set, and
     * getSupportActionBar() only returns this toolbar after setSupportActionBar runs here.
     */
    public View decorateView(View view, boolean requireLoader, boolean requireToolbar, @LayoutRes int toolbarRes) {
        if (requireLoader) {
            loader = new LoadingStateHolder(this);
            view = loader.wrap(view);
        }

        if (requireToolbar) {
            toolbarWrapper = new ToolbarWrapper(this, toolbarRes);
            view = toolbarWrapper.wrap(view);
            setSupportActionBar(toolbarWrapper.getToolbar());
        }

        return wrapWithLogo(view);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // A plain setContentView(int) gets both the loader and the default toolbar. The call at
        // the end of setContentLayout uses the View overload, so this does not recurse.
        setContentLayout(layoutResID, true, true, R.layout.layout_toolbar);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration, and takes the layout direction from English, which
        // makes it left-to-right whatever the device locale.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLayoutDirection(Locale.ENGLISH);
        Context context = newBase.createConfigurationContext(config);

        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = App.getInstance();
        apiService = app.getServiceLocator().getLotoService();
        dataService = app.getDataManager().getContentService();
        orderRepository = app.getOrderRepository();
        cart = app.getOrderHistory();

        resourceLookup = new ResourceLookup(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker tracker = App.getInstance().getTracker();
        // The regex inserts spaces at word boundaries. "YawmiyehOrder" becomes "Yawmiyeh Order"
        // (lowercase before uppercase), "ABCDef" becomes "ABC Def" (uppercase run before a
        // capitalised word) and "Step2" becomes "Step 2" (letter before non-letter).
        tracker.setScreenName(getScreenName().replaceAll(
                String.format("%s|%s|%s", "(?<=[A-Z])(?=[A-Z][a-z])", "(?<=[^A-Z])(?=[A-Z])", // camel case
                        "(?<=[A-Za-z])(?=[^A-Za-z])"),
                " "));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
