package lotto.dao;

import lotto.entity.CartItem2;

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

/**
 * Stores CartItem2 rows in yawmiyeh_grid. Deletes match on rowId only, so entities must come from
 * getAll to carry a usable rowId.
 */
public final class YawmiyehGridDaoImpl implements YawmiyehGridDao {
    private final q_2 database;

    private final i_2<CartItem2> __insertionAdapterOfCartItem;

    private final h_2<CartItem2> __deletionAdapterOfCartItem;

    private final w_2 __preparedStmtOfClearAll;

    public YawmiyehGridDaoImpl(q_2 __db) {
        this.database = __db;
        this.__insertionAdapterOfCartItem = new i_2<CartItem2>(__db) {
            @Override
            protected String e() {
                // nullif(?, 0) turns a rowId of 0 into NULL before it is stored. OR ABORT fails
                // just this statement on a constraint conflict rather than replacing the row.
                return "INSERT OR ABORT INTO `yawmiyeh_grid` (`id`,`numbers`,`gridPrice`,`rowId`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void i(k_2 statement, CartItem2 entity) {
                if (entity.getId() == null) {
                    statement.O(1);
                } else {
                    statement.B(1, entity.getId());
                }
                // numbers is nullable and bound as NULL when missing. gridPrice below is a
                // primitive and always has a value.
                if (entity.getNumbers() == null) {
                    statement.O(2);
                } else {
                    statement.B(2, entity.getNumbers());
                }
                statement.Q(3, entity.getGridPrice());
                statement.r0(4, entity.getRowId());
            }
        };
        this.__deletionAdapterOfCartItem = new h_2<CartItem2>(__db) {
            @Override
            protected String e() {
                // Only rowId is compared. Two rows sharing an id are deleted separately.
                return "DELETE FROM `yawmiyeh_grid` WHERE `rowId` = ?";
            }

            @Override
            protected void i(k_2 statement, CartItem2 entity) {
                statement.r0(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new w_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM yawmiyeh_grid";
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
        final k_2 _stmt = this.__preparedStmtOfClearAll.b();
        try {
            this.database.e();
            try {
                // The statement goes back to its owner in the outer finally, even if the delete or
                // the inner steps throw.
                _stmt.H();
                this.database.A();
            } finally {
                this.database.i();
            }
        } finally {
            this.__preparedStmtOfClearAll.h(_stmt);
        }
    }

    @Override
    public double getTotalPrice() {

        // An aggregate without GROUP BY returns exactly one row, whose value is NULL when the
        // table is empty.
        final String _sql = "SELECT SUM(gridPrice) as totalPrice FROM yawmiyeh_grid";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final double _result;
            if (_cursor.moveToFirst()) {
                // Reading that NULL as a double is left to the cursor. The 0.0 branch covers only
                // a query that returns no row.
                _result = _cursor.getDouble(0);
            } else {
                _result = 0.0;
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }


    @Override
    public List<CartItem2> getAll() {
        // Ascending by id, with null ids first since SQLite orders NULL below every value.
        final String _sql = "SELECT * FROM yawmiyeh_grid ORDER BY id ASC";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = n0.a_2.e(_cursor, "id");
            final int _cursorIndexOfNumbers = n0.a_2.e(_cursor, "numbers");
            final int _cursorIndexOfGridPrice = n0.a_2.e(_cursor, "gridPrice");
            final int _cursorIndexOfRowId = n0.a_2.e(_cursor, "rowId");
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
                final CartItem2 _item = new CartItem2(_tmpId,_tmpNumbers,_tmpGridPrice);
                // rowId is applied after construction because CartItem2 takes only id, numbers and
                // price.
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Also runs when reading fails. The cursor closes first, then the statement is
            // released.
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public long insert(CartItem2 grid) {
        this.database.d();
        this.database.e();
        try {
            final long _result = this.__insertionAdapterOfCartItem.k(grid);
            this.database.A();
            return _result;
        } finally {
            this.database.i();
        }
    }


    @Override
    public void delete(CartItem2 grid) {
        this.database.d();
        this.database.e();
        try {
            this.__deletionAdapterOfCartItem.j(grid);
            this.database.A();
        } finally {
            this.database.i();
        }
    }
}
