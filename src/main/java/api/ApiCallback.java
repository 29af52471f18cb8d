/*
 * Gives Retrofit callbacks one error path: subclasses implement onApiError and may override
 * onSuccess and onRetry. The class itself never resends a call, so Retry does nothing unless
 * onRetry does it.
 */
package api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;

import app.model.ErrorInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A reply reaches onResponse, which hands it to onSuccess; every failure (the client makes each a
 * RetrofitException, API errors included) reaches onApiError with its ErrorInfo. A lost connection
 * first asks the user whether to retry: "Retry" calls onRetry, which sends the request anew;
 * "Cancel" reports the error.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private final Context context;
    private ProgressDialog dialog;

    public ApiCallback(Context context) {
        this.context = context;
    }

    /** A progress dialog to dismiss before a failure is reported. */
    public void setDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // No check is made here: on calls from LotoClient's client, HTTP and API errors already go
        // to onFailure, so what arrives here is a success.
        onSuccess(call, response);
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Dismissed first so that the retry dialog, or whatever onApiError shows, is not left
        // under a progress dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        RetrofitException e = LotoClient.asRetrofitException(t);
        ErrorInfo errorInfo = ErrorHandler.parse(e, context);
        // A dialog is only built on an Activity that is not finishing; with any other Context a
        // network failure goes straight to onApiError.
        if (e.getKind() == RetrofitException.ErrorType.NETWORK && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(errorInfo.getErrorMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.api_retry, (d, which) -> onRetry())
                    .setNegativeButton(R.string.api_cancel, (d, which) -> onApiError(call, e, errorInfo))
                    .show();
        } else {
            onApiError(call, e, errorInfo);
        }
    }

    public abstract void onApiError(Call call, Throwable t, ErrorInfo errorInfo);

    /**
     * Empty by default, so Retry then only closes the dialog, with no new request and no
     * onApiError.
     */
    public void onRetry() {
    }
}
