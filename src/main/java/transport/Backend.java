package transport;

import report.JobRecord;
import report.StoreReport;

/**
 * Backend that flushes, schedules jobs and exposes a store report.
 */
public interface Backend {

  void flush();

    void schedule(long delay, JobRecord.Info jobInfo, String str);

  StoreReport getStore();
}
