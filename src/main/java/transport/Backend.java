/*
 * Contract for a backend that flushes, schedules delayed work tagged with a drop reason and a
 * string, and exposes client metrics.
 */
package transport;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

public interface Backend {

  void flush();

    void schedule(long delay, LogEventDropped.Reason jobInfo, String str);

  ClientMetrics getStore();
}
