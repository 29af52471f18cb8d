package cart;

import app.model.CartItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * The server cart entries that share one cart sequence (one order), as CartActivity groups them.
 */
public class CartGroup {

    private String sequence;
    private int cartType;
    private Date date;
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
}
