/*
 * Maps a result of type R to a new pending result of type S, passing statuses through unchanged
 * unless transformStatus is overridden.
 */
package api.result;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ResultTransform<R extends Result, S extends Result> {

    public Status transformStatus(Status status) { return status; }

    public abstract PendingResult<S> then(R r);

}
