package app.model;

import java.util.Date;

/**
 * Primitive fields read 0 when unset and Strings read null, so a missing ball or prize looks like
 * a real 0.
 */
public class DrawDetails {
    /**
     * Zeed winners and prizes follow the same numeric suffix pattern as the main prizes.
     */
    @L4.c_2("zeedwinners3")
    private int zeedWinners3;
    @L4.c_2("zeedwinners4")
    private int zeedWinners4;
    @L4.c_2("zeedprize1")
    private double zeedPrize1;
    @L4.c_2("zeedprize2")
    private double zeedPrize2;
    @L4.c_2("zeedprize3")
    private double zeedPrize3;
    @L4.c_2("zeedprize4")
    private double zeedPrize4;
    @L4.c_2("drawnumber") private int drawNumber;
    @L4.c_2("drawdate") private Date drawDate;
    @L4.c_2("videolink") private String videoLink;
    /**
     * Seven balls, B1 to B7, each with its own getter; no ordering or range check is applied.
     */
    @L4.c_2("B1") private int ball1;
    @L4.c_2("B2") private int ball2;
    @L4.c_2("B3") private int ball3;
    @L4.c_2("B4") private int ball4;
    @L4.c_2("B5") private int ball5;
    @L4.c_2("B6") private int ball6;
    @L4.c_2("B7") private int ball7;
    /**
     * Each prizeN pairs with winnersN by suffix, 1 through 5; prizes are doubles and winner counts
     * are ints.
     */
    @L4.c_2("prize1") private double prize1;
    @L4.c_2("winners1") private int winners1;
    @L4.c_2("prize2") private double prize2;
    @L4.c_2("winners2") private int winners2;
    @L4.c_2("prize3") private double prize3;
    @L4.c_2("winners3") private int winners3;
    @L4.c_2("prize4") private double prize4;
    @L4.c_2("winners4") private int winners4;
    @L4.c_2("prize5") private double prize5;
    @L4.c_2("winners5") private int winners5;
    @L4.c_2("haszeed") private int hasZeed;
    /**
     * Zeed numbers are Strings, so leading zeros such as "0421" survive, which an int would lose.
     */
    @L4.c_2("zeednumber") private String zeedNumber;
    @L4.c_2("zeednumber2") private String zeedNumber2;
    @L4.c_2("zeednumber3") private String zeedNumber3;
    @L4.c_2("zeednumber4") private String zeedNumber4;
    @L4.c_2("zeedjackpot") private double zeedJackpot;
    @L4.c_2("zeednextjackpot") private double zeedNextJackpot;
    @L4.c_2("zeedwinners1")
    private int zeedWinners1;
    @L4.c_2("zeedwinners2")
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
     * True only when hasZeed is exactly 1; 0, 2 or any other value gives false, never null.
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
