/*
 * Holds a token and a balance alongside the inherited error block; only the balance has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class WalletBalanceResponse extends BaseResponse {
    @SerializedName("token") private String token;
    @SerializedName("balance") private double balance;

    public double getBalance() {
        return balance;
    }
}
