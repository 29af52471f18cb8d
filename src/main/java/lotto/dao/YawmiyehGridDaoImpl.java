/*
 * Keeps CartItem2 rows of the yawmiyeh_grid table: insert, delete by rowId, delete all, read all
 * sorted by id, and a SQL sum of gridPrice. The constructor prepares three reusable statements
 * bound to the given Room database, which every method shares. Writes run one statement per
 * transaction, committed only if it completes; reads build CartItem2 objects column by column and
 * close their cursor before returning.
 */
package lotto.dao;

import lotto.entity.CartItem2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class YawmiyehGridDaoImpl implements YawmiyehGridDao {
    private final RoomDatabase database;

    /**
     * Holds the INSERT for CartItem2, reused by every insert call.
     */
    private final EntityInsertionAdapter<CartItem2> __insertionAdapterOfCartItem;

    private final EntityDeletionOrUpdateAdapter<CartItem2> __deletionAdapterOfCartItem;

    /**
     * Deletes every row of yawmiyeh_grid; one compiled copy is shared, so each use pairs acquire
     * with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public YawmiyehGridDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem2>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) stores NULL when the item's rowId is 0 and the number itself
                // otherwise; OR ABORT throws on a constraint clash and leaves the existing row as
                // it is.
                return "INSERT OR ABORT INTO `yawmiyeh_grid` (`id`,`numbers`,`gridPrice`,`rowId`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartItem2 entity) {
                // Null id or numbers go in as SQL NULL; price and rowId are primitives and are
                // bound directly.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getNumbers() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNumbers());
                }
                statement.bindDouble(3, entity.getGridPrice());
                statement.bindLong(4, entity.getRowId());
            }
        };
        this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem2>(__db) {
            @Override
            protected String createQuery() {
                // The row is chosen by rowId only; other fields of the item may differ from the
                // stored row and it is still deleted.
                return "DELETE FROM `yawmiyeh_grid` WHERE `rowId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartItem2 entity) {
                statement.bindLong(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM yawmiyeh_grid";
                return _query;
            }
        };
    }

    /**
     * No type converters are required, since each column is a string, a double or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }


    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired outside the transaction and always released last, so a failing delete does not
        // keep the shared statement checked out.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAll.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Commits only when the delete finishes; a thrown error leads endTransaction to
                // roll back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public double getTotalPrice() {

        // Totals gridPrice in SQL, e.g. rows priced 1.0, 1.0 and 3.0 give 5.0.
        final String _sql = "SELECT SUM(gridPrice) as totalPrice FROM yawmiyeh_grid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final double _result;
            // The sum comes back as a single row read at column 0; a cursor with no row gives 0.0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getDouble(0);
            } else {
                _result = 0.0;
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public List<CartItem2> getAll() {
        // Rows come back sorted by id ascending as SQLite compares them; a NULL id sorts before
        // any other.
        final String _sql = "SELECT * FROM yawmiyeh_grid ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are looked up by column name once, so the loop does not depend on the column
            // order of SELECT *.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "numbers");
            final int _cursorIndexOfGridPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "gridPrice");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            // Starts with room for every row; with no rows the loop is skipped and an empty list
            // is returned.
            final List<CartItem2> _result = new ArrayList<CartItem2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpNumbers;
                if (_cursor.isNull(_cursorIndexOfNumbers)) {
                    _tmpNumbers = null;
                } else {
                    _tmpNumbers = _cursor.getString(_cursorIndexOfNumbers);
                }
                final double _tmpGridPrice;
                _tmpGridPrice = _cursor.getDouble(_cursorIndexOfGridPrice);
                // The item is built from id, numbers and price, then given the stored rowId so a
                // later delete can find the row.
                final CartItem2 _item = new CartItem2(_tmpId,_tmpNumbers,_tmpGridPrice);
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs on every exit path, freeing the cursor and the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(CartItem2 grid) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row's SQLite row ID; an exception here leaves the transaction
            // unmarked, so the insert is rolled back.
            final long _result = this.__insertionAdapterOfCartItem.insertAndReturnId(grid);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public void delete(CartItem2 grid) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the rowId-keyed DELETE; how many rows it removed is not reported to the caller.
            this.__deletionAdapterOfCartItem.handle(grid);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
