/*
 * Reads android:text from its XML attributes into a label that takes the spare width. The price
 * sits to its right at its natural width and changes only through setPriceText.
 */
package com.ixvadex.lldj.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable entry of the Loto play hub: its label (android:text) and the price of the grid.
 */
public class PlayNowEntryView extends LinearLayout {

    private final TextView priceView;

    public PlayNowEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        TextView labelView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Index 0 is android:text, the only attribute requested. When it is absent, getText
        // returns null and the label is empty.
        labelView.setText(a.getText(0));
        a.recycle();
        priceView = new TextView(context);
        priceView.setGravity(Gravity.END);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPriceText(String price) {
        priceView.setText(price);
    }
}
