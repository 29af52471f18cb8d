/*
 * Transaction history query: the inherited Token, a numeric transactionType, and fromDate and
 * toDate strings passed through in whatever format the caller supplies.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class TransactionHistoryBody extends TokenBody {
    public TransactionHistoryBody(String token, int transactionType, String fromDate, String toDate) {
        super(token);
        this.transactionType = transactionType;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @SerializedName("transactionType")
    private int transactionType;
    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;
}
