package com.google.common.util.concurrent;

/**
 * Outcome callback for a future; the listener in b_2 calls one of these per run.
 */
public interface a_2<V> {
  /**
   * Receives the completed value, which may be null.
   */
  void c(V result);

  /**
   * Receives the failure; an ExecutionException arrives already unwrapped to its cause.
   */
  void a(Throwable cause);
}
