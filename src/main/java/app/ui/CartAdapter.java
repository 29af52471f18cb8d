/*
 * Shows the cart as a RecyclerView list: one row per cart item, followed by a single footer row
 * with the subscription switch, draw-count field, item count, total and two action buttons. Rows
 * and footer read the OrderHistory passed in. The footer writes the subscription flag and the draw
 * count back into it, and redraws the total after each change. Item rows split each item's number
 * string into a type token and picked numbers for display. Footer button clicks and delete-icon
 * clicks go to an optional CartActionListener, and removeItem must then be called to drop the row
 * and refresh the footer.
 */
package app.ui;

import cart.OrderHistory;
import lotto.entity.CartItem2;

import app.ui.base.BaseViewHolder;

import app.util.DecimalRangeFilter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import java.text.DecimalFormat;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Whole-number format with thousands grouping, shared by the footer total and the row prices;
	 * e.g. 12500.0 formats as "12,500".
	 */
	private static final DecimalFormat priceFormat = new DecimalFormat("###,###,##0");

	private final List<CartItem2> items;
	private final LayoutInflater inflater;

	private final OrderHistory cart;

	/**
	 * Optional receiver of clicks; every click handler checks it for null, so clicks made before
	 * setListener are dropped.
	 */
	private CartActionListener listener;

	public CartAdapter(final Context context, final OrderHistory cart) {
		this.cart = cart;

		inflater = LayoutInflater.from(context);

		// getItemViewType measures this list, while getItemCount and the footer refresh use
		// cart.getCount(). The footer position relies on both giving the same count.
		items = cart.getItems();
	}

	/**
	 * Disabling forces the field to "1" before locking it; once a footer watcher is attached, that
	 * setText also stores one draw in the cart.
	 */
	private void setQuantityEnabled(final Boolean enabled, final EditText quantityEditText) {
		if (enabled) {
			quantityEditText.setEnabled(true);
		} else {
			quantityEditText.setText("1");
			quantityEditText.setEnabled(false);
		}
	}

	/**
	 * The footer switch turns the subscription on or off, locks or unlocks the quantity field,
	 * and recomputes the total.
	 */
	private void onFooterChecked(final FooterViewHolder holder, final Context context, final CompoundButton view, final boolean checked) {
		cart.setSubscribed(checked);

		// With the switch off, the field becomes "1" and the footer's watcher stores one draw and
		// redraws the total, so the total set on the next line already counts that draw.
		setQuantityEnabled(checked, holder.quantityField);

		holder.totalLabel.setText(String.format(context.getString(R.string.fmt_cart_total), priceFormat.format(cart.getTotal())));
	}

	private void onLeftClick(final View view) {
		if (listener != null) {
			listener.onLeftAction();
		}
	}

	private void onRightClick(final View view) {
		if (listener != null) {
			listener.onRightAction();
		}
	}

	private void onDeleteClick(final CartItem2 item, final View view) {
		if (listener != null) {
			listener.onItemDelete(item);
		}
	}

	/**
	 * Fills the footer from the cart, then replaces its switch, button, filter and text listeners,
	 * because one footer holder can be bound many times.
	 */
	private void bindFooter(final FooterViewHolder holder) {
		final Context context = inflater.getContext();

		// The switch and the field are set here while the listener and watcher from an earlier
		// bind of this holder are still attached, so these setters can reach the cart through the
		// old handlers before they are replaced below.
		holder.subscribeSwitch.setChecked(cart.isSubscribed());

		setQuantityEnabled(cart.isSubscribed(), holder.quantityField);

		final int quantity = cart.getNumDraws();

		// A stored draw count of 0 shows an empty field rather than "0".
		holder.quantityField.setText(quantity == 0 ? "" : String.valueOf(cart.getNumDraws()));

		// The span below colors text starting just after the label and its space, that is, from
		// the first digit of the count.
		final String count = context.getString(R.string.cart_count) + " " + String.valueOf(cart.getCount()) + " " + context.getString(R.string.item);

		SpannableString spannableString = new SpannableString(count);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), context.getString(R.string.cart_count).length() + 1,
			context.getString(R.string.cart_count).length() + 1 + String.valueOf(cart.getCount()).length() + 4, 0);

		holder.summaryLabel.setText(spannableString);

		holder.totalLabel.setText(String.format(context.getString(R.string.fmt_cart_total), priceFormat.format(cart.getTotal())));

		// The lambda keeps this holder and context, so a later toggle updates the labels of this
		// same footer.
		holder.subscribeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
			onFooterChecked(holder, context, view, isChecked);
		});

		holder.leftButton.setOnClickListener(this::onLeftClick);
		holder.rightButton.setOnClickListener(this::onRightClick);

		// setFilters replaces the field's whole filter array, so rebinding never stacks filters.
		holder.quantityField.setFilters(new InputFilter[] { new DecimalRangeFilter(1, 10) });

		// A rebound footer drops the watcher of its earlier bind, so one watcher runs per change.
		holder.quantityField.removeTextChangedListener(holder.quantityWatcher);
		holder.quantityField.addTextChangedListener(holder.quantityWatcher = new TextWatcher() {
			@Override public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
			}

			@Override public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

			}

			// Text that does not parse as an int, including an empty field, stores 0 draws; e.g.
			// clearing the field sets numDraws to 0 and redraws the total from the model.
			@Override public void afterTextChanged(final Editable s) {
				int value = 0;

				try {
					value = Integer.parseInt(s.toString());
				} catch (Exception e) {

				}

				getModel().setNumDraws(value);

				holder.totalLabel.setText(String.format(context.getString(R.string.fmt_cart_total), getPriceFormat().format(getModel().getTotal())));
			}
		});
	}

	/**
	 * Fills one row from the item's space-separated number string; e.g. a type token followed by
	 * three numbers gives numbers = 3, and pick holds those three values in order.
	 */
	private void bindItem(final CartItemViewHolder holder, final int position) {
		final CartItem2 cartItem = (CartItem2) getItemAt(position);

		// First token describes the grid type, the remaining tokens are the picked numbers
		final String[] grids = cartItem.getNumbers().split(" ");

		final int numbers = grids.length - 1;

		final int[] pick = new int[numbers];

		// The type token must have at least four characters, since characters 2 and 3 are read
		// below, and every later token must parse as an int, or binding throws.
		String type = grids[0];

		for (int i = 1; i < grids.length; i++) {
			pick[i - 1] = Integer.parseInt(grids[i]);
		}

		final int res = holder.getIconProvider().getYawmiyehLogoResId(numbers);
		// The badge goes into logoIcon, which is bound to the numberIcon view.
		holder.logoIcon.setImageResource(res);

		// Counts other than 3, 4 or 5 clear the label.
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

		// Character 2 of the type token chooses the label: "7" gives the production label, and any
		// other character gives the transfers label.
		if (String.valueOf(type.charAt(2)).equalsIgnoreCase("7")) {
			holder.typeLabel.setText(R.string.number_type_production);
		} else {
			holder.typeLabel.setText(R.string.number_type_transfers);
		}

		// The digit at character 3 is multiplied by the unit price from the app-wide order
		// history; e.g. '2' with a unit price of 5000 gives 10000, shown as "10,000". A non-digit
		// there throws NumberFormatException.
		final float price = Integer.parseInt(String.valueOf(type.charAt(3))) * App.getInstance().getOrderHistory().getUnitPrice();

		holder.priceLabel.setText(priceFormat.format(price));

		// A recycled holder still has the balls of its previous row, so they are cleared before
		// this row's balls are added.
		holder.symbolsLayout.removeAllViews();
		for (int i = 0; i < numbers; i++) {
			final int number = pick[i];

			final View view = inflater.inflate(R.layout.grid_ball, holder.symbolsLayout, false);

			final ImageView iconView = view.findViewById(R.id.poolball);
			iconView.setImageResource(holder.getIconProvider().getYawmiyehBallOnResId(number));

			holder.symbolsLayout.addView(iconView);
		}

		// The lambda captures the item rather than the position, so it still reports the right
		// item after other rows move.
		holder.deleteIcon.setOnClickListener((view) -> onDeleteClick(cartItem, view));
	}

	public void setListener(final CartActionListener listener) {
		this.listener = listener;
	}

	private OrderHistory getModel() {
		return cart;
	}

	private static DecimalFormat getPriceFormat() {
		return priceFormat;
	}

	/**
	 * Positions at or past the list size, which includes the footer position, give null.
	 */
	public Object getItemAt(final int position) {
		if (position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * An argument that is not a CartItem2, or one not in the list, gives -1.
	 */
	public int indexOfItem(final Object item) {
		if (item instanceof CartItem2) {
			return items.indexOf(item);
		} else {
			return -1;
		}
	}

	/**
	 * The cart is changed first, so cart.getCount() below already counts one item fewer. E.g. with
	 * three items, deleting index 1 notifies a removal at 1 and then refreshes the footer, now at
	 * position 2. If the item is not found, nothing is removed but the footer is still refreshed.
	 */
	public void removeItem(final CartItem2 cartItem2) {
		final int index = indexOfItem(cartItem2);
		if (index != -1) {
			cart.remove(cartItem2);
			notifyItemRemoved(index);
		}

		// Refresh the footer, which follows the last item
		notifyItemChanged(cart.getCount());
	}

	@Override
	public int getItemCount() {
		// One position more than the item count, for the footer; with no cart there are no rows at
		// all, footer included.
		if (cart != null) {
			return cart.getCount() + 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(final int position) {
		// Type 0 is an item row and 2 is the footer; these values must match the cases in
		// onCreateViewHolder and onBindViewHolder.
		if (position < items.size()) {
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final int viewType = getItemViewType(position);

		switch (viewType) {
			case 0: {
				final CartItemViewHolder itemViewHolder = (CartItemViewHolder) holder;

				bindItem(itemViewHolder, position);
				break;
			}
			case 2: {
				final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

				bindFooter(footerViewHolder);
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		RecyclerView.ViewHolder holder = null;

		switch (viewType) {
			case 0: {
				View view = inflater.inflate(R.layout.list_item_cart, parent, false);

				holder = new CartItemViewHolder(view);

				break;
			}
			case 2: {
				View view = inflater.inflate(R.layout.list_footer_cart, parent, false);

				holder = new FooterViewHolder(view);

				break;
			}
			default:
				// getItemViewType produces only 0 and 2, so reaching this case means a mismatched
				// type.
				throw new IllegalArgumentException("Invalid viewType: " + viewType);
		}

		return holder;
	}

	/**
	 * onItemDelete only reports the item; the adapter changes nothing until removeItem is called.
	 */
	public interface CartActionListener {
		void onLeftAction();

		void onRightAction();

		void onItemDelete(CartItem2 item);
	}

	public static class CartItemViewHolder extends BaseViewHolder {

		public CheckBox checkBox;

		public FlowLayout symbolsLayout;

		public ImageView ballIcon;
		public ImageView logoIcon;

		public ImageView deleteIcon;

		public TextView countLabel;
		public TextView typeLabel;
		public TextView priceLabel;

		public CartItemViewHolder(final View itemView) {
			super(itemView);

			checkBox = itemView.findViewById(R.id.checkbox);

			symbolsLayout = itemView.findViewById(R.id.cartSymbolLayout);
			ballIcon = itemView.findViewById(R.id.poolball);
			logoIcon = itemView.findViewById(R.id.numberIcon);
			deleteIcon = itemView.findViewById(R.id.delete);

			countLabel = itemView.findViewById(R.id.txt_count);
			typeLabel = itemView.findViewById(R.id.numbertypeTextView);
			priceLabel = itemView.findViewById(R.id.priceTextView);
		}
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {

		public SwitchCompat subscribeSwitch;

		public EditText quantityField;
		/**
		 * Watcher attached by the latest bindFooter, kept so the next bind can detach it before
		 * adding a new one; null before the first bind.
		 */
		TextWatcher quantityWatcher;

		public TextView totalLabel;
		public TextView summaryLabel;

		public Button leftButton;
		public Button rightButton;

		public FooterViewHolder(final View itemView) {
			super(itemView);

			subscribeSwitch = itemView.findViewById(R.id.all_checkbox);
			quantityField = itemView.findViewById(R.id.edt_quantity);

			totalLabel = itemView.findViewById(R.id.txt_cart_total);
			summaryLabel = itemView.findViewById(R.id.txt_bottom);

			leftButton = itemView.findViewById(R.id.btn_left);
			rightButton = itemView.findViewById(R.id.btn_right);
		}
	}

}
