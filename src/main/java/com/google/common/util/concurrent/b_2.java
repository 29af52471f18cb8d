package com.google.common.util.concurrent;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class b_2 extends GwtFuturesCatchingSpecialization {

  /**
   * Registers the callback to run on the executor once the future completes.
   */
  public static <V> void a(
      final ListenableFuture<V> future,
      final com.google.common.util.concurrent.a_2<? super V> callback,
      Executor executor) {
    // Checked here so a null callback fails at the call site instead of later inside the listener.
    Preconditions.checkNotNull(callback);
    future.addListener(new a_2<>(future, callback), executor);
  }

  /**
   * Reads the result of an already completed future; interrupts during the read do not abort it.
   */
  public static <V> V b(Future<V> future) throws ExecutionException {
    // Fails with IllegalStateException instead of blocking when the future is not yet done.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }

  /**
   * Listener that routes the future's outcome to exactly one callback method.
   */
  private static final class a_2<V> implements Runnable {
    final Future<V> m;
    final com.google.common.util.concurrent.a_2<? super V> n;

    a_2(Future<V> future, com.google.common.util.concurrent.a_2<? super V> callback) {
      this.m = future;
      this.n = callback;
    }

    @Override
    public void run() {
      // Fast path: a failed future can report its cause without going through get()
      if (m instanceof InternalFutureFailureAccess) {
        Throwable throwable =
            InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) m);
        // A null result means no failure is known this way; the value is then read through get().
        if (throwable != null) {
          n.a(throwable);
          return;
        }
      }
      final V value;
      try {
        // The listener runs only after completion, so the isDone check in b() passes here.
        value = b(m);
      } catch (ExecutionException e) {
        n.a(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        n.a(e);
        return;
      }
      // Called outside the try so that an exception thrown by c() is not reported again through
      // a().
      n.c(value);
    }

    @Override
    public String toString() {
      // Only the callback is shown, not the future.
      return MoreObjects.toStringHelper(this)
          .addValue(n)
          .toString();
    }
  }
}
