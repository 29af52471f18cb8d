package lotto.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Loto grid of the local cart, a row of loto_grid.
 */
@Entity(tableName = "loto_grid")
public class LottoGrid {
    private String id;
    private String numbers;
    private double gridPrice;
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    public LottoGrid(String id, String numbers, double gridPrice) {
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
