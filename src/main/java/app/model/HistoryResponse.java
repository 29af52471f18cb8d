package app.model;

import java.util.List;

public class HistoryResponse extends BaseResponse {
    @L4.c_2("historyEntries") private List<HistoryEntry> historyEntries;

    /**
     * Returns the held list itself; null until assigned.
     */
    public List<HistoryEntry> getHistoryEntries() {
        return historyEntries;
    }
}
