/*
 * Holds jackpot amounts for one draw in USD and LBP for loto and for zeed, plus the draw number,
 * date and an integer order transaction fee. The draw number and date also have setters, so they
 * can be set after parsing or on an instance built without JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JackpotDraw {
    @SerializedName("lotojackpotUSD")
    private double lotoJackpotUSD;
    @SerializedName("zeedjackpotUSD")
    private double zeedJackpotUSD;
    @SerializedName("lotojackpotLBP")
    private double lotoJackpotLBP;
    @SerializedName("zeedjackpotLBP")
    private double zeedJackpotLBP;
    @SerializedName("drawnumber")
    private int drawNumber;
    /**
     * Declared as an int here, while DrawInfoResponse reads the same key into a float.
     */
    @SerializedName("orderTransactionFees")
    private int orderTransactionFees;
    @SerializedName("drawdate")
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
