/*
 * Shows cart items as rows of ball images, each with a checkbox, and keeps the positions of
 * checked rows in a sorted set of indices. Checkbox changes go through onItemChecked into that set
 * and out to the SelectionListener, if one is set. selectAll, clearSelection and toggleSelectAll
 * change the set in bulk and then rebind every row. removeItem shifts the stored indices after a
 * deletion, so the selection only stays lined up with the list when rows are removed through it.
 */
package app.ui;

import app.ui.base.BaseViewHolder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CartItem;

import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;
import java.util.TreeSet;

public class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.SelectableHolder> {

    /**
     * Held by reference, not copied; every selected index points into this list.
     */
    private final List<CartItem> items;
    /**
     * Positions of checked rows; the TreeSet keeps them ordered and unique, so checking a row
     * twice adds nothing.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private SelectionListener listener;

    public SelectableAdapter(List<CartItem> items) {
        this.items = items;
    }

    /**
     * The listener gets onSelectionEmpty whenever a change leaves the set empty, and
     * onItemSelected only for a check that leaves it non-empty. Unchecking one of several checked
     * rows sends nothing.
     */
    private void onItemChecked(int position, CompoundButton button, boolean checked) {
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        if (listener != null) {
            if (selected.isEmpty()) {
                listener.onSelectionEmpty();
            } else if (checked) {
                listener.onItemSelected();
            }
        }
    }

    /**
     * Adds every index from 0 to size-1 and rebinds all rows so the checkboxes show it; the
     * listener is not called here.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the set, rebinds, then reports onSelectionEmpty even if nothing was selected before.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionEmpty();
        }
    }

    public CartItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live set, so a caller that changes it changes which rows render checked.
     */
    public TreeSet<Integer> getSelected() {
        return selected;
    }

    @Override
    public void onBindViewHolder(SelectableHolder holder, int position) {
        CartItem cartItem = items.get(position);
        // Tokens are split on single spaces and each must parse as an int, or parseInt throws
        // NumberFormatException; "3  7" with two spaces yields an empty token and throws.
        String[] panel = cartItem.getGridBalls().split(" ");
        int[] balls = new int[panel.length];
        for (int j = 0; j < panel.length; j++) {
            balls[j] = Integer.parseInt(panel[j]);
        }

        // Holders are recycled, so the previous row's balls are cleared before this row's are
        // added.
        holder.numbers.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(holder.itemView.getContext());
        for (int number : balls) {
            View view = layoutInflater.inflate(R.layout.view_balls_1, holder.numbers, false);
            ImageView image = view.findViewById(R.id.imageView_ball);
            image.setImageResource(holder.getIconProvider().getBallOnResId(number));
            holder.numbers.addView(image);
        }

        // Detach the listener so restoring the state does not count as a user change
        holder.checkBox.setOnCheckedChangeListener(null);

        // The state comes from the set, not the view, so a recycled checkbox shows this row's
        // value.
        boolean checked = selected.contains(position);
        holder.checkBox.setChecked(checked);
        // The lambda captures this bind's position; every change here calls notifyDataSetChanged,
        // which rebinds rows and refreshes the captured index after rows shift.
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            onItemChecked(position, button, isChecked);
        });
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.viewholder_cart_list, viewGroup, false);

        return new SelectableHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItem(CartItem cartItem) {
        // The index is read before removal because remove(Object) drops the first equal element,
        // the same one indexOf finds. Example: selected {1,3,5} and row 3 removed gives {1,4}. If
        // the item is absent, remove returns false and the selection stays as it was, but rows are
        // still rebound.
        int index = items.indexOf(cartItem);
        if (items.remove(cartItem)) {
            // The removed row leaves the selection, and the selected rows after it move up one.
            TreeSet<Integer> shifted = new TreeSet<>();
            for (int position : selected) {
                if (position != index) shifted.add(position > index ? position - 1 : position);
            }
            selected.clear();
            selected.addAll(shifted);
        }
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Selects everything while any row is unchecked, otherwise clears. On an empty list 0 < 0 is
     * false, so clearSelection runs and fires onSelectionEmpty.
     */
    public void toggleSelectAll() {
        if (selected.size() < items.size()) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface SelectionListener {
        void onSelectionEmpty();

        void onItemSelected();
    }

    public static class SelectableHolder extends BaseViewHolder {
        public CheckBox checkBox;
        public ImageView image;
        public FlowLayout numbers;

        public SelectableHolder(View view) {
            super(view);

            checkBox = view.findViewById(R.id.checkbox);
            numbers = view.findViewById(R.id.balls_fl);
            image = view.findViewById(R.id.imageView_ball);
        }
    }
}
