/*
 * Runs a coin-list load on a single background thread, with a main-looper Handler available for
 * posting back to the UI thread. A task serves one load: cancel sets the volatile flag and shuts
 * the executor down, and a shut-down executor rejects any later execute.
 */
package com.zalvonex.cointoss.task;

import android.os.Handler;
import android.os.Looper;

import dispatch.IndexedCallback;

import com.zalvonex.cointoss.storage.Coin;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetCoinsTask {
    public final ExecutorService executor;
    public final Handler handler;
    /**
     * Volatile so that a write from cancel is visible to reads made on other threads, such as the
     * executor's.
     */
    public volatile boolean cancelled;

    public GetCoinsTask() {
        this.cancelled = false;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void cancel() {
        this.cancelled = true;
        executor.shutdown();
    }

    public void execute(Callback callback) {
        if (callback != null) {
            // onPreExecute runs on the caller's thread before anything is queued. A null callback
            // skips this step but is still passed to the queued IndexedCallback.
            callback.onPreExecute();
        }

        executor.execute(new IndexedCallback(4, this, callback));
    }

    public interface Callback {
        void onPostExecute(List<Coin> result);
        void onPreExecute();
    }
}
