/*
 * Carries a social sign-in's details to the sign-up page as an immutable value. All six fields are
 * set once in the constructor and only read afterwards, so every subscriber on the bus sees the
 * same data. Nothing is checked: any string may be null or empty, and signInType is kept exactly
 * as passed.
 */
package events;

/**
 * Posted on the shared bus when a social account (1 Google, 2 Facebook) is not registered yet; the
 * sign-up page fills its form from it.
 */
public class LoginEvent {
    private final String username;
    private final String password;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final int signInType;

    public LoginEvent(String username, String password, String firstName, String lastName, String email, int signInType) {
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.signInType = signInType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public int getSignInType() {
        return signInType;
    }
}
