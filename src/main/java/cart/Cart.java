/*
 * Keeps each grid and bouquet both as a row in the order database and in an in-memory list. The
 * constructor loads the lists once, and every add, remove or clear then changes the table and the
 * list together. The Zeed choice, subscription switch and draw count are read from and written to
 * AppPreferences on each call. The unit price, Zeed price and transaction fee are held only here
 * and start at zero.
 */
package cart;

import android.text.TextUtils;

import app.util.AppPreferences;

import com.ixvadex.lldj.data.database.OrderDatabase;

import java.util.ArrayList;
import java.util.List;

import lotto.dao.BouquetDao;
import lotto.dao.LotoGridDao;
import lotto.entity.CartItem;
import lotto.entity.LottoGrid;

/**
 * The local Loto cart: grids and bouquets kept in the order database, with the Zeed option, the
 * subscription (draw count), the unit and Zeed prices and the order transaction fee.
 */
public class Cart {

    private final AppPreferences preferences;
    private final LotoGridDao gridDao;
    private final BouquetDao bouquetDao;

    // Live lists handed to the adapter; kept in step with the tables.
    private final List<LottoGrid> lottoGrids = new ArrayList<>();
    private final List<CartItem> cartItems = new ArrayList<>();

    private int unitPrice;
    private int zeedPrice;
    private float transactionFees;

    public Cart(AppPreferences preferences, OrderDatabase database) {
        this.preferences = preferences;
        this.gridDao = database.lotoGridDao();
        this.bouquetDao = database.bouquetDao();
        // The lists are filled only here, so rows that other code adds to the tables later do not
        // appear in them.
        lottoGrids.addAll(gridDao.getAll());
        cartItems.addAll(bouquetDao.getAllOrdered());
    }

    /**
     * Adds one grid: its price and its balls, stored as "n n n n n n".
     */
    public void addGrid(double gridPrice, List<Integer> balls) {
        LottoGrid grid = new LottoGrid(String.valueOf(System.currentTimeMillis()), TextUtils.join(" ", balls), gridPrice);
        // The row id returned by the insert is set on the entity before it is listed, so the
        // listed object matches its row.
        grid.setRowId(gridDao.insert(grid));
        lottoGrids.add(grid);
    }

    /**
     * Adds a bouquet of the given number of grids.
     */
    public void addItem(int numberOfGrids) {
        CartItem bouquet = new CartItem(String.valueOf(System.currentTimeMillis()), numberOfGrids);
        bouquet.setRowId(bouquetDao.insert(bouquet));
        cartItems.add(bouquet);
    }

    public void removeProduct(LottoGrid grid) {
        gridDao.delete(grid);
        lottoGrids.remove(grid);
    }

    public void removeCartItem(CartItem bouquet) {
        bouquetDao.delete(bouquet);
        cartItems.remove(bouquet);
    }

    public void clear() {
        gridDao.deleteAll();
        bouquetDao.deleteAll();
        lottoGrids.clear();
        cartItems.clear();
    }

    public List<LottoGrid> getLottoGrids() {
        // The live list itself is returned, so changes made through it skip the database and the
        // table falls out of step.
        return lottoGrids;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    /**
     * Rows of the cart: grids plus bouquets.
     */
    public int getCount() {
        return lottoGrids.size() + cartItems.size();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Grids in the cart, counting each grid of a bouquet.
     */
    public int getTotalCount() {
        // Example: two single grids plus bouquets of 3 and 5 grids give 2 + 3 + 5 = 10.
        int count = lottoGrids.size();
        for (CartItem bouquet : cartItems) {
            count += bouquet.getNumberOfGrids();
        }
        return count;
    }

    /**
     * Grids as "n n n n n n" and bouquets as "B&lt;number of grids&gt;", separated by ";". Empty
     * when the cart is.
     */
    public String getCartString() {
        List<String> parts = new ArrayList<>();
        for (LottoGrid grid : lottoGrids) {
            parts.add(grid.getNumbers());
        }
        for (CartItem bouquet : cartItems) {
            parts.add("B" + bouquet.getNumberOfGrids());
        }
        // Grids come before bouquets, so two grids and a bouquet of 4 give "1 2 3 4 5 6;7 8 9 10
        // 11 12;B4".
        return TextUtils.join(";", parts);
    }

    /**
     * Price of the grids and bouquets, plus the Zeed price per grid when chosen, for each draw.
     */
    public double getTotal() {
        double total = gridDao.getTotalPrice();
        int grids = getTotalCount();
        // Subtracting the single grids leaves the grids of bouquets, which the grid table does not
        // price, so they are priced here at unitPrice. While unitPrice is 0, bouquets add nothing.
        total += (double) unitPrice * (grids - lottoGrids.size());
        if (isZeedSelected()) {
            total += (double) zeedPrice * grids;
        }
        // Example: a grid table total of 10000, one bouquet of 3 at unit price 2000, Zeed on at
        // 1000 and 2 draws give (10000 + 6000 + 5 × 1000) × 2 = 42000.
        return total * getDrawCount();
    }

    public boolean isZeedSelected() {
        return preferences.isPlayZeed();
    }

    public void setZeedSelected(boolean selected) {
        preferences.setPlayZeed(selected);
    }

    /**
     * The subscription switch: off means a single draw.
     */
    public boolean isSubscribed() {
        return preferences.isLotoSubscribed();
    }

    public void setSubscribed(boolean subscribed) {
        preferences.setLotoSubscribed(subscribed);
    }

    public int getDrawCount() {
        return preferences.getLotoSubscriptions();
    }

    public void setDrawCount(int drawCount) {
        preferences.setLotoSubscriptions(drawCount);
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setZeedPrice(int zeedPrice) {
        this.zeedPrice = zeedPrice;
    }

    /**
     * Forgets the prices until the price matrix is loaded again.
     */
    public void reset() {
        // The transaction fee is kept.
        unitPrice = 0;
        zeedPrice = 0;
    }

    public float getTransactionFees() {
        return transactionFees;
    }

    public void setTransactionFees(float transactionFees) {
        this.transactionFees = transactionFees;
    }

    public long getTokenBalance() {
        return preferences.getBalance();
    }
}
