/*
 * Keeps a result in a private field assigned by the protected constructor.
 */
package api.result;

import com.google.android.gms.common.api.Result;

public class ResultHolder<T extends Result> {

    private Result result;

    protected ResultHolder(T result) {
        this.result = result;
    }

}
