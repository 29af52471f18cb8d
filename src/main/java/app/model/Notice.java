package app.model;

/**
 * Same title and text pair as Announcement, but only text is readable.
 */
public class Notice {
    @L4.c_2("title") private String title;
    @L4.c_2("text") private String text;

    public String getText() {
        return text;
    }
}
