/*
 * Declares an abstract pending result that callers either wait on with a time limit through await
 * or observe through a StatusListener that receives the completion Status.
 */
package api.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    @ResultIgnorabilityUnspecified
    public abstract R await(long time, TimeUnit units);

    public abstract void addStatusListener(StatusListener listener);

    public interface StatusListener {
        void onStatus(Status status);
    }

}
