package com.ixvadex.lldj.api;

import com.google.gson.JsonParseException;

import app.model.ErrorInfo;

import retrofit2.Response;

import java.io.IOException;

/**
 * Single unchecked exception for every API failure. The kind tells which factory built it, and
 * only HTTP errors carry url and response.
 */
public class RetrofitException extends RuntimeException {

    /**
     * Request url, set for HTTP errors
     */
    private final String url;
    /**
     * Response, set for HTTP errors
     */
    private final Response<?> response;
    /**
     * Kind of failure
     */
    private final ErrorType kind;
    /**
     * Server error, set for API errors
     */
    private ErrorInfo errorInfo;

    /**
     * Package-private so that instances come from the static factories, which fix the kind and
     * decide which fields stay null.
     */
    RetrofitException(String message, String url, Response<?> response, ErrorType kind, Throwable exception) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
    }

    /**
     * Instantiate an HTTP error with given url and response
     *
     * @param url      request url
     * @param response response
     * @return new instance of {@link RetrofitException}
     */
    public static RetrofitException fromHttpError(String url, Response<?> response) {
        // response must be non-null. The message joins response.code() and response.message() with one
        // space, and HTTP errors carry no cause.
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, ErrorType.HTTP, null);
    }

    /**
     * Instantiate a data error from {@link JsonParseException}
     *
     * @param exception the parse failure
     * @return new instance of {@link RetrofitException}
     */
    public static RetrofitException fromParseError(JsonParseException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorType.DATA, exception);
    }

    /**
     * Instantiate a network error from {@link IOException}
     *
     * @param exception the network failure
     * @return new instance of {@link RetrofitException}
     */
    public static RetrofitException fromNetworkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorType.NETWORK, exception);
    }

    /**
     * Instantiate an unexpected error from {@link Throwable}
     *
     * @param exception the unexpected failure
     * @return new instance of {@link RetrofitException}
     */
    public static RetrofitException fromUnexpected(Throwable exception) {
        // exception must be non-null because its message is read. The original throwable is kept
        // as the cause.
        return new RetrofitException(exception.getMessage(), null, null, ErrorType.UNEXPECTED, exception);
    }

    /**
     * Instantiate an API error: a reply whose errorinfo carries a code other than 0
     *
     * @param errorInfo the server's code and message
     * @return new instance of {@link RetrofitException}
     */
    public static RetrofitException fromApiError(ErrorInfo errorInfo) {
        RetrofitException exception = new RetrofitException(errorInfo.getErrorMessage(), null, null, ErrorType.API, null);
        exception.errorInfo = errorInfo;
        return exception;
    }

    /**
     * Null for every kind except API.
     */
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public ErrorType getKind() {
        return kind;
    }

    /**
     * Null for every kind except HTTP.
     */
    public Response<?> getResponse() {
        return response;
    }

    public enum ErrorType {
        NETWORK,
        HTTP,
        DATA,
        UNEXPECTED,
        API
    }
}
