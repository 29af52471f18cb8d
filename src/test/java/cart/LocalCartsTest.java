/*
 * Exercises two carts, Cart and OrderHistory, that keep their rows in a Room OrderDatabase and
 * their settings in AppPreferences, both built fresh in setUp before each test. Each test checks
 * how added entries show up in counts, totals and the joined cart string. The first test also
 * shows that a second Cart over the same database reads the rows the first one wrote, and finds
 * them gone after clear.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import app.util.AppPreferences;

import com.ixvadex.lldj.data.database.OrderDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalCartsTest {

    private AppPreferences preferences;
    private OrderDatabase database;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Built as App builds it
        database = Room.databaseBuilder(app, OrderDatabase.class, "order_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        preferences = new AppPreferences(app);
    }

    @Test
    public void lotoCartHoldsGridsAndBouquetsUntilCleared() {
        Cart cart = new Cart(preferences, database);
        cart.setUnitPrice(1000);
        cart.addGrid(1000, Arrays.asList(1, 2, 3, 4, 5, 6));
        cart.addGrid(7000, Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        cart.addItem(25);

        // Grids join with semicolons and keep their numbers space-separated, and the item added
        // with 25 appears as B25.
        assertEquals("1 2 3 4 5 6;1 2 3 4 5 6 7;B25", cart.getCartString());
        // a cart built later over the same database sees the same rows
        Cart reopened = new Cart(preferences, database);
        assertEquals(3, reopened.getCount());
        // 27 = 1 + 1 + 25: each grid counts once and the item counts its 25.
        assertEquals(27, reopened.getTotalCount());

        cart.setDrawCount(2);
        // Each grid's own price plus 25 units at the unit price of 1000, times two draws: (1000 +
        // 7000 + 25000) × 2 = 66000.
        assertEquals((1000 + 7000 + 25 * 1000) * 2, cart.getTotal(), 0.001);

        cart.clear();
        assertTrue(cart.isEmpty());
        assertEquals("", cart.getCartString());
        assertTrue(new Cart(preferences, database).isEmpty());
    }

    @Test
    public void yawmiyehCartTotalGridStringAndLimit() {
        OrderHistory cart = new OrderHistory(preferences, database);
        // With the limit set to 6, the two entries below leave the cart open and the third one
        // makes it full.
        cart.setMaxMultiplier(6);
        cart.addItem(40000, "Y3B2 1 2 3");
        cart.addItem(60000, "Y4B3 4 5 6 7");

        assertEquals(2, cart.getCount());
        // 40000 + 60000 = 100000.
        assertEquals(100000, cart.getTotal(), 0.001);
        assertEquals("Y3B2 1 2 3;Y4B3 4 5 6 7", cart.getSelectedGrid());
        assertFalse(cart.isCartFull());

        cart.addItem(40000, "Y3B2 7 8 9");
        assertTrue(cart.isCartFull());
    }
}
