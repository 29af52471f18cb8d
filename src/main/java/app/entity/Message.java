/*
 * Declares the one accessor a text row needs; a CharSequence lets rows carry styled text.
 */
package app.entity;

/**
 * A text row of the server cart list (e.g. a total line).
 */
public interface Message {

    CharSequence getText();
}
