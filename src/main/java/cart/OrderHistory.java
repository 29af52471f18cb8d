/*
 * Mirrors the Yawmiyeh grid table in an in-memory list, which the constructor loads once and which
 * addItem, remove and clear then change together with the table. The subscription switch and
 * number of draws are read from and written to AppPreferences on each call. The draw number, unit
 * price, fee, maximum multiplier and winnings table are held only in this object and start at
 * zero. getTotal and isCartFull derive their answers from the stored grids.
 */
package cart;

import android.text.TextUtils;

import app.util.AppPreferences;

import com.ixvadex.lldj.data.database.OrderDatabase;

import java.util.ArrayList;
import java.util.List;

import lotto.dao.YawmiyehGridDao;
import lotto.entity.CartItem2;

/**
 * The local Yawmiyeh cart: grids kept in the order database, the subscription (number of draws),
 * the draw number and the Yawmiyeh price table of the current draw.
 */
public class OrderHistory {

    private final AppPreferences preferences;
    private final YawmiyehGridDao gridDao;

    // Live list handed to the adapter; kept in step with the table.
    private final List<CartItem2> items = new ArrayList<>();

    private int drawNumber;
    private float unitPrice;
    private float orderTransactionFees;
    private float maxMultiplier;
    private float beddorWinnings3;
    /**
     * The winnings pairs are only stored and returned; nothing in this class computes with them.
     */
    private float hayallaWinnings3;
    private float beddorWinnings4;
    private float hayallaWinnings4;
    private float beddorWinnings5;
    private float hayallaWinnings5;

    public OrderHistory(AppPreferences preferences, OrderDatabase database) {
        this.preferences = preferences;
        this.gridDao = database.yawmiyehGridDao();
        items.addAll(gridDao.getAll());
    }

    /**
     * Adds one grid, written "&lt;type&gt; d d d" where the 4th character of the type is its
     * multiplier.
     */
    public void addItem(double gridPrice, String grid) {
        CartItem2 item = new CartItem2(String.valueOf(System.currentTimeMillis()), grid, gridPrice);
        // The row id returned by the insert is kept on the entity, so the listed object matches
        // its row.
        item.setRowId(gridDao.insert(item));
        items.add(item);
    }

    public void remove(CartItem2 item) {
        gridDao.delete(item);
        items.remove(item);
    }

    public void clear() {
        gridDao.deleteAll();
        items.clear();
    }

    public List<CartItem2> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The grids separated by ";".
     */
    public String getSelectedGrid() {
        List<String> grids = new ArrayList<>();
        for (CartItem2 item : items) {
            grids.add(item.getNumbers());
        }
        // Grids keep the order they were added in, so two grids give "first;second", and an empty
        // cart gives an empty string.
        return TextUtils.join(";", grids);
    }

    /**
     * Price of the grids for each draw.
     */
    public double getTotal() {
        // Example: a table total of 3000 with 2 draws gives 6000, and a stored draw count of 0
        // gives 0.
        return gridDao.getTotalPrice() * getNumDraws();
    }

    /**
     * Full when the multipliers of the grids together pass the draw's maximum multiplier.
     */
    public boolean isCartFull() {
        int multipliers = 0;
        for (CartItem2 item : items) {
            // Character.getNumericValue gives 2 for '2'. A non-digit gives -1, or 10 to 35 for a
            // letter, and a grid string shorter than four characters throws.
            multipliers += Character.getNumericValue(item.getNumbers().charAt(3));
        }
        // The test is strictly greater: multipliers 2 and 3 sum to 5, which counts as full against
        // a maximum of 4 but not against 5. maxMultiplier is 0 until set, so until then any grid
        // with a positive multiplier makes the cart full.
        return multipliers > maxMultiplier;
    }

    /**
     * The subscription switch: off means a single draw.
     */
    public boolean isSubscribed() {
        return preferences.isYawmiyehSubscribed();
    }

    public void setSubscribed(boolean subscribed) {
        preferences.setYawmiyehSubscribed(subscribed);
    }

    public int getNumDraws() {
        return preferences.getYawmiyehSubscriptions();
    }

    public void setNumDraws(int numDraws) {
        preferences.setYawmiyehSubscriptions(numDraws);
    }

    /**
     * 0 until the draw is known.
     */
    public int getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }

    /**
     * The draw's basic price: a grid costs its multiplier times this.
     */
    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setOrderTransactionFees(float orderTransactionFees) {
        this.orderTransactionFees = orderTransactionFees;
    }

    public void setMaxMultiplier(float maxMultiplier) {
        this.maxMultiplier = maxMultiplier;
    }

    public float getBeddorWinnings3() {
        return beddorWinnings3;
    }

    public void setBeddorWinnings3(float beddorWinnings3) {
        this.beddorWinnings3 = beddorWinnings3;
    }

    public float getHayallaWinnings3() {
        return hayallaWinnings3;
    }

    public void setHayallaWinnings3(float hayallaWinnings3) {
        this.hayallaWinnings3 = hayallaWinnings3;
    }

    public float getBeddorWinnings4() {
        return beddorWinnings4;
    }

    public void setBeddorWinnings4(float beddorWinnings4) {
        this.beddorWinnings4 = beddorWinnings4;
    }

    public float getHayallaWinnings4() {
        return hayallaWinnings4;
    }

    public void setHayallaWinnings4(float hayallaWinnings4) {
        this.hayallaWinnings4 = hayallaWinnings4;
    }

    public float getBeddorWinnings5() {
        return beddorWinnings5;
    }

    public void setBeddorWinnings5(float beddorWinnings5) {
        this.beddorWinnings5 = beddorWinnings5;
    }

    public float getHayallaWinnings5() {
        return hayallaWinnings5;
    }

    public void setHayallaWinnings5(float hayallaWinnings5) {
        this.hayallaWinnings5 = hayallaWinnings5;
    }
}
