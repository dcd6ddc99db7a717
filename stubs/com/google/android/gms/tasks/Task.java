// Stand-in for Google Play services' Task (not served here): a result that arrives later. The
// owner of a task ends it with finish(...); every listener is called on the main thread, also one
// added after the end.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private boolean successful;
    private TResult result;
    private Exception exception;

    /**
     * The activity is ignored, unlike Play services, which drops the listener when the activity
     * stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            if (successful) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenDone(() -> {
            if (!successful) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    // isSuccessful(): the task has ended with a result.
    public synchronized boolean isSuccessful() {
        return done && successful;
    }

    /** Ends the task once: with a result when error is null, else with that error. */
    protected void finish(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            successful = error == null;
            result = value;
            exception = error;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable r : toRun) {
            main.post(r);
        }
    }

    private void whenDone(Runnable call) {
        synchronized (this) {
            if (!done) {
                waiting.add(call);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(call);
    }
}
