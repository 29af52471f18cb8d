/*
 * Runs the Room OrderDatabase under Robolectric and checks its three DAOs for inserting, listing
 * order, the summed getTotalPrice, and single and full deletion. Each test gets a newly built
 * instance in open, which close releases.
 */
package lotto.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.ixvadex.lldj.data.database.OrderDatabase;

import java.util.List;

import lotto.entity.CartItem;
import lotto.entity.CartItem2;
import lotto.entity.LottoGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDatabaseTest {
    private OrderDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries is needed because the DAO calls run on the test thread, which
        // Room otherwise refuses as the main thread; fallbackToDestructiveMigration rebuilds the
        // file on a schema version mismatch instead of failing.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), OrderDatabase.class, "order_database")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void lotoGridsAreStoredListedByIdTotalledAndDeleted() {
        LotoGridDao dao = db.lotoGridDao();
        dao.insert(new LottoGrid("2", "4 8 15 16 23 42", 2000));
        dao.insert(new LottoGrid("1", "1 2 3 4 5 6", 2000));
        List<LottoGrid> grids = dao.getAll();
        // The grids were inserted as id 2 and then id 1, yet "1 2 3 4 5 6" comes first, so getAll
        // is expected to sort by id; the total is 2000 + 2000 = 4000.
        assertEquals("1 2 3 4 5 6", grids.get(0).getNumbers());
        assertEquals(4000, dao.getTotalPrice(), 0.001);
        dao.delete(grids.get(0));
        assertEquals("2", dao.getAll().get(0).getId());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, dao.getTotalPrice(), 0.001);
    }

    @Test
    public void yawmiyehGridsAreStoredTotalledAndDeleted() {
        YawmiyehGridDao dao = db.yawmiyehGridDao();
        dao.insert(new CartItem2("1", "123", 500));
        long rowId = dao.insert(new CartItem2("2", "4567", 1000));
        assertEquals(1500, dao.getTotalPrice(), 0.001);
        CartItem2 second = dao.getAll().get(1);
        // insert returns the new row id, and the second listed row (the second insert) must carry
        // it; deleting that row leaves 1500 - 1000 = 500.
        assertEquals(rowId, second.getRowId());
        dao.delete(second);
        assertEquals(500, dao.getTotalPrice(), 0.001);
    }

    @Test
    public void bouquetsAreStoredInOrderAndDeletedByRow() {
        BouquetDao dao = db.bouquetDao();
        dao.insert(new CartItem("b", 10));
        dao.insert(new CartItem("a", 5));
        List<CartItem> ordered = dao.getAllOrdered();
        // getAllOrdered puts the later insert (a, 5) first, while getAll keeps the first insert
        // (b, 10) first; clearAllTables then empties every table at once.
        assertEquals(5, ordered.get(0).getNumberOfGrids());
        assertEquals(10, dao.getAll().get(0).getNumberOfGrids());
        dao.delete(ordered.get(0));
        assertEquals(1, dao.getAll().size());
        db.clearAllTables();
        assertTrue(dao.getAll().isEmpty());
    }
}
