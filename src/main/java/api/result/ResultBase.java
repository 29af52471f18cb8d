/*
 * Declares an empty abstract base type parameterised by a result type.
 */
package api.result;

import com.google.android.gms.common.api.Result;

public abstract class ResultBase<R extends Result> { }
