/*
 * Drives a grid where the user picks up to limit numbers from 1 to 42, either by tapping cells or
 * by a random draw. One list holds a NumberItem per number followed by Integer markers for four
 * extra rows, and each position's view type is read from that list. Taps, clearing and random
 * draws keep the sorted set of chosen numbers and each item's selected flag in step. They then
 * refresh the changed cells and the selected-numbers row, which redraws from the set. The listener
 * gets the selection only when Show is pressed, while Confirm and Cancel are forwarded directly.
 */
package app.ui;

import app.ui.base.BaseViewHolder;
import numbers.NumberItem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

/**
 * Shows the numbers 1 to 42 followed by a spacer, the row of selected numbers,
 * the action buttons and the confirm buttons.
 */
public class NumberGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The non-number codes are also stored in items as row markers, and getItemViewType returns
     * them unchanged, so each must stay distinct and differ from TYPE_NUMBER.
     */
    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_BUTTONS = 2;
    private static final int TYPE_SPACER = 4;
    private static final int TYPE_CONFIRM = 5;

    /**
     * showSelection receives the chosen numbers in ascending order, joined by single spaces, plus
     * how many there are.
     */
    public interface SelectionListener {
        void showSelection(String selection, int count);

        void onConfirm();

        void onCancel();
    }

    // used to inflate views
    private final LayoutInflater inflater;
    // position of the row that shows the selected numbers
    private final int footerIndex;
    // notified about the selection and the confirm buttons
    private SelectionListener listener;
    /**
     * Sorted and free of duplicates; taps never push it past limit, and selectRandom fills it with
     * exactly limit numbers.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    // numbers followed by the view types of the remaining rows
    private final ArrayList<Object> items;
    private final int limit;

    public static class FlowHolder extends BaseViewHolder {

        public FlowLayout flowLayout;

        public FlowHolder(View v) {
            super(v);
            flowLayout = v.findViewById(R.id.grid_selected_flow);
        }
    }

    public static class NumberHolder extends BaseViewHolder {
        public ImageView numberView;

        public NumberHolder(View v) {
            super(v);
            numberView = v.findViewById(R.id.grid_number_image);
        }
    }

    public static class ButtonsHolder extends RecyclerView.ViewHolder {
        public Button resetButton;
        public Button showButton;
        public Button randomButton;

        public ButtonsHolder(View v) {
            super(v);
            resetButton = v.findViewById(R.id.grid_reset_button);
            showButton = v.findViewById(R.id.grid_show_button);
            randomButton = v.findViewById(R.id.grid_random_button);
        }
    }

    public static class ConfirmHolder extends RecyclerView.ViewHolder {
        public Button confirmButton;
        public Button cancelButton;

        public ConfirmHolder(View v) {
            super(v);
            confirmButton = v.findViewById(R.id.grid_confirm_button);
            cancelButton = v.findViewById(R.id.grid_cancel_button);
        }
    }

    // spacer row between the numbers and the selected numbers
    public static class SpacerHolder extends RecyclerView.ViewHolder {
        public SpacerHolder(View v) {
            super(v);
        }
    }

    /**
     * Position n - 1 always holds number n, which clearSelection and selectRandom rely on;
     * positions 42 to 45 hold the spacer, selected, buttons and confirm markers, 46 entries in
     * all.
     */
    public NumberGridAdapter(Context context, int limit) {
        this.limit = limit;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // add the list of available numbers
        for (int i = 1; i <= 42; i++) {
            items.add(new NumberItem(i));
        }
        // add the last 4 rows
        items.add(TYPE_SPACER);
        // Read before the selected marker is added, so it is 43.
        footerIndex = items.size();
        items.add(TYPE_SELECTED);
        items.add(TYPE_BUTTONS);
        items.add(TYPE_CONFIRM);
    }

    private View.OnClickListener onResetClicked() {
        return view -> clearSelection();
    }

    /**
     * Does nothing without a listener; a selection of 17, 3 and 40 is reported as "3 17 40" with
     * count 3.
     */
    private void notifySelectionChanged() {
        if (listener != null) {
            String selection = TextUtils.join(" ", selected);
            listener.showSelection(selection, selected.size());
        }
    }

    private View.OnClickListener onShowClicked() {
        return view -> notifySelectionChanged();
    }

    private View.OnClickListener onRandomClicked() {
        return view -> selectRandom();
    }

    /**
     * This and the cancel handler call the listener without a null check, so setListener must run
     * before the confirm row can be clicked.
     */
    private View.OnClickListener onConfirmClicked() {
        return view -> listener.onConfirm();
    }

    private View.OnClickListener onCancelClicked() {
        return view -> listener.onCancel();
    }

    /**
     * A selected number is always removed, while an unselected one is added only while fewer than
     * limit are chosen, so with limit 6 and six chosen the tap does nothing. Each change refreshes
     * the tapped cell, located at click time, and the selected-numbers row.
     */
    private View.OnClickListener onNumberClicked(NumberItem item, NumberHolder holder) {
        return view -> {
            // if this item is in the "selected" set, remove it
            if (item.isSelected()) {
                selected.remove(item.getNumber());
                item.setSelected(!item.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
                notifyItemChanged(footerIndex);
            } else if (selected.size() < this.limit) {
                selected.add(item.getNumber());
                item.setSelected(!item.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
                notifyItemChanged(footerIndex);
            }
        };
    }

    /**
     * A fresh listener is attached on every bind, so a recycled cell acts on the item now at its
     * position.
     */
    private void bindNumber(NumberHolder holder, int pos) {
        NumberItem item = (NumberItem) items.get(pos);
        int itemDrawable = holder.getIconProvider().getBallResId(item.getNumber(), item.isSelected());
        holder.numberView.setImageResource(itemDrawable);
        holder.numberView.setOnClickListener(onNumberClicked(item, holder));
    }

    private void bindButtons(ButtonsHolder buttonsHolder) {
        buttonsHolder.resetButton.setOnClickListener(onResetClicked());
        buttonsHolder.showButton.setOnClickListener(onShowClicked());
        buttonsHolder.randomButton.setOnClickListener(onRandomClicked());
    }

    private void bindConfirm(ConfirmHolder confirmHolder) {
        confirmHolder.confirmButton.setOnClickListener(onConfirmClicked());
        confirmHolder.cancelButton.setOnClickListener(onCancelClicked());
    }

    /**
     * Emptied first because a recycled row still holds the balls of its last bind.
     */
    private void bindSelected(FlowHolder flowHolder) {
        flowHolder.flowLayout.removeAllViews();
        // show an image for each selected number
        for(Integer aSelected : selected) {
            View selectedView =  inflater.inflate(R.layout.grid_selected_ball,
                    flowHolder.flowLayout, false);
            ImageView selectedBall = selectedView.findViewById(R.id.grid_number_image);
            selectedBall.setImageResource(flowHolder.getIconProvider().getBallOnResId(aSelected));
            flowHolder.flowLayout.addView(selectedBall);
        }
    }

    /**
     * Flags are reset and cells refreshed before the set is emptied, since the loop walks the set;
     * the listener is not told of the change.
     */
    public void clearSelection() {
        for (int value : selected) {
            ((NumberItem) items.get(value - 1)).setSelected(false);
            notifyItemChanged(value - 1);
        }
        selected.clear();
        notifyItemChanged(footerIndex);
    }

    /**
     * Returns the live set, so changing it does not update item flags or views.
     */
    public TreeSet<Integer> getSelected() {
        return selected;
    }

    public void randomize() {
        selectRandom();
    }

    /**
     * Each round shuffles the remaining pool and takes its first entry, and removing it keeps it
     * from being drawn twice; with limit 6 the pool shrinks from 42 to 36. A limit above 42
     * empties the pool, and remove(0) then throws IndexOutOfBoundsException.
     */
    public void selectRandom() {
        clearSelection();
        ArrayList<Integer> pool = new ArrayList<>();
        for (int i = 1; i <= 42; i++) {
            pool.add(i);
        }
        for (int i = 0; i < limit; i++) {
            Collections.shuffle(pool);
            selected.add(pool.remove(0));
        }
        for (int value : selected) {
            ((NumberItem) items.get(value - 1)).setSelected(true);
            notifyItemChanged(value - 1);
        }
        notifyItemChanged(footerIndex);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Position 45 is the confirm row.
     */
    public void refreshLast() {
        notifyItemChanged(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 43 holds Integer 1 and so yields TYPE_SELECTED; any other element type throws.
        Object item = items.get(position);
        if (item instanceof NumberItem) {
            return TYPE_NUMBER;
        } else if (item instanceof Integer) {
            return (Integer) item;
        } else {
            throw new IllegalArgumentException("Invalid type: " + item.getClass()
                    .getSimpleName());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spacer row has no case because it binds nothing.
        switch (getItemViewType(position)) {
            case TYPE_NUMBER:
                NumberHolder numberHolder = (NumberHolder) holder;
                bindNumber(numberHolder, position);
                break;
            case TYPE_SELECTED:
                FlowHolder flowHolder = (FlowHolder) holder;
                bindSelected(flowHolder);
                break;
            case TYPE_BUTTONS:
                ButtonsHolder buttonsHolder = (ButtonsHolder) holder;
                bindButtons(buttonsHolder);
                break;
            case TYPE_CONFIRM:
                ConfirmHolder confirmHolder = (ConfirmHolder) holder;
                bindConfirm(confirmHolder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NUMBER:
                View numberView = inflater.inflate(R.layout.grid_number_cell, parent, false);
                return new NumberHolder(numberView);
            case TYPE_SELECTED:
                View flowView = inflater.inflate(R.layout.grid_selected_row, parent, false);
                return new FlowHolder(flowView);
            case TYPE_BUTTONS:
                View buttonsView = inflater.inflate(R.layout.grid_buttons_row, parent, false);
                return new ButtonsHolder(buttonsView);
            case TYPE_SPACER:
                View spacerView = inflater.inflate(R.layout.grid_spacer_row, parent, false);
                return new SpacerHolder(spacerView);
            case TYPE_CONFIRM:
                View confirmView = inflater.inflate(R.layout.grid_confirm_row, parent, false);
                return new ConfirmHolder(confirmView);
            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }
}
