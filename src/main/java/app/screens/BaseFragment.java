/*
 * Base for screen fragments that gathers shared services into protected fields. onCreate pulls the
 * Loto and content services and both order stores from the App singleton, and onActivityCreated
 * builds a ResourceLookup from the activity. Subclasses either keep the default empty frame or
 * build their view through inflateWithLoading, which also sets loadingHelper. One ProgressDialog
 * is created on demand, reused, and dismissed when the view goes.
 */
package app.screens;

import api.ContentService;
import api.LotoService;

import cart.Cart;
import cart.OrderHistory;
import layout.LoadingStateHolder;
import app.util.ResourceLookup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;

public abstract class BaseFragment extends Fragment {

    protected LoadingStateHolder loadingHelper;
    protected LotoService apiService;
    protected ContentService contentService;
    protected Cart lotoCart;
    protected OrderHistory yawmiyehCart;
    protected ProgressDialog progressDialog;
    protected ResourceLookup resourceLookup;

    /**
     * Each call replaces loadingHelper, so it refers to the wrapper of the most recently wrapped
     * view.
     */
    public View wrapWithLoadingView(Context context, View viewToWrap) {
        loadingHelper = new LoadingStateHolder(context);
        return loadingHelper.wrap(viewToWrap);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resourceLookup = new ResourceLookup(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = App.getInstance();
        apiService = app.getServiceLocator().getLotoService();
        contentService = app.getDataManager().getContentService();
        lotoCart = app.getOrderRepository();
        yawmiyehCart = app.getOrderHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Default content is an empty frame filling its parent; subclasses with real layouts
        // override this.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return view;
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so callbacks and
     * onDestroyView can both call it.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A dialog still showing when the view goes is dismissed, so its window doesn't outlive it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgress();
    }

    /**
     * Builds a non-cancelable dialog with the shared progress text; calling it again replaces the
     * dialog held in the field.
     */
    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progress));
        progressDialog.setCancelable(false);
    }

    /**
     * True once the fragment is being removed or is detached; network callbacks check this before
     * touching views or the activity.
     */
    protected boolean isUiGone() {
        return isRemoving() || !isAdded();
    }

    /**
     * Creates the dialog lazily on first use, then reuses it.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        progressDialog.show();
    }

    /**
     * The throwaway LinearLayout only supplies layout parameters for the inflated root;
     * attachToRoot is false, so the view comes back unattached and is then wrapped.
     */
    public View inflateWithLoading(Context context, int layoutResId) {
        ViewGroup contentContainer = new LinearLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, contentContainer, false);
        return wrapWithLoadingView(context, view);
    }
}
