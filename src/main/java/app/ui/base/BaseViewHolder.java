/*
 * Builds one ResourceLookup per holder from the item view's context when the holder is created,
 * and subclasses reach it through getIconProvider on every bind.
 */
package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceLookup;

/**
 * Base of the adapters' view holders: gives the ball and digit images by number.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final ResourceLookup iconProvider;

    public BaseViewHolder(View itemView) {
        super(itemView);
        iconProvider = new ResourceLookup(itemView.getContext());
    }

    public ResourceLookup getIconProvider() {
        return iconProvider;
    }
}
