/*
 * ImageLoader passes isFirstResource true on failure and isFromMemoryCache false on success, and
 * ignores what onLoadFailed returns.
 */
package clean;

/**
 * Told how an ImageLoader request for the model ended. Returning true from a method means the
 * listener has handled the result, so the target is not given the resource.
 */
public interface LoadListener<T, R> {

    boolean onLoadFailed(Exception e, T model, LoadTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, LoadTarget<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
