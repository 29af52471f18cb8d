/*
 * Subscribers are kept in registration order and receive each event in that order. The object's
 * lock guards the list, but delivery runs outside the lock.
 */
package shared;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * An event bus: post(event) calls, on each registered object, every public one-argument method
 * named onEvent whose parameter accepts the event. An object with no such method is kept and
 * simply receives nothing.
 */
public class SharedHelper {

    private final List<Object> subscribers = new ArrayList<>();

    public synchronized void register(Object subscriber) {
        // contains uses equals, so registering the same object twice keeps one entry, and a single
        // unregister removes it.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Copying under the lock lets subscribers register or unregister during delivery
            // without changing the list being walked.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                // isInstance is false for null, so posting null reaches nobody. A subscriber with
                // several matching overloads, such as onEvent(Object) and onEvent(LoginEvent), has
                // each of them called.
                if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // The handler's own exception is rethrown wrapped, which also stops
                        // delivery to the subscribers that remain.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
