/*
 * Holds an error code and message parsed from "errorcode" and "errormsg"; both fields have
 * setters, so code can also build or change an error without any JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
    @SerializedName("errorcode") private int errorCode;
    @SerializedName("errormsg") private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
