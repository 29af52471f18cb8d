/*
 * Inflates the toolbar layout once in the constructor; wrap then stacks it above the given content
 * in a vertical LinearLayout.
 */
package layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.ixvadex.lldj.R;

/**
 * Puts a toolbar, inflated from a layout, above a screen's content.
 */
public class ToolbarWrapper {

    private final Activity activity;
    private final View toolbarView;
    private final Toolbar toolbar;

    public ToolbarWrapper(Activity activity, @LayoutRes int toolbarRes) {
        this.activity = activity;
        // The throwaway parent lets the root's layout params be read as LinearLayout ones without
        // attaching the root to it.
        toolbarView = activity.getLayoutInflater().inflate(toolbarRes, new LinearLayout(activity), false);
        // The root may itself be the Toolbar; otherwise the child with id toolbarView is used, and
        // the result is null when there is none.
        toolbar = toolbarView instanceof Toolbar ? (Toolbar) toolbarView : toolbarView.findViewById(R.id.toolbarView);
    }

    public View wrap(View view) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, so a second call to wrap throws here.
        container.addView(toolbarView);
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return container;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
