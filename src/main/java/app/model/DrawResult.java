/*
 * Holds one draw's outcome as three result strings (result3, result4, result5), plus the draw
 * number, date and video link, read from lowercase JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DrawResult {
    @SerializedName("closed") private int closed;
    /**
     * Results are kept as the strings the JSON sends, so a caller that needs the individual digits
     * must split or parse them itself.
     */
    @SerializedName("result3") private String result3;
    @SerializedName("result4") private String result4;
    @SerializedName("result5") private String result5;
    @SerializedName("drawnumber") private int drawNumber;
    @SerializedName("drawdate") private Date drawDate;
    @SerializedName("videolink") private String videoLink;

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
