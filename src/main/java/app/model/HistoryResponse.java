/*
 * Lists HistoryEntry records from the "historyEntries" key along with the inherited error block;
 * the list is null if that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryResponse extends BaseResponse {
    @SerializedName("historyEntries") private List<HistoryEntry> historyEntries;

    public List<HistoryEntry> getHistoryEntries() {
        return historyEntries;
    }
}
