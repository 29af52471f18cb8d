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
    a_2<String> callback = new a_2<String>() {
      @Override public void c(String result) { got.add(result); }
      @Override public void a(Throwable cause) { got.add(cause); }
    };
    IllegalStateException boom = new IllegalStateException("boom");
    SettableFuture<String> value = SettableFuture.create();
    b_2.a(value, callback, MoreExecutors.directExecutor());
    value.set("v");
    b_2.a(Futures.immediateFailedFuture(boom), callback, MoreExecutors.directExecutor());
    ListenableFutureTask<String> task = ListenableFutureTask.create(() -> { throw boom; });
    task.run();
    b_2.a(task, callback, MoreExecutors.directExecutor());
    assertEquals(Arrays.asList("v", boom, boom), got);
    assertThrows(IllegalStateException.class, () -> b_2.b(SettableFuture.create()));
  }
}
