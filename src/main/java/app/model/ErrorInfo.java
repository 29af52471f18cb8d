package app.model;

/**
 * Mutable through setters, so code can build one locally; errorCode is 0 until set.
 */
public class ErrorInfo {
    @L4.c_2("errorcode") private int errorCode;
    @L4.c_2("errormsg") private String errorMessage;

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
