/*
 * Shows a cart as one RecyclerView list: a row per LottoGrid, then a row per CartItem, then a
 * single options footer row. getItem, getItemViewType and getPosition all map positions with the
 * same offset, products.size(), and view types 0, 1 and 2 select ProductViewHolder,
 * ExtraViewHolder and OptionsViewHolder. The footer's switches and quantity field write straight
 * into the Cart and redraw the total text without a rebind. Row and footer buttons are forwarded
 * to a CartListener when one is set, and removeProduct/removeCartItem change the Cart, then notify
 * the removed row and the footer.
 */
package app.ui;

import app.ui.base.BaseViewHolder;
import cart.Cart;
import lotto.entity.CartItem;
import lotto.entity.LottoGrid;
import app.util.DecimalRangeFilter;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by all instances; FLOOR rounding truncates fractions, so 1234567.9 prints as
     * "1,234,567" rather than rounding up.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("###,###,##0");

    static {
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    /**
     * Both lists are fetched from the cart once, at construction; every position lookup indexes
     * into them.
     */
    private final List<LottoGrid> products;
    private final List<CartItem> cartItems;
    private final Cart cart;
    /**
     * May be null; each click handler checks it before forwarding.
     */
    private CartListener listener;

    public CartAdapter2(Cart cart) {
        this.cart = cart;
        this.products = cart.getLottoGrids();
        this.cartItems = cart.getCartItems();
    }

    @SuppressLint("SetTextI18n")
    private void bindOptions(final OptionsViewHolder holder) {
        final Context context = holder.itemView.getContext();
        holder.zeedSwitch.setChecked(cart.isZeedSelected());
        holder.subscribeSwitch.setChecked(cart.isSubscribed());
        // When not subscribed, this resets the field to "1" and disables it; the lines below then
        // overwrite the text with the cart's draw count.
        setQuantityInputState(cart.isSubscribed(), holder.quantityInput);

        // A draw count of 0 shows an empty field instead of "0".
        if (cart.getDrawCount() == 0)
            holder.quantityInput.setText("");
        else
            holder.quantityInput.setText("" + cart.getDrawCount());
        String productCount = context.getString(R.string.option_cart_product_count) + " " + cart.getTotalCount() + " " + context.getString(R.string.option_cart_product_count_suffix);
        // With a prefix of 5 characters and a total of 12, the span runs from index 6 to 6 + 2 + 4
        // = 12.
        SpannableString span = new SpannableString(productCount);
        // Colour the count and the four characters that follow it
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_암갈색)), context.getString(R.string.option_cart_product_count).length() + 1, context.getString(R.string.option_cart_product_count).length() + 1 + String.valueOf(cart.getTotalCount()).length() + 4, 0);
        holder.summaryText.setText(span);
        // Fees come from the order repository, not the cart; an exact 0 is shown as "0 LBP"
        // without going through priceFormat.
        float amount = App.getInstance().getOrderRepository().getTransactionFees();
        if (amount == 0.0f)
            holder.priceText.setText("0 LBP");
        else
            holder.priceText.setText(String.format("%s LBP", priceFormat.format(amount)));
        holder.totalText.setText(String.format(context.getString(R.string.cart_product_price_string), priceFormat.format(cart.getTotal())));
        // Each switch updates the cart first, so the getTotal() call that follows already reflects
        // the new choice.
        holder.zeedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cart.setZeedSelected(isChecked);
                holder.totalText.setText(String.format(context.getString(R.string.cart_product_price_string), priceFormat.format(cart.getTotal())));
            }
        });
        holder.subscribeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cart.setSubscribed(isChecked);
                setQuantityInputState(isChecked, holder.quantityInput);
                holder.totalText.setText(String.format(context.getString(R.string.cart_product_price_string), priceFormat.format(cart.getTotal())));
            }
        });
        // The minus button forwards to onCheckout and the plus button to onClearCart.
        holder.minusButton.setOnClickListener(this::onCheckout);
        holder.plusButton.setOnClickListener(this::onClearCart);
        // Typed text passes through DecimalRangeFilter with bounds 1 and 104.
        holder.quantityInput.setFilters(new InputFilter[]{new DecimalRangeFilter(1, 104)});
        // A rebound footer drops the watcher of its earlier bind, so one watcher runs per change.
        holder.quantityInput.removeTextChangedListener(holder.quantityWatcher);
        holder.quantityInput.addTextChangedListener(holder.quantityWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text leaves drawCount at 0, so clearing the field stores 0
                // in the cart before the total is recomputed.
                int drawCount = 0;
                try {
                    drawCount = Integer.parseInt(editable.toString());
                } catch (Exception e) {
                }
                cart.setDrawCount(drawCount);
                holder.totalText.setText(String.format(context.getString(R.string.cart_product_price_string), priceFormat.format(cart.getTotal())));
            }
        });
    }

    /**
     * Shows the grid price in the name field and one ball icon per number.
     */
    private void bindProduct(final ProductViewHolder holder, int position) {
        final LottoGrid product = (LottoGrid) getItem(position);

        holder.name.setText(priceFormat.format(product.getGridPrice()));
        // Recycled rows still hold the previous grid's icons, so they are cleared before inflating
        // new ones.
        holder.images.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());

        boolean largeNumbers = false;
        for (Integer number : product.getBallNumbers()) {

            ImageView img = inflater.inflate(R.layout.ball_icon, holder.images, false)
                    .findViewById(R.id.icon);
            img.setImageResource(holder.getIconProvider().getBallOnResId(number));
            holder.images.addView(img);

            if (number > 42)
                largeNumbers = true;
        }

        // More than six numbers, or any number above 42, picks note 1. For example, seven numbers,
        // or six numbers including 45, give note 1, while six numbers all at 42 or below give note
        // 2.
        if (product.getBallNumbers().size() > 6 || largeNumbers)
            holder.note.setText(R.string.cart_product_note_1);
        else
            holder.note.setText(R.string.cart_product_note_2);

        // The lambda captures the product from this bind, so a recycled row reports the grid it
        // currently shows.
        holder.button.setOnClickListener(view -> onProductActionClick(product, view));
    }

    @SuppressLint("DefaultLocale")
    private void bindExtra(ExtraViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final CartItem cartItem = (CartItem) getItem(position);

        // Line total is unit price times grid count, e.g. 5000 × 3 = 15000, shown as "15,000".
        holder.total.setText(priceFormat.format(cart.getUnitPrice() * cartItem.getNumberOfGrids()));
        holder.label.setText(String.format(context.getString(R.string.cart_item_details_string), cartItem.getNumberOfGrids()));

        holder.removeButton.setOnClickListener(view -> onRemoveItemClick(cartItem, view));
    }

    /**
     * Disabling also forces the text to "1"; enabling leaves the current text untouched.
     */
    private void setQuantityInputState(Boolean isEnabled, EditText quantityInput) {
        if (isEnabled) {
            quantityInput.setEnabled(true);
        } else {
            quantityInput.setText("1");
            quantityInput.setEnabled(false);
        }
    }

    private void onProductActionClick(LottoGrid product, View view) {
        if (listener != null)
            listener.onProductAction(product);
    }

    private void onRemoveItemClick(CartItem cartItem, View view) {
        if (listener != null)
            listener.onRemoveItem(cartItem);
    }

    private void onClearCart(View clearButton) {
        if (listener != null)
            listener.onClear();
    }

    private void onCheckout(View view) {
        if (listener != null)
            listener.onCheckout();
    }

    /**
     * The position is looked up before removal, because it depends on the grid's index in the
     * list.
     */
    public void removeProduct(LottoGrid product) {
        final int position = getPosition(product);

        if (position != -1) {
            cart.removeProduct(product);
            notifyItemRemoved(position);
        }
        // Whether or not the grid was found, the row at cart.getCount() is refreshed; after a
        // removal that index is the footer, so its totals are redrawn.
        notifyItemChanged(cart.getCount()); // To update the total price
    }

    public void removeCartItem(CartItem cartItem) {
        final int position = getPosition(cartItem);

        if (position != -1) {
            cart.removeCartItem(cartItem);
            notifyItemRemoved(position);
        }
        // Refreshes the footer row at cart.getCount(), as in removeProduct.
        notifyItemChanged(cart.getCount()); // To update the total price
    }

    public @Nullable
    Object getItem(int position) {
        // Positions past both lists, which is the footer, return null.
        if (position < products.size())
            return products.get(position);

        position -= products.size();
        if (position < cartItems.size())
            return cartItems.get(position);

        return null;
    }

    /**
     * Returns -1 for a LottoGrid or CartItem not in the list and for any object that is neither
     * type.
     */
    public int getPosition(Object item) {
        if (item instanceof LottoGrid)
            return products.indexOf(item);

        if (item instanceof CartItem)
            return cartItems.contains(item) ? products.size() + cartItems.indexOf(item) : -1;

        return -1;
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the options footer
        return cart != null ? cart.getCount() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same offset arithmetic as getItem: 0 for grids, 1 for cart items, 2 for
        // anything after them.
        if (position < products.size())
            return 0;

        position -= products.size();
        if (position < cartItems.size())
            return 1;

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the holder class that matches each
        // type.
        switch (getItemViewType(position)) {
            case 0:
                bindProduct((ProductViewHolder) holder, position);
                break;
            case 1:
                bindExtra((ExtraViewHolder) holder, position);
                break;
            case 2:
                bindOptions((OptionsViewHolder) holder);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {

            case 0:
                view = inflater.inflate(R.layout.cart_line_item, parent, false);
                return new ProductViewHolder(view);

            case 1:
                view = inflater.inflate(R.layout.cart_extra_item, parent, false);
                return new ExtraViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.cart_footer, parent, false);
                return new OptionsViewHolder(view);

            default:
                // getItemViewType only produces 0, 1 or 2, so this branch fires only for a type
                // from elsewhere.
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }


    /**
     * onProductAction and onRemoveItem come from row buttons; onClear and onCheckout come from the
     * footer's plus and minus buttons.
     */
    public interface CartListener {

        void onProductAction(LottoGrid product);

        void onRemoveItem(CartItem cartItem);

        void onClear();

        void onCheckout();
    }

    public static class OptionsViewHolder extends RecyclerView.ViewHolder {

        public SwitchCompat subscribeSwitch;
        public SwitchCompat zeedSwitch;
        public EditText quantityInput;
        /**
         * Kept on the holder so the next bindOptions can remove the watcher it added before.
         */
        TextWatcher quantityWatcher;
        public Button minusButton;
        public Button plusButton;
        public TextView priceText;
        public TextView totalText;
        public TextView summaryText;

        public OptionsViewHolder(View view) {
            super(view);

            zeedSwitch = view.findViewById(R.id.option_check_switch);
            subscribeSwitch = view.findViewById(R.id.discount_check_switch);
            quantityInput = view.findViewById(R.id.quantity);
            priceText = view.findViewById(R.id.purchase_price);
            totalText = view.findViewById(R.id.total);
            summaryText = view.findViewById(R.id.product_count);
            minusButton = view.findViewById(R.id.minus_button);
            plusButton = view.findViewById(R.id.plus_button);
        }
    }

    /**
     * BaseViewHolder supplies getIconProvider, which bindProduct uses to pick each ball's image.
     */
    public static class ProductViewHolder extends BaseViewHolder {

        public TextView name;
        public FlowLayout images;
        public TextView note;
        public View button;

        public ProductViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.product_name);
            images = view.findViewById(R.id.number_list);
            note = view.findViewById(R.id.product_notes);
            button = view.findViewById(R.id.item_action_button);
        }
    }

    public static class ExtraViewHolder extends RecyclerView.ViewHolder {

        public TextView total;
        public TextView label;
        public View removeButton;

        public ExtraViewHolder(@NonNull View itemView) {
            super(itemView);

            total = itemView.findViewById(R.id.item_total);
            label = itemView.findViewById(R.id.quantity_label);
            removeButton = itemView.findViewById(R.id.item_action_button);
        }
    }
}
