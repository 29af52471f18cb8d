/*
 * Builds pending results that are already complete: each factory creates the pending object, sets
 * its result at once and returns it, so await and callbacks see the value with no further work.
 */
package api.result;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.api.internal.StatusPendingResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResults {

    public static <R extends Result> PendingResult<R> immediateResult(R result, GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // Only failed results are accepted here, and a result whose status reports success is
        // rejected; immediateStatusResult takes any status, successful or not.
        Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        ConstantPendingResult<R> pendingResult = new ConstantPendingResult<>(client, result);
        pendingResult.setResult(result);
        return pendingResult;
    }

    public static PendingResult<Status> immediateStatusResult(Status status, GoogleApiClient client) {
        Preconditions.checkNotNull(status, "Result must not be null");
        BasePendingResult<Status> pendingResult = new StatusPendingResult(client);
        pendingResult.setResult(status);
        return pendingResult;
    }

}
