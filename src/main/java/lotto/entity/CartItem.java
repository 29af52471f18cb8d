/*
 * Room entity holding a bouquet's string id and its grid count, keyed by a generated rowId.
 */
package lotto.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Loto bouquet of the local cart (a number of random grids), a row of loto_bouquet.
 */
@Entity(tableName = "loto_bouquet")
public class CartItem {
    private String id;
    private int numberOfGrids;
    /**
     * rowId stays 0 from the constructor, which makes Room generate a key on insert, and setRowId
     * lets Room fill it in when it reads rows back. id is not the key, so rows may share it.
     */
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    public CartItem(String id, int numberOfGrids) {
        this.id = id;
        this.numberOfGrids = numberOfGrids;
    }

    public String getId() {
        return id;
    }

    public int getNumberOfGrids() {
        return numberOfGrids;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
