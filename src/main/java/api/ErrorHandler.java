/*
 * Builds an ErrorInfo from any Throwable, so callers get one message shape whatever the kind of
 * failure.
 */
package api;

import android.content.Context;

import com.ixvadex.lldj.api.RetrofitException;

import app.model.ErrorInfo;

/**
 * Turns a failure into the ErrorInfo a screen shows: the server's own for an API error, else the
 * HTTP status code (or -1) with the text of LotoClient.getErrorMessage.
 */
public class ErrorHandler {

    public static ErrorInfo parse(Throwable t, Context context) {
        RetrofitException e = LotoClient.asRetrofitException(t);
        if (e.getErrorInfo() != null) {
            return e.getErrorInfo();
        }
        ErrorInfo info = new ErrorInfo();
        // Only an HTTP failure has a response to read a code from, so a 404 reply gives 404, while
        // network, data and other failures give -1.
        info.setErrorCode(e.getKind() == RetrofitException.ErrorType.HTTP ? e.getResponse().code() : -1);
        info.setErrorMessage(LotoClient.getErrorMessage(context, e));
        return info;
    }
}
