/*
 * Storage contract keyed by TransportContext. Events are persisted, loaded and deleted per
 * context, and pending ones can be checked or counted. Failures and the next attempt time are
 * recorded, and, being Closeable, the store is closed after use.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

public interface EventStore extends Closeable {

    PersistedEvent persist(TransportContext target, EventInternal message);

    void recordFailure(Iterable<PersistedEvent> events);

  void recordNextAttempt(TransportContext target, long nextAttempt);

  Iterable<TransportContext> loadPendingKeys();

  boolean hasPending(TransportContext target);

  long countPending(TransportContext target);

  int prune();

  Iterable<PersistedEvent> loadEvents(TransportContext target);

  void deleteAll(Iterable<PersistedEvent> events);
}
