/*
 * Request body for placing a play. Gson writes each field under its annotated key, and the keys
 * mix capitalised names (Token, Sequence, GridsSelected) with lower camel case ones.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class PlayBody {
    @SerializedName("Token")
    private String token;
    /**
     * drawNumber is sent as a JSON string here, while TokenDrawBody sends it as a number.
     */
    @SerializedName("drawNumber")
    private String drawNumber;
    @SerializedName("Sequence")
    private String sequence;
    /**
     * numDraws, withZeed and saveToFavorite are sent as JSON numbers exactly as given; nothing
     * here checks their range.
     */
    @SerializedName("numDraws")
    private int numDraws;
    @SerializedName("withZeed")
    private int withZeed;
    @SerializedName("saveToFavorite")
    private int saveToFavorite;
    @SerializedName("GridsSelected")
    private String gridsSelected;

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
