package app.model;

import java.util.Date;

/**
 * Read-only from outside, with getters only; drawCount and remainingDraws are stored
 * independently, with no check tying them.
 */
public class Subscription {
    /**
     * A long, so order ids above 2,147,483,647 fit.
     */
    @L4.c_2("orderid")
    private long orderId;
    @L4.c_2("startdrawnumber")
    private int startDrawNumber;
    @L4.c_2("enddrawnumber")
    private int endDrawNumber;
    @L4.c_2("drawcount")
    private int drawCount;
    @L4.c_2("remainingdraws")
    private int remainingDraws;
    @L4.c_2("gridcountperdraw")
    private int gridCountPerDraw;
    @L4.c_2("startdate")
    private Date startDate;
    @L4.c_2("enddate")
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
