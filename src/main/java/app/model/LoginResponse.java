/*
 * Carries a first and last name, a token string and a numeric balance alongside the inherited
 * error block; getters expose only the token and the balance.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    @SerializedName("firstname") private String firstName;
    @SerializedName("lastname") private String lastName;
    @SerializedName("token") private String token;
    @SerializedName("balance") private double balance;

    public double getBalance() {
        return balance;
    }

    public String getToken() {
        return token;
    }
}
