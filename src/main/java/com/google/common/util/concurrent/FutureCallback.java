package com.google.common.util.concurrent;

/**
 * Outcome callback for a future; the listener in FutureCallbacks calls one of these per run.
 */
public interface FutureCallback<V> {
  /**
   * Receives the completed value, which may be null.
   */
  void onSuccess(V result);

  /**
   * Receives the failure; an ExecutionException arrives already unwrapped to its cause.
   */
  void onFailure(Throwable cause);
}
