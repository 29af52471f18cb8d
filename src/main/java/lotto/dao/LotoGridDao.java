/*
 * Operations on LottoGrid rows: insert, removal of one row or all rows, a list read, and a total
 * price as a double.
 */
package lotto.dao;

import java.util.List;

import lotto.entity.LottoGrid;

/**
 * Access to the Loto grids of the local cart.
 */
public interface LotoGridDao {
    long insert(LottoGrid grid);

    void delete(LottoGrid grid);

    void deleteAll();

    List<LottoGrid> getAll();

    double getTotalPrice();
}
