/*
 * Holds the password regex, with one lookahead per required class: "Ab1!" matches, but "Ab12" does
 * not.
 */
package app.security;

/**
 * A password needs at least one capital letter, one small letter, one digit and one special
 * character.
 */
public class PasswordPolicy {

    private static final String PATTERN = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[^A-Za-z\\d]).+$";

    public static String getPattern() {
        return PATTERN;
    }
}
