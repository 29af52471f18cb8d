/*
 * Lists cart items as selectable rows, each showing the item's type label, count label, price and
 * picked-number balls, with a checkbox. The selection is a sorted set of adapter positions. Row
 * checkboxes, selectAll and clearSelection through toggleSelectAll, and removeItem change it, and
 * removeItem reindexes it. An optional SelectionListener hears when the selection becomes empty
 * and when a row is checked. Callers read the live set through getSelectedPositions and map
 * positions to items with getItem.
 */
package app.ui;

import app.model.CartItem;

import app.ui.base.BaseViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.TreeSet;

public class NumberSelectionAdapter extends RecyclerView.Adapter<NumberSelectionAdapter.SelectionViewHolder> {

	private final List<CartItem> items;
	private final LayoutInflater inflater;
	private final DecimalFormat countFormat = new DecimalFormat("#,###,##0");
	private final Context context;

	/**
	 * Holds positions, not items, so it has to be shifted whenever a row is removed; the TreeSet
	 * keeps them in ascending order for callers.
	 */
	private final TreeSet<Integer> selectedPositions = new TreeSet<>();

	private SelectionListener listener;

	public NumberSelectionAdapter(final Context context, final List<CartItem> items) {
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Unchecking a row while others stay selected notifies nothing; only an empty selection or a
	 * new check is reported. E.g. with {1,3} selected, unchecking 3 leaves {1} and no callback.
	 */
	private void onItemChecked(final int position, final CompoundButton view, final boolean checked) {
		if (checked) {
			selectedPositions.add(position);
		} else {
			selectedPositions.remove(position);
		}

		if (listener != null) {
			if (selectedPositions.size() == 0) {
				listener.onSelectionCleared();
			} else {
				if (checked) {
					listener.onSelectionAdded();
				}
			}
		}
	}

	/**
	 * Does not call the listener; the rebind that follows sets each checkbox with its listener
	 * detached, so no callback fires from it either.
	 */
	private void selectAll() {
		for (int i = 0; i < items.size(); i++) {
			selectedPositions.add(i);
		}

		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectedPositions.clear();
		notifyDataSetChanged();

		if (listener != null) {
			listener.onSelectionCleared();
		}
	}

	public CartItem getItem(final int position) {
		return items.get(position);
	}

	/**
	 * Returns the adapter's own set, so any change a caller makes to it changes the selection
	 * without a redraw.
	 */
	public TreeSet<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	@Override public void onBindViewHolder(final SelectionViewHolder holder, final int position) {
		final CartItem cartItem = items.get(position);

		// First token describes the grid type, the remaining tokens are the picked numbers
		final String[] grids = cartItem.getGridBalls().split(" ");

		final int numbers = grids.length - 1;

		final int[] pick = new int[numbers];

		String type = grids[0];

		for (int i = 1; i < grids.length; i++) {
			pick[i - 1] = Integer.parseInt(grids[i]);
		}

		final int res = holder.getIconProvider().getYawmiyehLogoResId(numbers);
		holder.logoIcon.setImageResource(res);

		// Only counts of 3, 4 and 5 set the label. Any other count clears it.
		switch (numbers) {
			case 3:
				holder.countLabel.setText(R.string.draw6);

				break;

			case 4:
				holder.countLabel.setText(R.string.draw5);

				break;

			case 5:
				holder.countLabel.setText(R.string.draw4);

				break;

			default:
				holder.countLabel.setText("");
		}

		if (String.valueOf(type.charAt(2)).equalsIgnoreCase("7")) {
			holder.typeLabel.setText(R.string.number_type_production);
		} else {
			holder.typeLabel.setText(R.string.number_type_transfers);
		}
		// Same pricing as the cart rows: the digit at character 3 of the type token times the
		// app-wide unit price, shown with grouping and no decimals.
		final float price = Integer.parseInt(String.valueOf(type.charAt(3))) * App.getInstance().getOrderHistory().getUnitPrice();
		holder.priceLabel.setText(countFormat.format(price));

		holder.symbolsLayout.removeAllViews();
		for (int i = 0; i < numbers; i++) {
			final int number = pick[i];

			final View view = inflater.inflate(R.layout.grid_ball, holder.symbolsLayout, false);

			final ImageView iconView = view.findViewById(R.id.poolball);
			iconView.setImageResource(holder.getIconProvider().getYawmiyehBallOnResId(number));

			holder.symbolsLayout.addView(iconView);
		}

		// The old listener is removed before setChecked, so restoring a recycled row's state
		// cannot fire the previous row's listener and change the selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		final boolean checked = selectedPositions.contains(position);
		holder.checkBox.setChecked(checked);
		// The listener captures this bind's position; removeItem rebinds every row, so the
		// captured positions stay current.
		holder.checkBox.setOnCheckedChangeListener((view, isChecked) -> {
			onItemChecked(position, view, isChecked);
		});
	}

	@Override public int getItemCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override public SelectionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View cartItemView = LayoutInflater.from(context).inflate(R.layout.list_item_selection, parent, false);
		return new SelectionViewHolder(cartItemView);
	}

	/**
	 * indexOf runs before remove, because the shift needs the old index; with duplicates, both
	 * calls use the first match. E.g. selection {0,2,4} with index 2 removed becomes {0,3}. The
	 * listener is not told if this empties the selection.
	 */
	public void removeItem(final CartItem cartItem) {
		final int index = items.indexOf(cartItem);
		if (items.remove(cartItem)) {
			// The removed row leaves the selection, and the selected rows after it move up one.
			final TreeSet<Integer> shifted = new TreeSet<>();
			for (final int position : selectedPositions) {
				if (position != index) shifted.add(position > index ? position - 1 : position);
			}
			selectedPositions.clear();
			selectedPositions.addAll(shifted);
		}
		notifyDataSetChanged();
	}

	public void setSelectionListener(final SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Selects all when any row is unselected and clears otherwise; e.g. 3 of 5 selected selects
	 * all, and 5 of 5 clears. An empty list clears and reports onSelectionCleared.
	 */
	public void toggleSelectAll() {
		if (selectedPositions.size() < items.size()) {
			selectAll();
		} else {
			clearSelection();
		}
	}

	public interface SelectionListener {
		void onSelectionCleared();

		void onSelectionAdded();
	}

	public static class SelectionViewHolder extends BaseViewHolder {

		public CheckBox checkBox;

		public FlowLayout symbolsLayout;

		public ImageView ballIcon;
		public ImageView logoIcon;

		public TextView countLabel;
		public TextView typeLabel;
		public TextView priceLabel;

		public SelectionViewHolder(final View itemView) {
			super(itemView);

			checkBox = itemView.findViewById(R.id.checkbox);

			symbolsLayout = itemView.findViewById(R.id.symbolLayout);
			ballIcon = itemView.findViewById(R.id.poolball);
			logoIcon = itemView.findViewById(R.id.numberIcon);

			countLabel = itemView.findViewById(R.id.txt_count);
			typeLabel = itemView.findViewById(R.id.numbertypeTextView);
			priceLabel = itemView.findViewById(R.id.priceTextView);
		}
	}
}
