package app.model;

import java.util.Date;

public class DrawResult {
    @L4.c_2("closed") private int closed;
    /**
     * Results are Strings, so a value like "0421" keeps its leading zero, which an int would drop.
     */
    @L4.c_2("result3") private String result3;
    @L4.c_2("result4") private String result4;
    @L4.c_2("result5") private String result5;
    /**
     * drawNumber defaults to 0 when unset; drawDate defaults to null.
     */
    @L4.c_2("drawnumber") private int drawNumber;
    @L4.c_2("drawdate") private Date drawDate;
    @L4.c_2("videolink") private String videoLink;

    public Date getDrawDate() {
        return drawDate;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    public String getResult3() {
        return result3;
    }

    public String getResult4() {
        return result4;
    }

    public String getResult5() {
        return result5;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
