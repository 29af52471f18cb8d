/*
 * Describes one account history record read from JSON: its id, description, date, amount, running
 * balance, fee and numeric type code, plus several integer flags and text fields. Getters expose
 * the amount, date, id and type code, and describeType turns a type code into a display label.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class HistoryEntry {
    @SerializedName("historyId") private int historyId;
    @SerializedName("description") private String description;
    @SerializedName("date") private Date date;
    @SerializedName("amount") private double amount;
    /**
     * isCredit, isCommitted and the other flags stay raw ints; no method here turns them into
     * booleans.
     */
    @SerializedName("isCredit") private int isCredit;
    @SerializedName("typeId") private int typeId;
    @SerializedName("isCommitted") private int isCommitted;
    @SerializedName("balance") private double balance;
    @SerializedName("comment") private String comment;
    @SerializedName("mailSent") private int mailSent;
    @SerializedName("mttCode") private String mttCode;
    @SerializedName("tempInfo") private String tempInfo;
    @SerializedName("idIni") private int idIni;
    @SerializedName("zeed") private int zeed;
    @SerializedName("fee") private double fee;

    public double getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public int getHistoryId() {
        return historyId;
    }

    /**
     * Maps a type code to a fixed English label through a switch. It takes the code as an argument
     * rather than reading typeId, so the caller supplies it, for example from getTypeId();
     * describeType(3) returns "Winnings".
     */
    public String describeType(int type) {
        switch (type) {
            case 1: return "Loto Played";
            case 2: return "Recharge";
            case 3: return "Winnings";
            case 4: return "Refund";
            case 5: return "Cash Deposit";
            case 6: return "Check Deposit";
            case 7: return "Credit Card Deposit";
            case 8: return "Wire Transfer Deposit";
            case 9: return "Check Retrieval";
            case 10: return "Withdrawal Request";
            case 11: return "Nothing";
            case 12: return "Cash Retrieval";
            case 13: return "Vouchers and Coupons";
            case 14: return "Yannasib Played";
            case 15: return "MTC Accepted";
            case 16: return "Delayed Credit Card Transaction";
            case 17: return "104 Cash Retrieval";
            case 18: return "104 Check Retrieval";
            case 1003: return "Suyool Deposit";
        }

        // Codes outside 1 to 18 and 1003, such as 0 or 19, fall through to an empty string rather
        // than null.
        return "";
    }

    public int getTypeId() {
        return typeId;
    }
}
