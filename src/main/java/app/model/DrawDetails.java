/*
 * Holds the full outcome of one draw read from JSON: draw number, date, video link, seven balls,
 * five prize tiers with amounts and winner counts, and a zeed block with four numbers, four
 * prizes, winner counts and jackpot amounts. The JSON keys have their own spelling (for example
 * "B1" and "drawnumber"), so @SerializedName ties each key to its field. Only isHasZeed computes
 * anything; every other getter returns its field as parsed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DrawDetails {
    /**
     * Zeed winner counts for tiers 3 and 4 and prizes for tiers 1 to 4; the counts for tiers 1 and
     * 2 are declared at the end of the class. Prizes are doubles, so a value like 12.5 survives
     * parsing.
     */
    @SerializedName("zeedwinners3")
    private int zeedWinners3;
    @SerializedName("zeedwinners4")
    private int zeedWinners4;
    @SerializedName("zeedprize1")
    private double zeedPrize1;
    @SerializedName("zeedprize2")
    private double zeedPrize2;
    @SerializedName("zeedprize3")
    private double zeedPrize3;
    @SerializedName("zeedprize4")
    private double zeedPrize4;
    @SerializedName("drawnumber") private int drawNumber;
    /**
     * Gson turns the "drawdate" text into a Date using the date settings of the Gson instance
     * doing the parse; a missing key leaves the field null.
     */
    @SerializedName("drawdate") private Date drawDate;
    @SerializedName("videolink") private String videoLink;
    /**
     * B1 to B7 fill ball1 to ball7 in order, and any missing ball stays 0.
     */
    @SerializedName("B1") private int ball1;
    @SerializedName("B2") private int ball2;
    @SerializedName("B3") private int ball3;
    @SerializedName("B4") private int ball4;
    @SerializedName("B5") private int ball5;
    @SerializedName("B6") private int ball6;
    @SerializedName("B7") private int ball7;
    /**
     * Prize and winner fields pair up by tier number, so "prize2" and "winners2" both describe
     * tier 2.
     */
    @SerializedName("prize1") private double prize1;
    @SerializedName("winners1") private int winners1;
    @SerializedName("prize2") private double prize2;
    @SerializedName("winners2") private int winners2;
    @SerializedName("prize3") private double prize3;
    @SerializedName("winners3") private int winners3;
    @SerializedName("prize4") private double prize4;
    @SerializedName("winners4") private int winners4;
    @SerializedName("prize5") private double prize5;
    @SerializedName("winners5") private int winners5;
    @SerializedName("haszeed") private int hasZeed;
    @SerializedName("zeednumber") private String zeedNumber;
    @SerializedName("zeednumber2") private String zeedNumber2;
    @SerializedName("zeednumber3") private String zeedNumber3;
    @SerializedName("zeednumber4") private String zeedNumber4;
    @SerializedName("zeedjackpot") private double zeedJackpot;
    @SerializedName("zeednextjackpot") private double zeedNextJackpot;
    @SerializedName("zeedwinners1")
    private int zeedWinners1;
    @SerializedName("zeedwinners2")
    private int zeedWinners2;

    public double getZeedPrize2() {
        return zeedPrize2;
    }

    public double getZeedPrize3() {
        return zeedPrize3;
    }

    public double getZeedPrize4() {
        return zeedPrize4;
    }

    public int getZeedWinners1() {
        return zeedWinners1;
    }

    public int getBall1() {
        return ball1;
    }

    public int getBall2() {
        return ball2;
    }

    public int getBall3() {
        return ball3;
    }

    public int getBall4() {
        return ball4;
    }

    public int getBall5() {
        return ball5;
    }

    public int getBall6() {
        return ball6;
    }

    public int getBall7() {
        return ball7;
    }

    public Date getDrawDate() {
        return drawDate;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    /**
     * True only when the flag is exactly 1; 0, a missing key (which leaves 0) or any other value
     * such as 2 gives false, and the boxed result is never null.
     */
    public Boolean isHasZeed() {
        return hasZeed == 1;
    }

    public double getPrize1() {
        return prize1;
    }

    public double getPrize2() {
        return prize2;
    }

    public double getPrize3() {
        return prize3;
    }

    public double getPrize4() {
        return prize4;
    }

    public double getPrize5() {
        return prize5;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public int getWinners1() {
        return winners1;
    }

    public int getWinners2() {
        return winners2;
    }

    public int getWinners3() {
        return winners3;
    }

    public int getWinners4() {
        return winners4;
    }

    public int getWinners5() {
        return winners5;
    }

    public String getZeedNumber() {
        return zeedNumber;
    }

    public String getZeedNumber2() {
        return zeedNumber2;
    }

    public String getZeedNumber3() {
        return zeedNumber3;
    }

    public String getZeedNumber4() {
        return zeedNumber4;
    }

    public double getZeedPrize1() {
        return zeedPrize1;
    }
}
