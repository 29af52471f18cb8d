/*
 * Receives a single finished result of type R through onResult.
 */
package api.result;

import com.google.android.gms.common.api.Result;

public interface ResultCallback<R extends Result> {

    void onResult(R result);

}
