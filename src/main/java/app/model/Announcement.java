package app.model;

/**
 * Title and text pair; either reads null when unset.
 */
public class Announcement {
    @L4.c_2("title") private String title;
    @L4.c_2("text") private String text;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
