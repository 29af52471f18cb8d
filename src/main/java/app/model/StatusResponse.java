/*
 * Holds status and message strings; unlike most responses here, it has no error block.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status") private String status;
    @SerializedName("message") private String message;

    public String getStatus() {
        return status;
    }
}
