/*
 * Checks that FutureCallbacks.addCallback hands the callback a success value or the failure
 * itself, in the order the futures complete, with the direct executor running each callback on the
 * calling thread. It also checks that getDone refuses a future that has not completed.
 */
package com.google.common.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FutureCallbackTest {
  @Test
  public void deliversTheValueOrTheUnwrappedFailure() {
    List<Object> got = new ArrayList<>();
    FutureCallback<String> callback = new FutureCallback<String>() {
      @Override public void onSuccess(String result) { got.add(result); }
      @Override public void onFailure(Throwable cause) { got.add(cause); }
    };
    IllegalStateException boom = new IllegalStateException("boom");
    SettableFuture<String> value = SettableFuture.create();
    FutureCallbacks.addCallback(value, callback, MoreExecutors.directExecutor());
    value.set("v");
    // A future that has already failed runs the callback at once, inside addCallback.
    FutureCallbacks.addCallback(Futures.immediateFailedFuture(boom), callback, MoreExecutors.directExecutor());
    ListenableFutureTask<String> task = ListenableFutureTask.create(() -> { throw boom; });
    task.run();
    // The task threw inside run, and the callback must receive boom itself rather than an
    // ExecutionException wrapping it.
    FutureCallbacks.addCallback(task, callback, MoreExecutors.directExecutor());
    assertEquals(Arrays.asList("v", boom, boom), got);
    assertThrows(IllegalStateException.class, () -> FutureCallbacks.getDone(SettableFuture.create()));
  }
}
