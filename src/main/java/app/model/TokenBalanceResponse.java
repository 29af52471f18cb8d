package app.model;

/**
 * Same fields as WalletBalanceResponse; only balance is readable, token is not.
 */
public class TokenBalanceResponse extends BaseResponse {
    @L4.c_2("token") private String token;
    @L4.c_2("balance") private double balance;

    public double getBalance() {
        return balance;
    }
}
