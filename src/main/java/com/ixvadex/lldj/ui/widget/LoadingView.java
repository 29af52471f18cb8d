/*
 * Builds its spinner, message and retry button in code and derives their visibility from two flags
 * in update, which every flag setter calls. While loading, only the spinner shows. Otherwise the
 * message shows, with the button only when displayButton is set. It starts out loading, so a new
 * view shows the spinner alone.
 */
package com.ixvadex.lldj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvadex.lldj.R;

/**
 * A spinner while loading; otherwise a message and a (retry) button.
 */
public class LoadingView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button button;
    private boolean loading = true;
    private boolean displayButton = true;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.retry);
        addView(progressBar);
        addView(messageView);
        addView(button);
        // Applies the starting flags so the message and button are hidden from the first layout.
        update();
    }

    private void update() {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        button.setVisibility(!loading && displayButton ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        update();
    }

    public void setMessage(CharSequence message) {
        // Changes no visibility, so a message set while loading stays hidden until
        // setLoading(false).
        messageView.setText(message);
    }

    public void setDisplayButton(boolean displayButton) {
        this.displayButton = displayButton;
        update();
    }

    public Button getButton() {
        return button;
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * An error (or a message while loading) with its retry action.
     */
    public void showError(boolean loading, String message, View.OnClickListener retry) {
        // Example: showError(false, "No connection", retry) with displayButton on hides the
        // spinner and shows the message and the button, which runs retry.
        setLoading(loading);
        setMessage(message);
        setButtonOnClickListener(retry);
    }
}
