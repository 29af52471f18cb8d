/*
 * wrap must run first. It stacks the content and a LoadingView in one FrameLayout, returns that
 * frame for the screen to use, and sets the fields the other methods read. showLoading and
 * showContent then swap which of the two is visible.
 */
package layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvadex.lldj.ui.widget.LoadingView;

/**
 * Lays a LoadingView over a screen's content; the loading view shows until showContent(), and
 * again whenever an error state (message and button) is set on it.
 */
public class LoadingStateHolder {

    private final Context context;
    private View content;
    private LoadingView loadingView;

    public LoadingStateHolder(Context context) {
        this.context = context;
    }

    public View wrap(View view) {
        content = view;
        FrameLayout container = new FrameLayout(context);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Turning the spinner off, as when an error message is set, calls showLoading, so the
        // overlay stays in front; only showContent hides it.
        loadingView = new LoadingView(context) {
            @Override
            public void setLoading(boolean loading) {
                super.setLoading(loading);
                if (!loading) {
                    showLoading();
                }
            }
        };
        container.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame starts in the spinner state with the content hidden.
        loadingView.setLoading(true);
        showLoading();
        return container;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Shows the loading view in the state its callers set (spinner, or message and button).
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content laid out at its full size behind the
        // overlay.
        content.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
