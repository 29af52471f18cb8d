/*
 * Starts a timer thread on construction that waits on a one-count latch for up to the timeout.
 * Code in the package that holds the thread counts the latch down once its work is done. If that
 * happens in time, run ends having done nothing. Otherwise fireTimeout calls zza on the parent, if
 * the parent is still reachable, and sets timedOut.
 */
package com.google.android.gms.ads.identifier;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Thread that triggers a timeout. If the {@link CountDownLatch} is not counted down
 * within the timeout, or the wait is interrupted, the parent is notified.
 */
@VisibleForTesting
final class TimeoutThread extends Thread {

    /**
     * Weak, so a pending timer does not keep the parent reachable. If it has been collected,
     * firing does nothing.
     */
    private final WeakReference<AdvertisingIdClient> targetRef;
    private final long timeoutMillis;
    final CountDownLatch latch;
    /**
     * Stays false when the latch was counted down in time, or when the parent had already been
     * collected at firing.
     */
    boolean timedOut;

    /**
     * Constructs the thread with the parent and a timeout value, and starts it.
     *
     * @param target  the parent
     * @param timeout the timeout value, in milliseconds
     */
    public TimeoutThread(AdvertisingIdClient target, long timeout) {
        super();
        this.targetRef = new WeakReference<>(target);
        this.timeoutMillis = timeout;
        // A count of 1 means a single countDown call releases the wait and cancels the timeout.
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // Starts itself, so the timeout is measured from construction.
        start();
    }

    /**
     * Fires the timeout event.
     */
    private final void fireTimeout() {
        // If the target is still around, we call into its zza
        // method and set the timeout flag.
        AdvertisingIdClient target = this.targetRef.get();
        if (target != null) {
            target.zza();
            this.timedOut = true;
        }
    }


    @Override
    public final void run() {
        try {
            // await returns false when timeoutMillis pass with the count still at 1, and then the
            // timeout fires. A timeout of zero or less fires at once unless the latch was already
            // counted down.
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                fireTimeout();
            }
        } catch (InterruptedException localInterruptedException) {
            // Being interrupted also counts as a timeout.
            fireTimeout();
        }
    }
}
