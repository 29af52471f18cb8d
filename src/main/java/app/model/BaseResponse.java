package app.model;

/**
 * Every subclass inherits errorInfo; insertId has no getter and stays internal.
 */
public class BaseResponse {
    @L4.c_2("insertId") private String insertId;
    @L4.c_2("errorinfo") private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
