/*
 * Operations on CartItem2 rows: insert, removal of one row or all rows, a list read, and a total
 * price as a double.
 */
package lotto.dao;

import java.util.List;

import lotto.entity.CartItem2;

/**
 * Access to the Yawmiyeh grids of the local cart.
 */
public interface YawmiyehGridDao {
    long insert(CartItem2 grid);

    void delete(CartItem2 grid);

    void deleteAll();

    List<CartItem2> getAll();

    double getTotalPrice();
}
