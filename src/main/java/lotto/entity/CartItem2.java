/*
 * Reuses LottoGrid's fields, generated key and number parsing under its own table, so Yawmiyeh
 * rows stay apart from Loto rows.
 */
package lotto.entity;

import androidx.room.Entity;

/**
 * A Yawmiyeh grid of the local cart, a row of yawmiyeh_grid (the same columns as loto_grid).
 */
@Entity(tableName = "yawmiyeh_grid")
public class CartItem2 extends LottoGrid {
    public CartItem2(String id, String numbers, double gridPrice) {
        super(id, numbers, gridPrice);
    }
}
