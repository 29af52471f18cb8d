package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class TransactionHistoryBody extends TokenBody {
    /**
     * Dates go through as strings untouched. No format check or from-before-to check happens here.
     */
    public TransactionHistoryBody(String token, int transactionType, String fromDate, String toDate) {
        super(token);
        this.transactionType = transactionType;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @c_2("transactionType")
    private int transactionType;
    @c_2("fromDate")
    private String fromDate;
    @c_2("toDate")
    private String toDate;
}
