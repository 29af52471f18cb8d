/*
 * Holds a title and a text from JSON; only the text has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("title") private String title;
    @SerializedName("text") private String text;

    public String getText() {
        return text;
    }
}
