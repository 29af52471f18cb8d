package app.model;

/**
 * Same fields as TokenBalanceResponse; balance is a double, so 0.1 is inexact.
 */
public class WalletBalanceResponse extends BaseResponse {
    @L4.c_2("token") private String token;
    @L4.c_2("balance") private double balance;

    public double getBalance() {
        return balance;
    }
}
