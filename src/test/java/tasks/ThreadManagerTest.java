/*
 * Exercises ThreadManager's posting, scheduling and cancelling calls and checks each outcome
 * through the returned PriorityTask, the shared TaskRegistry and the task monitor. Each task body
 * records what it saw into a one-element array, a latch or a list that the test thread reads once
 * the task is done. Every wait is bounded, either by a timed get or by a loop that polls every 10
 * ms for up to 5 seconds, so a hang fails the test instead of blocking it. The priority test
 * depends on its order of steps: a blocker takes the serial pool first, the others queue behind
 * it, and only then is it released.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.threadpool.PriorityTask;
import app.threadpool.TaskRegistry;
import app.threadpool.TaskState;
import kotlin.Unit;
import priority.TaskPriority;

/**
 * The thread library as the app's start leaves it: tasks run on the named pools under their own
 * names, a failure reaches the task monitor that the start set, a cancelled delayed task never runs,
 * and a pool's queue hands out higher priorities first.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Before
    public void startApp() {
        // Asking for the application context makes Robolectric create the Application before each
        // test, so its start has run before any task is posted.
        ApplicationProvider.getApplicationContext();
    }

    @Test
    public void ioTaskRunsOnAPoolThreadUnderItsName() throws Exception {
        // One-element arrays let the lambda hand values out, since a captured local must be
        // effectively final.
        String[] threadName = new String[1];
        Thread[] worker = new Thread[1];
        PriorityTask<?> task = ThreadManager.postIoTask("loadAvatar", () -> {
            threadName[0] = Thread.currentThread().getName();
            worker[0] = Thread.currentThread();
            return Unit.INSTANCE;
        });
        // The timed get both waits for the body to finish and turns a stuck task into a
        // TimeoutException.
        task.get(5, TimeUnit.SECONDS);
        // The expected name is the pool's prefix followed by the task name, here "shortIO_" plus
        // "loadAvatar".
        assertEquals("shortIO_loadAvatar", threadName[0]);
        // The worker gets its own name back once the task is done.
        assertTrue(worker[0].getName(), worker[0].getName().matches("shortIO_\\d+"));
        assertEquals(TaskState.COMPLETE, task.state);
        // The finished task leaves the registry right after it releases its waiters.
        long deadline = System.currentTimeMillis() + 5000;
        // get can return before the entry is removed, so the test polls until it is gone or the
        // 5-second deadline passes.
        while (TaskRegistry.taskMap.containsKey(task.taskId) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(TaskRegistry.taskMap.containsKey(task.taskId));
    }

    @Test
    public void failingTaskReachesTheMonitorThatTheStartSet() throws Exception {
        assertNotNull(ThreadManager.taskMonitor);
        // The count is compared with this snapshot and not with zero, because earlier tasks may
        // already have added to the shared monitor.
        int errorsBefore = ThreadManager.taskMonitor.errorCount.get();
        PriorityTask<?> task = ThreadManager.postIoTask("broken", () -> {
            throw new IllegalStateException("boom");
        });
        try {
            task.get(5, TimeUnit.SECONDS);
            fail("the task's exception was lost");
        } catch (ExecutionException e) {
            // get wraps what the body threw in an ExecutionException, so the original message is
            // read from the cause.
            assertEquals("boom", e.getCause().getMessage());
        }
        long deadline = System.currentTimeMillis() + 5000;
        // The monitor may be told of the failure only after get returns, so the test polls for the
        // count to change.
        while (ThreadManager.taskMonitor.errorCount.get() == errorsBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(errorsBefore + 1, ThreadManager.taskMonitor.errorCount.get());
        assertEquals(TaskState.EXCEPTION, task.state);
    }

    @Test
    public void cancelledDelayedTaskNeverRuns() throws Exception {
        AtomicBoolean cancelledRan = new AtomicBoolean();
        CountDownLatch keptRan = new CountDownLatch(1);
        Runnable cancelled = () -> cancelledRan.set(true);
        ThreadManager.scheduleNamedTask("cancelled", cancelled, 300);
        ThreadManager.scheduleNamedTask("kept", keptRan::countDown, 50);
        // Cancelling takes the same Runnable instance that was scheduled, which is why the lambda
        // is held in a local.
        ThreadManager.cancelTask(cancelled);

        assertTrue(keptRan.await(5, TimeUnit.SECONDS));
        // "kept" has run at about 50 ms, and sleeping another 500 ms goes well past the 300 ms
        // delay of the cancelled task.
        Thread.sleep(500);
        assertFalse(cancelledRan.get());
    }

    @Test
    public void queuedTasksLeaveByPriorityThenInOrder() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<String> order = new CopyOnWriteArrayList<>();
        ThreadManager.postSerialTaskWithOptions("blocker", () -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            return Unit.INSTANCE;
        }, TaskPriority.NORMAL, true);
        // The pause gives the single worker time to pick up the blocker, so the next four tasks
        // queue instead of one starting at once.
        Thread.sleep(100);
        // Posted as LOW, NORMAL, HIGH, NORMAL, they should leave as HIGH, then both NORMALs in the
        // order they were posted, then LOW.
        for (String[] task : new String[][]{{"low", "LOW"}, {"normal1", "NORMAL"}, {"high", "HIGH"}, {"normal2", "NORMAL"}}) {
            ThreadManager.postSerialTaskWithOptions(task[0], () -> {
                order.add(task[0]);
                return Unit.INSTANCE;
            }, TaskPriority.valueOf(task[1]), true);
        }
        // "last" is LOW and posted after "low", so it runs last; once get returns, all four have
        // added their names.
        PriorityTask<?> last = ThreadManager.postSerialTaskWithOptions("last", () -> Unit.INSTANCE, TaskPriority.LOW, true);
        release.countDown();
        last.get(5, TimeUnit.SECONDS);
        assertEquals(List.of("high", "normal1", "normal2", "low"), order);
    }
}
