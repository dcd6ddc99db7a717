/*
 * Callbacks a background task uses to report completion or a typed result.
 */
package com.QuareTec.MountainLWP3D;

public interface AsyncTaskCompleteListener<T> {
    public void onComplete();
    public void onResult(T result);
    public void onResultWithMessage(T result, String message);
}
