package app.model;

public class PriceInfo {
    @L4.c_2("ballNum") private int ballNum;
    /**
     * Only price0 is exposed, and as an int, unlike the long price1 and price2.
     */
    @L4.c_2("price0J") private int price0;
    @L4.c_2("price1J") private long price1;
    @L4.c_2("price2J") private long price2;

    public int getPrice0() {
        return price0;
    }
}
