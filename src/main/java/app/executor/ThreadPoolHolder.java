/*
 * Owns a fixed thread pool built by PoolThreadFactory, along with a lock object.
 */
package app.executor;

import com.google.android.gms.internal.play_billing.SharedBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHolder  extends SharedBase {

    public final Object lock = new Object();
    public final ExecutorService executor;

    public ThreadPoolHolder(){
        super(0);
        // At most four tasks run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }
}
