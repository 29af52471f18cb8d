package app.model;

import java.util.List;

public class GridListResponse extends BaseResponse {
    @L4.c_2("grids") private List<CartItem> grids;

    /**
     * Returns the held list itself; it stays null until assigned.
     */
    public List<CartItem> getGrids() {
        return grids;
    }
}
