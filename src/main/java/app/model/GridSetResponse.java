/*
 * Has the same shape as GridListResponse: CartItem entries from "grids" plus the inherited error
 * block, with the list null if the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridSetResponse extends BaseResponse {
    @SerializedName("grids") private List<CartItem> grids;

    public List<CartItem> getGrids() {
        return grids;
    }
}
