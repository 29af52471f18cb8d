/*
 * Reads a ball count and three prices; price0 is an int while price1 and price2 are longs, and
 * only price0 has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PriceInfo {
    @SerializedName("ballNum") private int ballNum;
    @SerializedName("price0J") private int price0;
    @SerializedName("price1J") private long price1;
    @SerializedName("price2J") private long price2;

    public int getPrice0() {
        return price0;
    }
}
