/*
 * Lists DrawResult entries from the "draws" key along with the inherited error block; the list is
 * null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawResultListResponse extends BaseResponse {
    @SerializedName("draws") private List<DrawResult> draws;

    public List<DrawResult> getDraws() {
        return draws;
    }
}
