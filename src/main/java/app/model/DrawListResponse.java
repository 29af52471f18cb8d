package app.model;

import java.util.List;

public class DrawListResponse extends BaseResponse {
    @L4.c_2("draws") private List<JackpotDraw> draws;

    /**
     * Returns the held list itself, so caller changes show up here.
     */
    public List<JackpotDraw> getDraws() {
        return draws;
    }
}
