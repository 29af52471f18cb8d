/*
 * Builds a cart screen from one mixed list, choosing a row layout for each element by its class
 * and fields. Cart items become header, ticket or pick rows, Message objects a total row, and
 * Subscription objects subscription rows. The constructor pads a non-empty list with a banner
 * marker at the front and an action marker at the end. getItemViewType treats position 0 as the
 * banner and any unrecognised element as the action row. onCreateViewHolder and onBindViewHolder
 * switch on the same type codes, so each holder cast matches the layout inflated for that code.
 * Button taps are passed to the Listener given to setListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CartItem;
import app.util.AppPreferences2;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.wefika.flowlayout.FlowLayout;

import app.cart.Cancellation;
import app.entity.Message;
import app.entity.Subscription;
import app.ui.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class TicketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor also stores these codes as list elements; getItemViewType only checks
     * element classes, so those Integer markers fall through to TYPE_ACTION except at position 0.
     */
    private static final int TYPE_TICKET = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_PICKS = 2;
    private static final int TYPE_TOTAL = 3;
    private static final int TYPE_SUBSCRIPTION = 4;
    private static final int TYPE_ACTION = 5;
    private static final int TYPE_BANNER = 6;
    /**
     * Groups digits in threes, shows no decimals and always at least one digit: 1234567 prints as
     * "1,234,567" and 0 as "0".
     */
    private static final DecimalFormat format = new DecimalFormat("###,###,##0");
    /**
     * Holds CartItem, Message and Subscription elements plus the two Integer markers; it is the
     * caller's list, changed in place.
     */
    private final List<Object> items;
    private Listener listener;

    public TicketAdapter2(List<Object> items) {
        this.items = items;

        // Banner row goes first and the actions row last
        if (!items.isEmpty()) {
            // Both markers are added to the caller's list, so it must accept add; a fixed-size
            // list throws UnsupportedOperationException. An empty list gets no markers, so
            // getItemCount stays 0 and neither banner nor actions appear.
            items.add(0, TYPE_BANNER);
            items.add(TYPE_ACTION);
        }
    }

    /**
     * Tap handlers do nothing while no listener is set.
     */
    private void onAddClicked(View v) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onClearClicked(View v) {
        if (listener != null) {
            listener.onClearClick();
        }
    }

    /**
     * Only the subscription id reaches the listener, not the object.
     */
    private void onSubscriptionCancelClicked(Subscription subscription, View v) {
        if (listener != null) {
            listener.onSubscriptionCancel(subscription.getId());
        }
    }

    private void onSubscriptionEditClicked(Subscription subscription, View v) {
        if (listener != null) {
            listener.onSubscriptionEdit(subscription.getId());
        }
    }

    /**
     * Header rows are CartItems whose cart type is 0 and whose grid balls text is shorter than 5
     * characters. The title is the grid price through the shared format, and the subtitle fills
     * the x_balls pattern with the parsed balls value.
     */
    private void bindHeader(final HeaderHolder holder, int position) {
        Context context = holder.itemView.getContext();
        CartItem cartItem = (CartItem) getItem(position);

        holder.title.setText(format.format(cartItem.getGridPrice()));
        holder.subtitle.setText(String.format(context.getString(R.string.x_balls), cartItem.getParsedBallsValue()));
    }

    /**
     * The balance text is rebuilt on every bind, so the token balance is read again from the order
     * repository each time this row is bound.
     */
    private void bindActions(final ActionHolder holder) {
        Context context = holder.itemView.getContext();
        String hereYourBalance = context.getString(R.string.here_is_your_balance) + " " + App.getInstance().getOrderRepository().getTokenBalance() + " " + context.getString(R.string.l_l_tokens);
        final SpannableString mSpannableString = new SpannableString(hereYourBalance);
        // The green span starts right after the label and its separating space, so the label keeps
        // the default colour; the span's end is the balance's digit count plus four past that
        // start.
        mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), context.getString(R.string.here_is_your_balance).length() + 1, context.getString(R.string.here_is_your_balance).length() + 1 + String.valueOf(App.getInstance().getOrderRepository().getTokenBalance()).length() + 4, 0);
        holder.balanceText.setText(mSpannableString);
        // totalLabel shows the user balance from preferences and totalValue the sum from getTotal,
        // both grouped and followed by "LBP".
        holder.totalLabel.setText(String.format("%s LBP", format.format(AppPreferences2.getUserBalance(context))));
        holder.totalValue.setText(String.format("%s LBP", format.format(getTotal())));
        holder.addButton.setOnClickListener(this::onAddClicked);
        holder.clearButton.setOnClickListener(this::onClearClicked);
    }

    private void bindTicket(final TicketHolder holder, int position) {
        CartItem cartItem = (CartItem) getItem(position);
        // Set if any ball is above 42.
        boolean isL7 = false;

        holder.amount.setText(format.format(cartItem.getGridPrice()));
        holder.ticketImages.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(holder.itemView.getContext());

        for (Integer n : cartItem.getBallNumbers()) {
            View view = layoutInflater.inflate(R.layout.view_balls_1, holder.ticketImages, false);
            ImageView image = view.findViewById(R.id.imageView_ball);
            image.setImageResource(holder.getIconProvider().getBallOnResId(n));
            holder.ticketImages.addView(image);
            if (n > 42)
                isL7 = true;
        }
        // Quick pick only when there are at most 6 balls and none above 42. Six balls all at or
        // below 42 read quick_pick; six balls including 45, or seven balls, read custom_ticket.
        if (cartItem.getBallNumbers().size() <= 6 && !isL7)
            holder.label.setText(R.string.quick_pick);
        else
            holder.label.setText(R.string.custom_ticket);
    }

    /**
     * Builds the same coloured balance text as the action row; this row is only bound at position
     * 0.
     */
    private void bindBanner(final BannerHolder holder) {
        Context context = holder.itemView.getContext();
        String hereYourBalance = context.getString(R.string.here_is_your_balance) + " " + App.getInstance().getOrderRepository().getTokenBalance() + " " + context.getString(R.string.l_l_tokens);
        final SpannableString mSpannableString = new SpannableString(hereYourBalance);
        mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), context.getString(R.string.here_is_your_balance).length() + 1, context.getString(R.string.here_is_your_balance).length() + 1 + String.valueOf(App.getInstance().getOrderRepository().getTokenBalance()).length() + 4, 0);
        holder.bannerText.setText(mSpannableString);
    }

    private void bindSubscription(SubscriptionHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final Subscription subscription = (Subscription) getItem(position);

        holder.subscriptionTitle.setText(String.format(context.getString(R.string.x_l_l_tokens), format.format(subscription.getAmount())));
        // Status 0 shows the cancel and edit area with a price, and price type 0 shows "0 LBP"
        // whatever price is stored. Any other status hides the area.
        if (subscription.getStatus() == 0) {
            holder.actionsLayout.setVisibility(View.VISIBLE);
            if (subscription.getPriceType() == 0) {
                holder.priceText.setText("0 LBP");
            } else {
                holder.priceText.setText(String.format("%s LBP", format.format(subscription.getPrice())));
            }
        } else {
            holder.actionsLayout.setVisibility(View.GONE);
        }
        holder.drawCount.setText("Subscribed for " + subscription.getDrawCount() + " Draws");
        // Click handlers are set again on each bind with this row's subscription, so a recycled
        // holder never acts on an earlier one.
        holder.cancelButton.setOnClickListener(v -> onSubscriptionCancelClicked(subscription, v));
        holder.editButton.setOnClickListener(v -> onSubscriptionEditClicked(subscription, v));
    }

    private void bindTotal(TotalHolder holder, int position) {
        // Total rows are Message elements, whose text is shown unchanged.
        Message total = (Message) getItem(position);

        holder.totalText.setText(total.getText());
    }

    private void bindPicks(PicksHolder holder, int position) {
        CartItem cartItem = (CartItem) getItem(position);
        // First token is the product code, the rest are ball numbers
        String[] panel = cartItem.getGridBalls().split(" ");
        // The product code token is not a ball, so size is the token count minus one. Example:
        // "CODE 3 8 19" gives size 3 and balls {3, 8, 19}.
        int size = panel.length - 1;
        int[] balls = new int[size];
        // The code needs at least four characters, or charAt throws
        // StringIndexOutOfBoundsException.
        final String prodId = panel[0];
        for (int i = 1; i < panel.length; i++) {
            balls[i - 1] = Integer.parseInt(panel[i]);
        }

        holder.icon.setImageResource(holder.getIconProvider().getYawmiyehLogoResId(size));
        // Only pick sizes 3, 4 and 5 have a draw label; other sizes clear it.
        switch (size) {
            case 5:
                holder.drawLabel.setText(R.string.super_870);
                break;
            case 4:
                holder.drawLabel.setText(R.string.super_75);
                break;
            case 3:
                holder.drawLabel.setText(R.string.super_13);
                break;
            default:
                holder.drawLabel.setText("");
        }

        // A '7' as the third character of the code selects the lucky_7 label; any other character
        // gives the quick pick label.
        String typeDigit = String.valueOf(prodId.charAt(2));
        if (typeDigit.equalsIgnoreCase("7")) {
            holder.typeLabel.setText(R.string.lucky_7);
        } else {
            holder.typeLabel.setText(R.string.quick_pick_label);
        }

        // Price is the code's fourth character, read as a digit, times the unit price from order
        // history; a '3' with a unit price of 500 gives 1500, shown as "1,500". A non-digit there
        // makes parseInt throw NumberFormatException.
        double gridPrice = Integer.parseInt(String.valueOf(prodId.charAt(3))) * App.getInstance().getOrderHistory().getUnitPrice();
        holder.priceLabel.setText(format.format(gridPrice));
        holder.numbers.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(holder.itemView.getContext());

        for (int i = 0; i < size; i++) {
            int number = balls[i];
            View view = layoutInflater.inflate(R.layout.view_ball_2, holder.numbers, false);
            ImageView image = view.findViewById(R.id.imageView_ball);
            image.setImageResource(holder.getIconProvider().getYawmiyehBallOnResId(number));

            holder.numbers.addView(image);
        }
        // The divider is hidden on every pick row.
        holder.divider.setVisibility(View.GONE);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeSubscription(String id) {
        // Walking backwards means a removal only shifts elements that were already checked. Every
        // Cancellation whose cart sequence equals the id is removed; elements of other types stay.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof Cancellation) {
                if (((Cancellation) item).getCartSequence().equals(id)) {
                    items.remove(item);
                }
            }
        }
        // A size of 2 means only the banner and action markers remain. onEmpty is called without a
        // null check, so setListener must have been called first.
        if (items.size() == 2) {
            listener.onEmpty();
        }
        notifyDataSetChanged();
    }

    /**
     * Only Subscription amounts count; cart items, messages and markers add nothing, and a list
     * without subscriptions totals 0.
     */
    public double getTotal() {
        double total = 0;
        for (int i = 0, size = items.size(); i < size; i++) {
            Object item = items.get(i);
            if (item instanceof Subscription) {
                total += ((Subscription) item).getAmount();
            }
        }
        return total;
    }

    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative one still
        // throws from get.
        return position < items.size() ? items.get(position) : null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner whatever the element there, which matches the marker the
        // constructor inserts.
        if (position == 0) {
            return TYPE_BANNER;
        }
        final Object item = items.get(position);
        if (item instanceof CartItem) {
            CartItem cartItem = (CartItem) item;
            if (cartItem.getCartType() == 0) {
                // Example: grid balls "12" has length 2 and gives a header row, while "1 2 3" has
                // length 5 and gives a ticket row.
                if (cartItem.getGridBalls().length() < 5) {
                    return TYPE_HEADER;
                }
                return TYPE_TICKET;
            }
            // Any cart type other than 0 becomes a pick row, parsed in bindPicks.
            return TYPE_PICKS;
        }
        if (item instanceof Message) {
            return TYPE_TOTAL;
        }
        if (item instanceof Subscription) {
            return TYPE_SUBSCRIPTION;
        }
        // Everything else, including the Integer markers past position 0, becomes the action row.
        return TYPE_ACTION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again here, so each cast matches the holder onCreateViewHolder
        // made for the same code.
        switch (getItemViewType(position)) {
            case TYPE_TICKET:
                bindTicket((TicketHolder) holder, position);
                break;
            case TYPE_HEADER:
                bindHeader((HeaderHolder) holder, position);
                break;
            case TYPE_PICKS:
                bindPicks((PicksHolder) holder, position);
                break;
            case TYPE_TOTAL:
                bindTotal((TotalHolder) holder, position);
                break;
            case TYPE_SUBSCRIPTION:
                bindSubscription((SubscriptionHolder) holder, position);
                break;
            case TYPE_ACTION:
                bindActions((ActionHolder) holder);
                break;
            case TYPE_BANNER:
                bindBanner((BannerHolder) holder);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                view = inflater.inflate(R.layout.viewholder_cart_banner, parent, false);
                return new BannerHolder(view);
            case TYPE_ACTION:
                view = inflater.inflate(R.layout.viewholder_cart_actions, parent, false);
                return new ActionHolder(view);
            case TYPE_TICKET:
                view = inflater.inflate(R.layout.viewholder_cart_lotto, parent, false);
                return new TicketHolder(view);
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.viewholder_cart_subscription_title, parent, false);
                return new HeaderHolder(view);
            case TYPE_SUBSCRIPTION:
                view = inflater.inflate(R.layout.viewholder_cart_subscription, parent, false);
                return new SubscriptionHolder(view);
            case TYPE_TOTAL:
                view = inflater.inflate(R.layout.viewholder_cart_total, parent, false);
                return new TotalHolder(view);
            case TYPE_PICKS:
                view = inflater.inflate(R.layout.viewholder_cart_picks, parent, false);
                return new PicksHolder(view);
            default:
                // Only the seven codes above have layouts; any other value throws.
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }

    /**
     * Callbacks for the cart actions, subscription buttons and the list emptying out.
     */
    public interface Listener {
        void onAddClick();

        void onClearClick();

        void onSubscriptionCancel(String id);

        void onSubscriptionEdit(String id);

        void onEmpty();
    }

    /**
     * Extends BaseViewHolder, whose icon provider supplies the ball images.
     */
    public static class TicketHolder extends BaseViewHolder {
        public TextView amount;
        public TextView label;
        public FlowLayout ticketImages;

        public TicketHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.textView_amount);
            label = view.findViewById(R.id.textView_label);
            ticketImages = view.findViewById(R.id.ticket_images);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textView_price);
            subtitle = view.findViewById(R.id.textView_subtitle);
        }
    }

    /**
     * Extends BaseViewHolder for the icon provider that supplies the pick logo and ball images.
     */
    public static class PicksHolder extends BaseViewHolder {
        public FlowLayout numbers;
        public ImageView icon;
        public TextView drawLabel;
        public TextView typeLabel;
        public TextView priceLabel;
        public View divider;

        public PicksHolder(View view) {
            super(view);
            numbers = view.findViewById(R.id.ticket_images);
            icon = view.findViewById(R.id.imageView_icon);
            drawLabel = view.findViewById(R.id.draw_label);
            typeLabel = view.findViewById(R.id.textView_type);
            priceLabel = view.findViewById(R.id.textView_amount);
            divider = view.findViewById(R.id.divider);
        }
    }

    public static class TotalHolder extends RecyclerView.ViewHolder {
        public TextView totalText;

        public TotalHolder(View view) {
            super(view);

            totalText = view.findViewById(R.id.textView_total);
        }
    }

    /**
     * The last three fields are package-private, not public like the buttons.
     */
    public static class SubscriptionHolder extends RecyclerView.ViewHolder {
        public TextView subscriptionTitle;
        public Button cancelButton;
        public Button editButton;
        TextView drawCount;
        TextView priceText;
        RelativeLayout actionsLayout;

        public SubscriptionHolder(View view) {
            super(view);

            subscriptionTitle = view.findViewById(R.id.textView_title);
            cancelButton = view.findViewById(R.id.button_cancel);
            editButton = view.findViewById(R.id.button_edit);
            drawCount = view.findViewById(R.id.textView_sub_count);
            priceText = view.findViewById(R.id.price_label_tv);
            actionsLayout = view.findViewById(R.id.actions_layout);
        }
    }

    /**
     * totalValue is looked up by textView_title in the actions layout.
     */
    public static class ActionHolder extends RecyclerView.ViewHolder {
        public Button addButton;
        public Button clearButton;
        public TextView balanceText;
        public TextView totalLabel;
        public TextView totalValue;

        public ActionHolder(View view) {
            super(view);

            addButton = view.findViewById(R.id.button_add);
            clearButton = view.findViewById(R.id.button_clear);
            balanceText = view.findViewById(R.id.textView_balance);
            totalLabel = view.findViewById(R.id.total_label_tv);
            totalValue = view.findViewById(R.id.textView_title);
        }
    }

    /**
     * Uses the same textView_balance id as the action row's balance text.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public TextView bannerText;

        public BannerHolder(View view) {
            super(view);

            bannerText = view.findViewById(R.id.textView_balance);
        }
    }
}
