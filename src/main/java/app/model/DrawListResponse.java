/*
 * Lists JackpotDraw entries from the "draws" key along with the inherited error block; the list is
 * null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawListResponse extends BaseResponse {
    @SerializedName("draws") private List<JackpotDraw> draws;

    public List<JackpotDraw> getDraws() {
        return draws;
    }
}
