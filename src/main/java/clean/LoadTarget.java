/*
 * Receives the finished drawable when no listener has taken it.
 */
package clean;

/**
 * Where an ImageLoader request puts its result.
 */
public interface LoadTarget<R> {

    void onResourceReady(R resource);
}
