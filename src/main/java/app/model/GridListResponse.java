/*
 * Lists CartItem entries from the "grids" key along with the inherited error block; the list is
 * null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridListResponse extends BaseResponse {
    @SerializedName("grids") private List<CartItem> grids;

    public List<CartItem> getGrids() {
        return grids;
    }
}
