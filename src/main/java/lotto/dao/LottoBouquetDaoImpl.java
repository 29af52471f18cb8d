package lotto.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l0.h_2;
import l0.i_2;
import l0.q_2;
import l0.t_2;
import l0.w_2;

import p0.k_2;

import lotto.entity.CartItem;

/**
 * Stores CartItem rows in loto_bouquet. Deletes match on rowId alone, so an entity must carry the
 * rowId read back from getAll or getAllOrdered for delete to find its row.
 */
public final class LottoBouquetDaoImpl implements BouquetDao {
    private final q_2 database;

    private final i_2<CartItem> __insertionAdapterOfCartItem;

    private final h_2<CartItem> __deletionAdapterOfCartItem;

    private final w_2 __preparedStmtOfClearAll;

    public LottoBouquetDaoImpl(q_2 __db) {
        this.database = __db;
        this.__insertionAdapterOfCartItem = new i_2<CartItem>(__db) {
            @Override
            protected String e() {
                // nullif(?, 0) writes a rowId of 0 as NULL rather than 0. INSERT OR ABORT makes a
                // constraint conflict fail this statement instead of replacing or skipping the
                // existing row.
                return "INSERT OR ABORT INTO `loto_bouquet` (`id`,`numberOfGrids`,`rowId`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            protected void i(k_2 statement, CartItem entity) {
                // Bind positions follow the column list: id at 1, numberOfGrids at 2, rowId at 3.
                // Only id can be null.
                if (entity.getId() == null) {
                    statement.O(1);
                } else {
                    statement.B(1, entity.getId());
                }
                statement.r0(2, entity.getNumberOfGrids());
                statement.r0(3, entity.getRowId());
            }
        };
        this.__deletionAdapterOfCartItem = new h_2<CartItem>(__db) {
            @Override
            protected String e() {
                // Only rowId is compared. A row with the same id but a different rowId is left
                // untouched.
                return "DELETE FROM `loto_bouquet` WHERE `rowId` = ?";
            }

            @Override
            protected void i(k_2 statement, CartItem entity) {
                statement.r0(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new w_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM loto_bouquet";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        this.database.d();
        // The statement is handed back to its owner in the outer finally, even if the delete
        // throws.
        final k_2 _stmt = this.__preparedStmtOfClearAll.b();
        try {
            this.database.e();
            try {
                _stmt.H();
                // Reached only when H() returns normally. The inner finally runs on both paths.
                this.database.A();
            } finally {
                this.database.i();
            }
        } finally {
            this.__preparedStmtOfClearAll.h(_stmt);
        }
    }

    @Override
    public long insert(CartItem bouquet) {
        this.database.d();
        this.database.e();
        try {
            final long _result = this.__insertionAdapterOfCartItem.k(bouquet);
            this.database.A();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<CartItem> getAll() {
        // There is no ORDER BY, so row order is left to SQLite. Use getAllOrdered when order
        // matters.
        final String _sql = "SELECT * FROM loto_bouquet";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = n0.a_2.e(_cursor, "id");
            final int _cursorIndexOfNumberOfGrids = n0.a_2.e(_cursor, "numberOfGrids");
            final int _cursorIndexOfRowId = n0.a_2.e(_cursor, "rowId");
            // The list is presized from the cursor's row count. An empty table gives an empty
            // list, not null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                // id may be NULL in the table, so it is checked before reading and kept as null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpNumberOfGrids;
                _tmpNumberOfGrids = _cursor.getInt(_cursorIndexOfNumberOfGrids);
                final CartItem _item = new CartItem(_tmpId,_tmpNumberOfGrids);
                // The constructor takes only id and grid count, so rowId is set afterwards. delete
                // needs this value.
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on exceptions too. The cursor is closed before the query statement is released.
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public void delete(CartItem bouquet) {
        this.database.d();
        this.database.e();
        try {
            this.__deletionAdapterOfCartItem.j(bouquet);
            this.database.A();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<CartItem> getAllOrdered() {
        // SQLite treats NULL as smaller than any value, so rows with a null id come first.
        final String _sql = "SELECT * FROM loto_bouquet ORDER BY id ASC";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = n0.a_2.e(_cursor, "id");
            final int _cursorIndexOfNumberOfGrids = n0.a_2.e(_cursor, "numberOfGrids");
            final int _cursorIndexOfRowId = n0.a_2.e(_cursor, "rowId");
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
            _statement.k();
        }
    }
}
