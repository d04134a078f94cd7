/*
 * Checks that getInstance always returns the same object and that its cache's executor runs four
 * tasks at once on four distinct threads whose names start with "PoolThread-".
 */
package app.executor;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;

public class LibExecutorTest {
    @Test public void oneInstanceRunsTasksOnFourPoolThreads() throws Exception {
        ExecutorSingleton s = ExecutorSingleton.getInstance();
        assertSame(s, ExecutorSingleton.getInstance());
        CountDownLatch all = new CountDownLatch(4);
        Set<String> names = ConcurrentHashMap.newKeySet();
        List<Future<?>> done = new ArrayList<>();
        for (int n = 0; n < 4; n++) {
            done.add(s.cache.executor.submit(() -> {
                names.add(Thread.currentThread().getName());
                all.countDown();
                // Each task waits until all four have counted down, so every task returns true
                // only if the four run at the same time; a pool with fewer threads makes await
                // time out and give false.
                return all.await(5, TimeUnit.SECONDS);
            }));
        }
        for (Future<?> d : done) assertEquals(true, d.get());
        assertEquals(4, names.size());
        for (String name : names) assertTrue(name, name.startsWith("PoolThread-"));
    }
}
