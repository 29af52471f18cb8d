package app.model;

import java.util.Date;

/**
 * Numeric fields are primitives, so an unset jackpot or draw number reads as 0, not null; only
 * drawDate can be null.
 */
public class JackpotDraw {
    @L4.c_2("lotojackpotUSD")
    private double lotoJackpotUSD;
    @L4.c_2("zeedjackpotUSD")
    private double zeedJackpotUSD;
    @L4.c_2("lotojackpotLBP")
    private double lotoJackpotLBP;
    @L4.c_2("zeedjackpotLBP")
    private double zeedJackpotLBP;
    @L4.c_2("drawnumber")
    private int drawNumber;
    /**
     * Held as int here, while DrawInfoResponse keeps fees as float.
     */
    @L4.c_2("orderTransactionFees")
    private int orderTransactionFees;
    @L4.c_2("drawdate")
    private Date drawDate;


    public Date getDrawDate() {
        return drawDate;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    public double getLotoJackpotUSD() {
        return lotoJackpotUSD;
    }

    public int getOrderTransactionFees() {
        return orderTransactionFees;
    }

    public double getZeedJackpotUSD() {
        return zeedJackpotUSD;
    }

    public void setDrawDate(Date drawDate) {
        this.drawDate = drawDate;
    }

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }
}
