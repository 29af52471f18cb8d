package lotto.dao;

import lotto.entity.LottoGrid;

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
 * Stores LottoGrid rows in loto_grid. Rows are identified for deletion by rowId, not by id.
 */
public final class LottoGridDaoImpl implements LotoGridDao {
    private final q_2 database;

    private final i_2<LottoGrid> __insertionAdapterOfLottoGrid;

    private final h_2<LottoGrid> __deletionAdapterOfLottoGrid;

    private final w_2 __preparedStmtOfClearAll;

    public LottoGridDaoImpl(q_2 __db) {
        this.database = __db;
        this.__insertionAdapterOfLottoGrid = new i_2<LottoGrid>(__db) {
            @Override
            protected String e() {
                // nullif(?, 0) writes a rowId of 0 as NULL rather than 0. INSERT OR ABORT makes a
                // constraint conflict fail this statement instead of replacing the row.
                return "INSERT OR ABORT INTO `loto_grid` (`id`,`numbers`,`gridPrice`,`rowId`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void i(k_2 statement, LottoGrid entity) {
                if (entity.getId() == null) {
                    statement.O(1);
                } else {
                    statement.B(1, entity.getId());
                }
                // numbers may be null and is bound as NULL. Positions follow the column list: id,
                // numbers, gridPrice, rowId.
                if (entity.getNumbers() == null) {
                    statement.O(2);
                } else {
                    statement.B(2, entity.getNumbers());
                }
                // gridPrice is a primitive double and never binds NULL.
                statement.Q(3, entity.getGridPrice());
                statement.r0(4, entity.getRowId());
            }
        };
        this.__deletionAdapterOfLottoGrid = new h_2<LottoGrid>(__db) {
            @Override
            protected String e() {
                // Only rowId is compared, so the entity's id, numbers and price play no part.
                return "DELETE FROM `loto_grid` WHERE `rowId` = ?";
            }

            @Override
            protected void i(k_2 statement, LottoGrid entity) {
                statement.r0(1, entity.getRowId());
            }
        };
        this.__preparedStmtOfClearAll = new w_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM loto_grid";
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
                // The statement is released in the outer finally whether or not this delete
                // throws.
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
        // With no GROUP BY, SUM always yields one row. On an empty table that row holds NULL, so
        // the 0.0 branch runs only if no row comes back.
        final String _sql = "SELECT SUM(gridPrice) as totalPrice FROM loto_grid";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final double _result;
            if (_cursor.moveToFirst()) {
                // For an empty table the result depends on how the cursor reads NULL as a double.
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
    public List<LottoGrid> getAll() {
        // Sorted by id. Rows with a null id come first, because SQLite orders NULL lowest.
        final String _sql = "SELECT * FROM loto_grid ORDER BY id ASC";
        final t_2 _statement = t_2.d(_sql, 0);
        this.database.d();
        final Cursor _cursor = n0.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = n0.a_2.e(_cursor, "id");
            final int _cursorIndexOfNumbers = n0.a_2.e(_cursor, "numbers");
            final int _cursorIndexOfGridPrice = n0.a_2.e(_cursor, "gridPrice");
            final int _cursorIndexOfRowId = n0.a_2.e(_cursor, "rowId");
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
                final LottoGrid _item = new LottoGrid(_tmpId,_tmpNumbers,_tmpGridPrice);
                // rowId is not a constructor argument and is set after construction. delete needs
                // it.
                _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both normal and
            // exceptional exit.
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public long insert(LottoGrid grid) {
        this.database.d();
        this.database.e();
        try {
            final long _result = this.__insertionAdapterOfLottoGrid.k(grid);
            this.database.A();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void delete(LottoGrid grid) {
        this.database.d();
        this.database.e();
        try {
            this.__deletionAdapterOfLottoGrid.j(grid);
            this.database.A();
        } finally {
            this.database.i();
        }
    }
}
