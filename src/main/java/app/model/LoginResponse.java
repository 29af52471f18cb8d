package app.model;

/**
 * Same first four login fields as UserProfile, but only token and balance are readable.
 */
public class LoginResponse extends BaseResponse {
    @L4.c_2("firstname") private String firstName;
    @L4.c_2("lastname") private String lastName;
    @L4.c_2("token") private String token;
    @L4.c_2("balance") private double balance;

    public double getBalance() {
        return balance;
    }

    public String getToken() {
        return token;
    }
}
