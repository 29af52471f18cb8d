package lotto.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Yawmiyeh grid of the local cart, a row of yawmiyeh_grid.
 */
@Entity(tableName = "yawmiyeh_grid")
public class CartItem2 {
    private String id;
    private String numbers;
    private double gridPrice;
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    public CartItem2(String id, String numbers, double gridPrice) {
        this.id = id;
        this.numbers = numbers;
        this.gridPrice = gridPrice;
    }

    public String getId() {
        return id;
    }

    public String getNumbers() {
        return numbers;
    }

    public double getGridPrice() {
        return gridPrice;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
