/*
 * Adapts a fixed result into a BasePendingResult whose failure path never builds a new result:
 * createFailedResult ignores the status it is given and hands back the object supplied at
 * construction.
 */
package api.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ConstantPendingResult<R extends Result> extends BasePendingResult<R> {

    private final Result result;

    public ConstantPendingResult(GoogleApiClient client, Result result) {
        super(client);
        this.result = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        return (R) result;
    }

}
