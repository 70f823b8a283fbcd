/*
 * Starts a LooperThread, posts a Runnable through execute and checks that it ran on the thread
 * whose id the LooperThread stores in threadId. The test then quits the looper and expects the
 * thread to end.
 */
package org.a.a.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LooperThreadTest {

    @Test
    public void runsTasksOnItsOwnLooperThread() throws InterruptedException {
        LooperThread thread = new LooperThread();
        // The task is posted only after startAndWait has returned.
        thread.startAndWait();
        // The AtomicLong and latch carry the id back across threads; the bounded wait makes a task
        // that never runs fail the test instead of hanging it.
        final AtomicLong ranOn = new AtomicLong();
        final CountDownLatch done = new CountDownLatch(1);
        thread.execute(new Runnable() {
            @Override
            public void run() {
                ranOn.set(Thread.currentThread().getId());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(thread.threadId, ranOn.get());

        thread.quitLooper();
        // Joining with a five-second limit and then checking isAlive shows that quitLooper let the
        // loop return.
        thread.join(5000);
        assertTrue(!thread.isAlive());
    }
}
