package app.model;

import java.util.Date;

/**
 * Flags such as isCredit and isCommitted are ints, not booleans; amount, balance and fee are
 * doubles.
 */
public class HistoryEntry {
    @L4.c_2("historyId") private int historyId;
    @L4.c_2("description") private String description;
    @L4.c_2("date") private Date date;
    @L4.c_2("amount") private double amount;
    @L4.c_2("isCredit") private int isCredit;
    @L4.c_2("typeId") private int typeId;
    @L4.c_2("isCommitted") private int isCommitted;
    @L4.c_2("balance") private double balance;
    @L4.c_2("comment") private String comment;
    @L4.c_2("mailSent") private int mailSent;
    @L4.c_2("mttCode") private String mttCode;
    @L4.c_2("tempInfo") private String tempInfo;
    @L4.c_2("idIni") private int idIni;
    @L4.c_2("zeed") private int zeed;
    @L4.c_2("fee") private double fee;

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
     * Maps the given code to a label, not this entry's typeId; pass getTypeId() to describe this
     * entry.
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

        // Any other code, including 0 and 19 through 1002, yields an empty string, never null.
        return "";
    }

    public int getTypeId() {
        return typeId;
    }
}
