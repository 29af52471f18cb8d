package app.model;

import java.util.List;

public class GridPriceListResponse extends BaseResponse {
    @L4.c_2("grids") private List<GridPrice> grids;

    /**
     * Returns the held list itself; null until assigned, never copied.
     */
    public List<GridPrice> getGrids() {
        return grids;
    }
}
