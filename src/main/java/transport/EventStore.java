package transport;

import event.EventMessage;
import event.EventTarget;

import java.io.Closeable;

/**
 * Pending events are kept per EventTarget; as a Closeable, the store must be closed once done.
 */
public interface EventStore extends Closeable {

    StoredEvent persist(EventTarget target, EventMessage message);

    void recordFailure(Iterable<StoredEvent> events);

  void recordNextAttempt(EventTarget target, long nextAttempt);

  Iterable<EventTarget> loadPendingKeys();

  boolean hasPending(EventTarget target);

  long countPending(EventTarget target);

  int prune();

  Iterable<StoredEvent> loadEvents(EventTarget target);

  void deleteAll(Iterable<StoredEvent> events);
}
