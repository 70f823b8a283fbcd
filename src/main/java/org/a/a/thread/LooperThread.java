/*
 * Runs one Android Looper thread that also serves as an Executor. startAndWait starts the thread
 * and blocks until run has created the Handler, execute runs tasks inline on that thread or posts
 * them to it, and quitLooper posts a quit. handler and threadId pass from run to the starting
 * thread under lock, and the running flag gates startAndWait, execute and quitLooper.
 */
package org.a.a.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public final class LooperThread extends Thread implements Executor {
    private final Object lock = new Object();
    public long threadId;
    private Handler handler = null;
    private final List<Runnable> tasks = new LinkedList<>();
    private boolean running = false;

    /**
     * Thread.start may run only once per Thread object, so a second start after quitLooper throws
     * IllegalThreadStateException.
     */
    public final synchronized void startAndWait() {
        if (this.running) {
            return;
        }

        this.running = true;
        handler = null;
        this.start();

        // Block until the looper thread has created its handler.
        synchronized (lock) {
            boolean interrupted = false;
            // The loop also covers spurious wakeups. After an interrupt, the wait goes on until
            // handler is set and the interrupt status is restored afterwards.
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The quit is posted as a task, so tasks queued earlier still run. From here on, execute drops
     * new tasks without running them.
     */
    public final synchronized void quitLooper() {
        if (!running) {
            return;
        }

        running = false;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                handler.getLooper().quit();
            }
        });
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        if (!running) {
            return;
        }

        // On the looper thread the task runs at once, while this object's monitor is still held.
        if (Thread.currentThread().getId() == threadId) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }


    @Override
    public final void run() {
        Looper.prepare();
        synchronized (lock) {
            handler = new Handler();
            threadId = Thread.currentThread().getId();
            lock.notify();
        }
        Looper.loop();
    }
}
