/*
 * Base class for response models that carries the "errorinfo" block, which stays null when that
 * key is absent, plus an "insertId" string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("insertId") private String insertId;
    @SerializedName("errorinfo") private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
