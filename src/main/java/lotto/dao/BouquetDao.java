/*
 * Operations on CartItem rows: an insert that returns a long, removal of one row or all rows, and
 * two list reads, one of them ordered.
 */
package lotto.dao;

import java.util.List;

import lotto.entity.CartItem;

/**
 * Access to the Loto bouquets of the local cart.
 */
public interface BouquetDao {
    long insert(CartItem bouquet);

    void delete(CartItem bouquet);

    void deleteAll();

    List<CartItem> getAll();

    List<CartItem> getAllOrdered();
}
