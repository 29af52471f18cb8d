package app.model;

/**
 * Does not extend BaseResponse, so it carries no errorInfo or insertId.
 */
public class StatusResponse {
    @L4.c_2("status") private String status;
    @L4.c_2("message") private String message;

    public String getStatus() {
        return status;
    }
}
