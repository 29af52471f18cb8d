package app.model;

import java.util.List;

public class GridSetResponse extends BaseResponse {
    @L4.c_2("grids") private List<CartItem> grids;

    /**
     * Same shape as GridListResponse; returns the held list, null until assigned.
     */
    public List<CartItem> getGrids() {
        return grids;
    }
}
