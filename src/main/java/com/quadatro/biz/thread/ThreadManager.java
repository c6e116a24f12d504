/*
 * Gives one shared entry point for running and cancelling background tasks. getInstance builds the
 * single manager, and its constructor creates the shared PriorityExecutor with newest-first order
 * for equal priorities and the default 5 core threads. submit hands tasks to that executor and
 * returns the future that cancelTask takes.
 */
package com.quadatro.biz.thread;

import java.util.concurrent.Future;

public class ThreadManager {
    private static ThreadManager instance;

    private static PriorityExecutor executor;

    private ThreadManager() {
        // The executor field is static, so every access through this instance reaches the one
        // executor.
        this.executor = getExecutor();
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    private PriorityExecutor getExecutor() {
        if (executor == null) {
            synchronized (PriorityExecutor.class) {
                if (executor == null) {
                    // false selects descComparator, so among equal priorities the task submitted
                    // last runs first.
                    executor = createExecutor(false);
                }
            }
        }
        return executor;
    }

    private PriorityExecutor createExecutor(boolean asc) {
        if (executor == null) {
            synchronized (PriorityExecutor.class) {
                if (executor == null) {
                    executor = new PriorityExecutor(asc);
                }
            }
        }
        return executor;
    }

    public Future<?> submit(Runnable task) {
        if (task == null)
            return null;
        // The executor is created in the constructor, so this is null only when getInstance has
        // never run.
        if (executor == null)
            return null;
        return executor.submit(task);
    }

    public void cancelTask(Future<?> future) {
        cancelTask(future, true);
    }

    public void cancelTask(Future<?> future, boolean mayInterruptIfRunning) {
        if (future == null) {
            return;
        }

        // Futures that have already finished or been cancelled are left as they are.
        if (future.isDone()) {
            return;
        }

        if (future.isCancelled()) {
            return;
        }

        // The one-argument overload passes true, so a task that is already running is interrupted.
        future.cancel(mayInterruptIfRunning);
    }
}
