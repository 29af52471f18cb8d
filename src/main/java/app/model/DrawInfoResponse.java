package app.model;

import java.util.Date;

/**
 * Only drawNumber has a setter; every other value is fixed once filled.
 */
public class DrawInfoResponse extends BaseResponse {
    @L4.c_2("drawDate") private Date drawDate;
    @L4.c_2("drawNumber") private int drawNumber;
    /**
     * Amounts are floats, exact for whole numbers only up to 16,777,216; 100,000,001 is held as
     * 100,000,000.
     */
    @L4.c_2("maxPrize") private float maxPrize;
    @L4.c_2("basicPrice") private float basicPrice;
    @L4.c_2("maxMultiplier") private float maxMultiplier;
    @L4.c_2("beddorWinnings3") private float beddorWinnings3;
    @L4.c_2("hayallaWinnings3") private float hayallaWinnings3;
    @L4.c_2("beddorWinnings4") private float beddorWinnings4;
    @L4.c_2("hayallaWinnings4") private float hayallaWinnings4;
    @L4.c_2("beddorWinnings5") private float beddorWinnings5;
    @L4.c_2("hayallaWinnings5") private float hayallaWinnings5;
    /**
     * A float here, while JackpotDraw keeps the same-named fees as an int.
     */
    @L4.c_2("orderTransactionFees") private float orderTransactionFees;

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

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }
}
