/*
 * Describes one subscription order: its order id, first and last draw numbers, total and remaining
 * draw counts, grids per draw, and start and end dates.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Subscription {
    /**
     * Stored as a long, so order ids above 2147483647 still parse.
     */
    @SerializedName("orderid")
    private long orderId;
    @SerializedName("startdrawnumber")
    private int startDrawNumber;
    @SerializedName("enddrawnumber")
    private int endDrawNumber;
    @SerializedName("drawcount")
    private int drawCount;
    /**
     * Read directly from the JSON rather than computed from drawCount.
     */
    @SerializedName("remainingdraws")
    private int remainingDraws;
    @SerializedName("gridcountperdraw")
    private int gridCountPerDraw;
    @SerializedName("startdate")
    private Date startDate;
    @SerializedName("enddate")
    private Date endDate;

    public int getDrawCount() {
        return drawCount;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getGridCountPerDraw() {
        return gridCountPerDraw;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getRemainingDraws() {
        return remainingDraws;
    }

    public Date getStartDate() {
        return startDate;
    }
}
