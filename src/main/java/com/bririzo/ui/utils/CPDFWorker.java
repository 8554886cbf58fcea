/*
 * Queues jobs on a single background thread and hands each result back through a main-looper
 * Handler. A map from job to Future lets clear cancel a job that has not started and mark one that
 * has. The cancelled flag is checked again when the result arrives, so a job cleared at any point
 * before delivery never sees its result.
 */
package com.bririzo.ui.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Runs jobs one after another on a background thread: onPreExecute and onPostExecute on the main
 * thread, doInBackground on the worker. A cleared job never gets its onPostExecute.
 */
public class CPDFWorker {

    /**
     * One thread, so jobs run strictly in the order they were enqueued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Job<?>, Future<?>> running = new ConcurrentHashMap<>();

    public static abstract class Job<T> {
        volatile boolean cancelled;

        public abstract T doInBackground();

        public void onPreExecute() {
        }

        public void onPostExecute(T result) {
        }
    }

    public <T> void enqueue(final Job<T> job) {
        if (job == null) {
            return;
        }
        // Reset so a cleared job can be enqueued again.
        job.cancelled = false;
        // Runs on the calling thread, before the job is submitted.
        job.onPreExecute();
        running.put(job, executor.submit(() -> {
            final T result = job.doInBackground();
            // The map entry is removed on the main thread, together with delivery.
            mainHandler.post(() -> {
                running.remove(job);
                // Read at delivery time, so a clear that comes after doInBackground ends but
                // before this runs still drops the result.
                if (!job.cancelled) {
                    job.onPostExecute(result);
                }
            });
        }));
    }

    public void clear(Job<?> job) {
        if (job == null) {
            return;
        }
        job.cancelled = true;
        Future<?> future = running.remove(job);
        if (future != null) {
            // cancel(false) keeps a queued job from starting but does not interrupt one already
            // running; that one finishes and its result is dropped by the flag.
            future.cancel(false);
        }
    }

    public void clearAll() {
        // ConcurrentHashMap's key set allows the removals clear makes while iterating.
        for (Job<?> job : running.keySet()) {
            clear(job);
        }
    }
}
