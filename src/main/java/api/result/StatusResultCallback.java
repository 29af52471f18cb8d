/*
 * Splits a finished result by its status: successful results go to onSuccess, and failed ones pass
 * only their Status to onFailure and are then released if they are Releasable.
 */
package api.result;

import android.util.Log;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public abstract class StatusResultCallback<R extends Result> implements ResultCallback<R> {

    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(status);
            if (result instanceof Releasable) {
                // Release runs after onFailure, and a RuntimeException from it is only logged, so
                // it never escapes the callback; successful results are never released here, so
                // onSuccess owns them.
                try {
                    ((Releasable) result).release();
                } catch (RuntimeException e) {
                    Log.w("ResultCallbacks", "Unable to release ".concat(String.valueOf(result)), e);
                }
            }
        }
    }

    public abstract void onFailure(Status status);

    public abstract void onSuccess(R result);

}
