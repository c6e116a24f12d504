package com.quadatro.biz.thread;

/**
 * Holds a priority and a wrapped task; executor stamps sequenceNumber.
 */
public class PriorityRunnable implements Runnable {
    public int priority;
    public Runnable runnable;
    long sequenceNumber;

    @Override
    public void run() {
        this.runnable.run();
    }
}
