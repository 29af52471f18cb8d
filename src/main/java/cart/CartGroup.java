/*
 * Holds the order's sequence, type, items and fee, each set through its own setter, and answers
 * the Subscription and Cancellation interfaces from them. The sequence serves as both id and cart
 * sequence, and the fee decides the price type. The amount and draw count are derived from the
 * items.
 */
package cart;

import app.cart.Cancellation;
import app.entity.Subscription;
import app.model.CartItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * The server cart entries that share one cart sequence (one order), as CartActivity groups them.
 * In the cart list it is the entry's row, with its price and the buttons that order or remove it.
 */
public class CartGroup implements Subscription, Cancellation {

    private String sequence;
    private int cartType;
    private Date date;
    /**
     * Starts null, so setItems must come before addItem, getAmount or getDrawCount.
     */
    private ArrayList<CartItem> items;
    private float orderTransactionFee;
    private double configValue;

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ArrayList<CartItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<CartItem> items) {
        this.items = items;
    }

    public void addItem(CartItem item) {
        items.add(item);
    }

    public void setOrderTransactionFee(float orderTransactionFee) {
        this.orderTransactionFee = orderTransactionFee;
    }

    public void setConfigValue(double configValue) {
        this.configValue = configValue;
    }

    @Override
    public String getId() {
        return sequence;
    }

    @Override
    public String getCartSequence() {
        return sequence;
    }

    /**
     * What ordering the entry takes from the balance: its grids' prices and its transaction fee.
     */
    @Override
    public double getAmount() {
        // Example: a fee of 1.5 and items priced 10 and 20 give 31.5.
        double amount = orderTransactionFee;
        for (CartItem item : items) {
            amount += item.getGridPrice();
        }
        return amount;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getPriceType() {
        // 1 whenever a fee is set, and 0 only when the fee is exactly zero.
        return orderTransactionFee == 0 ? 0 : 1;
    }

    /**
     * The entry's transaction fee.
     */
    @Override
    public double getPrice() {
        return orderTransactionFee;
    }

    @Override
    public int getDrawCount() {
        // Takes the first item's draw count, so items must not be empty.
        return items.get(0).getDrawCount();
    }
}
