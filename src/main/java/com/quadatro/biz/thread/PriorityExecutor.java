/*
 * Runs tasks on a thread pool whose waiting queue is ordered by task priority. Tasks wrapped in
 * PriorityRunnable are ordered by their priority number, with ties broken by a sequence number
 * that execute stamps from one counter shared by every instance. The asc flag picks whether
 * equal-priority tasks run oldest first or newest first. submit wraps its future in a new
 * PriorityRunnable so queued futures can still be ordered.
 */
package com.quadatro.biz.thread;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityExecutor extends ThreadPoolExecutor {
    /**
     * Shared by all instances, so sequence numbers rise across every executor in the process.
     */
    private static final AtomicLong sequence = new AtomicLong(0L);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named "Thread#1", "Thread#2" and so on, counting across every pool built
            // with this factory.
            return new Thread(r, "Thread#" + threadNumber.getAndIncrement());
        }
    };

    private static final Comparator ascComparator = (r1, r2) -> {
        if (r1 instanceof PriorityRunnable && r2 instanceof PriorityRunnable) {
            final PriorityRunnable p1 = (PriorityRunnable) r1;
            final PriorityRunnable p2 = (PriorityRunnable) r2;

            // Lower numbers come first: priorities 1 and 3 give -2, so priority 1 runs first.
            int compPriority = p1.priority - p2.priority;
            if (compPriority == 0) {
                // Equal priorities run oldest first: sequences 4 and 7 give -3, so 4 runs first.
                return (int) (p1.sequenceNumber - p2.sequenceNumber);
            }
            return compPriority;
        }
        // Any pair where either task is not a PriorityRunnable counts as equal, so such tasks get
        // no ordering.
        return 0;
    };

    private static final Comparator descComparator = (r1, r2) -> {
        if (r1 instanceof PriorityRunnable && r2 instanceof PriorityRunnable) {
            final PriorityRunnable p1 = (PriorityRunnable) r1;
            final PriorityRunnable p2 = (PriorityRunnable) r2;
            int compPriority = p1.priority - p2.priority;
            if (compPriority == 0) {
                // Here equal priorities run newest first: sequences 4 and 7 give 3, so 7 runs
                // first; priority is still ordered as in ascComparator.
                return (int) (p2.sequenceNumber - p1.sequenceNumber);
            }
            return compPriority;
        }
        return 0;
    };

    public PriorityExecutor(boolean asc) {
        // Defaults to 5 core threads.
        this(5, asc);
    }

    /**
     * 使用优先级队列
     * 最大线程池10
     * 保持存活的时间为1s
     *
     * @param poolSize 线程池的大小
     * @param asc      是否正序排列
     */
    public PriorityExecutor(int poolSize, boolean asc) {
        // The priority queue starts with room for 10 but grows without bound, so it never reports
        // full and the pool adds no threads beyond poolSize even though the maximum is 10; idle
        // threads above core size would end after 1 second.
        super(poolSize, 10, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(10, asc ? ascComparator : descComparator), threadFactory);
    }

    public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * 这里重写execute()和submit()方法是为了让所有启动的任务能够有个先后顺序，
     * 这样PriorityBlockingQueue的比较方法才能实现
     */
    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            PriorityRunnable priorityRunnable = (PriorityRunnable) runnable;
            // Stamped just before queueing, so the tie-break follows the order in which tasks
            // reach the pool.
            priorityRunnable.sequenceNumber = sequence.getAndIncrement();
        }
        super.execute(runnable);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            // super.submit would queue a plain FutureTask, which the comparators cannot order, so
            // the future is queued inside a PriorityRunnable of the same priority; execute stamps it.
            FutureTask<Void> future = new FutureTask<>(runnable, null);
            PriorityRunnable priorityRunnable = new PriorityRunnable();
            priorityRunnable.priority = ((PriorityRunnable) runnable).priority;
            priorityRunnable.runnable = future;
            execute(priorityRunnable);
            return future;
        }
        return super.submit(runnable);
    }

    @Override
    public boolean remove(Runnable task) {
        return super.remove(task);
    }

    @Override
    public boolean isShutdown() {
        return super.isShutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return super.shutdownNow();
    }
}
