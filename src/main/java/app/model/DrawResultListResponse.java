package app.model;

import java.util.List;

public class DrawResultListResponse extends BaseResponse {
    @L4.c_2("draws") private List<DrawResult> draws;

    /**
     * Returns the held list itself; null until assigned, never copied.
     */
    public List<DrawResult> getDraws() {
        return draws;
    }
}
