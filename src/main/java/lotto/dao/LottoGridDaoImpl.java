/*
 * Stores, reads and totals LottoGrid rows in the loto_grid table through the given Room database.
 * The constructor prepares an insert, a delete by rowId and a delete-all statement; insert, delete
 * and deleteAll each wrap one of them in a transaction that commits only on success. getAll maps
 * rows to LottoGrid objects sorted by id, and getTotalPrice sums the gridPrice column in SQL
 * rather than in Java.
 */
package lotto.dao;

import lotto.entity.LottoGrid;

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

public final class LottoGridDaoImpl implements LotoGridDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LottoGrid> __insertionAdapterOfLottoGrid;

    private final EntityDeletionOrUpdateAdapter<LottoGrid> __deletionAdapterOfLottoGrid;

    /**
     * One compiled DELETE for the whole table, borrowed with acquire and handed back with release
     * on each deleteAll call.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public LottoGridDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfLottoGrid = new EntityInsertionAdapter<LottoGrid>(__db) {
            @Override
            protected String createQuery() {
                // A rowId of 0 is written as NULL through nullif, any other value as given; OR
                // ABORT turns a key clash into an exception.
                return "INSERT OR ABORT INTO `loto_grid` (`id`,`numbers`,`gridPrice`,`rowId`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LottoGrid entity) {
                // Both text fields may be null; each is bound as SQL NULL in that case instead of
                // being passed to bindString.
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
                // Price is stored as a floating-point value, the same type getTotalPrice reads
                // back with getDouble.
                statement.bindDouble(3, entity.getGridPrice());
                statement.bindLong(4, entity.getRowId());
            }
        };
        this.__deletionAdapterOfLottoGrid = new EntityDeletionOrUpdateAdapter<LottoGrid>(__db) {
            @Override
            protected String createQuery() {
                // Only rowId decides which row goes, so the grid object must carry the rowId it
                // was read with.
                return "DELETE FROM `loto_grid` WHERE `rowId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LottoGrid entity) {
                statement.bindLong(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM loto_grid";
                return _query;
            }
        };
    }

    /**
     * Columns are plain strings, a double and a long, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is released in the outer finally after the transaction closes, whether the
        // delete succeeded or not.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAll.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Reached only if the delete did not throw; otherwise endTransaction discards the
                // change.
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
        // SUM adds gridPrice over all rows, e.g. prices 2.5 and 5.0 give 7.5.
        final String _sql = "SELECT SUM(gridPrice) as totalPrice FROM loto_grid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final double _result;
            // An aggregate query returns one row, so the 0.0 branch applies only when the cursor
            // has no row at all. Column 0 is read by position, not by the totalPrice alias.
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
    public List<LottoGrid> getAll() {
        // Ordered by id ascending, so the list order follows how SQLite compares the stored id
        // values.
        final String _sql = "SELECT * FROM loto_grid ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All four column positions are resolved by name once; a renamed or missing column
            // throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "numbers");
            final int _cursorIndexOfGridPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "gridPrice");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final List<LottoGrid> _result = new ArrayList<LottoGrid>(_cursor.getCount());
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
                // rowId is not a constructor argument, so it is copied onto the grid just after
                // construction.
                final LottoGrid _item = new LottoGrid(_tmpId,_tmpNumbers,_tmpGridPrice);
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(LottoGrid grid) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite row ID of the inserted grid; a failure throws, the transaction is
            // not marked successful and nothing is saved.
            final long _result = this.__insertionAdapterOfLottoGrid.insertAndReturnId(grid);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(LottoGrid grid) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The number of removed rows is ignored, so deleting a grid no longer in the table
            // passes silently.
            this.__deletionAdapterOfLottoGrid.handle(grid);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
