/*
 * Lists GridPrice entries from the "grids" key along with the inherited error block; the list is
 * null if that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridPriceListResponse extends BaseResponse {
    @SerializedName("grids") private List<GridPrice> grids;

    public List<GridPrice> getGrids() {
        return grids;
    }
}
