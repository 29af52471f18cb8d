/*
 * addCallback wraps the callback in a CallbackListener and registers it on the future, so the
 * executor runs it once the future completes. The listener first tries the internal fast path for
 * a failure, then reads the value through getDone. It calls exactly one of onSuccess or onFailure.
 * getDone refuses futures that are not done and reads them without being stopped by interrupts.
 */
package com.google.common.util.concurrent;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureCallbacks extends GwtFuturesCatchingSpecialization {

  /**
   * Registers the callback to run on the executor once the future completes.
   */
  public static <V> void addCallback(
      final ListenableFuture<V> future,
      final FutureCallback<? super V> callback,
      Executor executor) {
    // Checked here so a null callback fails at the call site instead of later inside the listener.
    Preconditions.checkNotNull(callback);
    // The executor given here is the one on which the callback later runs.
    future.addListener(new CallbackListener<>(future, callback), executor);
  }

  /**
   * Reads the result of an already completed future; interrupts during the read do not abort it.
   */
  public static <V> V getDone(Future<V> future) throws ExecutionException {
    // Fails with IllegalStateException instead of blocking when the future is not yet done.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    // An interrupted get is retried, and the thread's interrupt flag is set again before the
    // result is returned.
    return Uninterruptibles.getUninterruptibly(future);
  }

  /**
   * Listener that routes the future's outcome to exactly one callback method.
   */
  private static final class CallbackListener<V> implements Runnable {
    final Future<V> future;
    final FutureCallback<? super V> callback;

    CallbackListener(Future<V> future, FutureCallback<? super V> callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      // Fast path: a failed future can report its cause without going through get()
      if (future instanceof InternalFutureFailureAccess) {
        Throwable throwable =
            InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
        // A null result means no failure is known this way; the value is then read through get().
        if (throwable != null) {
          callback.onFailure(throwable);
          return;
        }
      }
      final V value;
      try {
        // The listener runs only after completion, so the isDone check in getDone() passes here.
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // Called outside the try so that an exception thrown by onSuccess() is not reported again
      // through onFailure().
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      // Only the callback is shown, not the future.
      return MoreObjects.toStringHelper(this)
          .addValue(callback)
          .toString();
    }
  }
}
