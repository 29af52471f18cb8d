package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class PlayBody {
    @c_2("Token")
    private String token;
    @c_2("drawNumber")
    private String drawNumber;
    @c_2("Sequence")
    private String sequence;
    @c_2("numDraws")
    private int numDraws;
    @c_2("withZeed")
    private int withZeed;
    @c_2("saveToFavorite")
    private int saveToFavorite;
    @c_2("GridsSelected")
    private String gridsSelected;

    /**
     * drawNumber is a String here, while TokenDrawBody uses an int. numDraws, withZeed and
     * saveToFavorite are ints stored without range checks.
     */
    public PlayBody(String token, String drawNumber, String sequence, int numDraws, int withZeed,
                    int saveToFavorite, String gridsSelected) {
        this.token = token;
        this.drawNumber = drawNumber;
        this.sequence = sequence;
        this.numDraws = numDraws;
        this.withZeed = withZeed;
        this.saveToFavorite = saveToFavorite;
        this.gridsSelected = gridsSelected;
    }
}
