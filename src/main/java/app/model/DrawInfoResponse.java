/*
 * Carries figures for one draw: its number and date, basic price, maximum prize and multiplier,
 * paired beddor and hayalla winnings for levels 3, 4 and 5, and order transaction fees. It extends
 * BaseResponse, so the same object also exposes the "errorinfo" block. Every amount is a float,
 * and only drawNumber can be changed after parsing, through setDrawNumber.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DrawInfoResponse extends BaseResponse {
    @SerializedName("drawDate") private Date drawDate;
    @SerializedName("drawNumber") private int drawNumber;
    /**
     * A float keeps about seven significant digits, so an amount like 123456789 reads back as
     * 123456792.
     */
    @SerializedName("maxPrize") private float maxPrize;
    @SerializedName("basicPrice") private float basicPrice;
    @SerializedName("maxMultiplier") private float maxMultiplier;
    @SerializedName("beddorWinnings3") private float beddorWinnings3;
    @SerializedName("hayallaWinnings3") private float hayallaWinnings3;
    @SerializedName("beddorWinnings4") private float beddorWinnings4;
    @SerializedName("hayallaWinnings4") private float hayallaWinnings4;
    @SerializedName("beddorWinnings5") private float beddorWinnings5;
    @SerializedName("hayallaWinnings5") private float hayallaWinnings5;
    @SerializedName("orderTransactionFees") private float orderTransactionFees;

    public float getBasicPrice() {
        return basicPrice;
    }

    public float getBeddorWinnings3() {
        return beddorWinnings3;
    }

    public float getBeddorWinnings4() {
        return beddorWinnings4;
    }

    public float getBeddorWinnings5() {
        return beddorWinnings5;
    }

    public Date getDrawDate() {
        return drawDate;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    public float getHayallaWinnings3() {
        return hayallaWinnings3;
    }

    public float getHayallaWinnings4() {
        return hayallaWinnings4;
    }

    public float getHayallaWinnings5() {
        return hayallaWinnings5;
    }

    public float getMaxMultiplier() {
        return maxMultiplier;
    }

    public float getMaxPrize() {
        return maxPrize;
    }

    public float getOrderTransactionFees() {
        return orderTransactionFees;
    }

    /**
     * Replaces the value parsed from "drawNumber"; no other field in this class has a setter.
     */
    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }
}
