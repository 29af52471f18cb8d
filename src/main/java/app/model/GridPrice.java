/*
 * Pairs a grid price, kept as a string, with an integer order transaction fee.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GridPrice {
    @SerializedName("gridPrice") private String gridPrice;
    @SerializedName("orderTransactionFee")  private int orderTransactionFee;

    /**
     * Widens the stored int to a float, so a fee of 5 comes back as 5.0f.
     */
    public float getOrderTransactionFee() {
        return orderTransactionFee;
    }

    public String getGridPrice() {
        return gridPrice;
    }
}
