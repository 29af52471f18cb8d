/*
 * Stores and reads CartItem rows of the loto_bouquet table through the given Room database. The
 * constructor builds three reusable statement holders (insert, delete by rowId, delete all), and
 * the write methods run each one inside its own transaction, which commits only if the statement
 * finishes without throwing. The two read methods run a fresh SELECT and turn each row into a
 * CartItem by column name, differing only in sort order. Each DAO method first checks that it is
 * not called inside a suspending transaction.
 */
package lotto.dao;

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

import lotto.entity.CartItem;

public final class LottoBouquetDaoImpl implements BouquetDao {
    /**
     * Shared by all adapters and queries below; every transaction in this class begins and ends on
     * it.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by each insert call, so the INSERT text is written
     * in one place only.
     */
    private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

    private final EntityDeletionOrUpdateAdapter<CartItem> __deletionAdapterOfCartItem;

    /**
     * Holds a single compiled DELETE that deleteAll acquires and must release, so later calls can
     * reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public LottoBouquetDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns a rowId of 0 into NULL, so an item with rowId 0 is written with
                // NULL in that column, while rowId 7 is written as 7. OR ABORT makes a constraint
                // clash throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `loto_bouquet` (`id`,`numberOfGrids`,`rowId`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartItem entity) {
                // A null id is bound as SQL NULL rather than passed to bindString, which expects a
                // value.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // The int count is widened to long because the statement binds whole numbers only
                // as long.
                statement.bindLong(2, entity.getNumberOfGrids());
                statement.bindLong(3, entity.getRowId());
            }
        };
        this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            protected String createQuery() {
                // Matches on rowId alone; id and numberOfGrids play no part, so two items with the
                // same rowId delete the same row.
                return "DELETE FROM `loto_bouquet` WHERE `rowId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartItem entity) {
                // The rowId bound here comes from the item as it is held in memory, so it must
                // carry the value read back from the table for the delete to hit.
                statement.bindLong(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM loto_bouquet";
                return _query;
            }
        };
    }

    /**
     * Every column maps to a plain string or number, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in the outer finally, so the
        // statement returns to its holder even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAll.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marked successful only after the delete returns; if it throws, endTransaction
                // rolls the deletion back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public long insert(CartItem bouquet) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Yields the SQLite row ID of the new row. If OR ABORT fires, the exception skips
            // setTransactionSuccessful and the transaction rolls back.
            final long _result = this.__insertionAdapterOfCartItem.insertAndReturnId(bouquet);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CartItem> getAll() {
        // No ORDER BY, so the row order is whatever SQLite returns; callers needing a stable order
        // use getAllOrdered.
        final String _sql = "SELECT * FROM loto_bouquet";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are found once by name before the loop; a missing column throws
            // here instead of yielding bad reads per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumberOfGrids = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfGrids");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpNumberOfGrids;
                _tmpNumberOfGrids = _cursor.getInt(_cursorIndexOfNumberOfGrids);
                // The constructor takes only id and grid count, so rowId is set afterwards to keep
                // the item deletable by its key.
                final CartItem _item = new CartItem(_tmpId,_tmpNumberOfGrids);
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a read throws, closing the cursor and handing the pooled query back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(CartItem bouquet) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is dropped; an item whose rowId matches no row deletes
            // nothing and raises no error.
            this.__deletionAdapterOfCartItem.handle(bouquet);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CartItem> getAllOrdered() {
        // Sorts by id in ascending order. Ids are bound as strings, so if stored as text they
        // compare character by character, putting "10" before "9"; NULL ids come first.
        final String _sql = "SELECT * FROM loto_bouquet ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumberOfGrids = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfGrids");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpNumberOfGrids;
                _tmpNumberOfGrids = _cursor.getInt(_cursorIndexOfNumberOfGrids);
                final CartItem _item = new CartItem(_tmpId,_tmpNumberOfGrids);
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
