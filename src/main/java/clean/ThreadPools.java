/*
 * Shared fixed pool of four threads with an unbounded queue, created when the class is first
 * loaded.
 */
package clean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool.
 */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private ThreadPools() {
    }
}
