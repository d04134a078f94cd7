/*
 * Creates one shared instance on first use, using double-checked locking with a volatile field.
 * That instance owns a ThreadPoolHolder.
 */
package app.executor;

import com.google.android.gms.internal.play_billing.SharedBase;

public final class ExecutorSingleton extends SharedBase {

    public static volatile ExecutorSingleton instance; // volatile ensures visibility across threads

    public ThreadPoolHolder cache;

    public static ExecutorSingleton getInstance(){
        // Fast path: once created, the instance is returned without locking.
        if (instance != null){
            return instance;
        }

        // Synchronize only when needed
        synchronized (ExecutorSingleton.class){
            // Checked again inside the lock so two threads that both saw null create only one
            // instance.
            if (instance == null){
                ExecutorSingleton created = new ExecutorSingleton();
                // cache is set before the volatile write to instance, so any thread that reads a
                // non-null instance also sees its cache.
                created.cache = new ThreadPoolHolder();
                instance = created;
            }
        }
        return instance;
    }

    public ExecutorSingleton() {
        super(0);
    }

}
