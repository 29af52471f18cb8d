package N2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Thread that triggers a timeout. If the {@link CountDownLatch} is not counted down
 * within the timeout, or the wait is interrupted, the parent is notified.
 */
@VisibleForTesting
final class c_2 extends Thread {

    /**
     * Weak, so a pending timer does not keep the parent reachable. If it has been collected,
     * firing does nothing.
     */
    private final WeakReference<AdvertisingIdClient> m;
    private final long n;
    final CountDownLatch o;
    boolean p;

    /**
     * Constructs the thread with the parent and a timeout value, and starts it.
     *
     * @param target  the parent
     * @param timeout the timeout value, in milliseconds
     */
    public c_2(AdvertisingIdClient target, long timeout) {
        super();
        this.m = new WeakReference<>(target);
        this.n = timeout;
        this.o = new CountDownLatch(1);
        this.p = false;
        // Starts itself, so the timeout is measured from construction.
        start();
    }

    /**
     * Fires the timeout event.
     */
    private final void a() {
        // If the target is still around, we call into its zza
        // method and set the timeout flag.
        AdvertisingIdClient target = this.m.get();
        if (target != null) {
            target.zza();
            this.p = true;
        }
    }


    @Override
    public final void run() {
        try {
            // await returns false when n ms pass with the count still at 1, and then the timeout
            // fires. A timeout of zero or less fires at once unless o was already counted down.
            if (!this.o.await(this.n, TimeUnit.MILLISECONDS)) {
                a();
            }
        } catch (InterruptedException localInterruptedException) {
            // Being interrupted also counts as a timeout.
            a();
        }
    }
}
