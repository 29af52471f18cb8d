/*
 * Holds a title and body text read from the JSON keys "title" and "text", each returned unchanged
 * by its getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Announcement {
    @SerializedName("title") private String title;
    @SerializedName("text") private String text;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
