/*
 * Builds the recovery start intent with one saved MainActivity intent and pid 4242. It installs a
 * SecurityManager that turns System.exit into ExitTrapped, then drives the main looper until the
 * exit arrives. After the exit it checks the shown notice, the killed pid, the next started
 * activity and that the activity is finishing. textShown searches the view tree depth-first for an
 * exact text.
 */
package io.sentry.plus.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.campus.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;

/**
 * The crash recovery screen as the crash handler starts it: it shows the restart notice, then (after
 * its two-second wait) kills the crashed main process, relaunches the saved activities and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {

    /** Thrown instead of letting the activity's exit end the test JVM. */
    private static final class ExitTrapped extends SecurityException {
        /**
         * The status given to System.exit; the test requires 0.
         */
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Test
    public void showsTheNoticeThenRelaunchesTheSavedActivities() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ArrayList<Intent> saved = new ArrayList<>();
        saved.add(new Intent(app, MainActivity.class));
        Intent start = new Intent(app, RecoveryActivity.class)
                .putParcelableArrayListExtra("phoenix_restart_intents", saved)
                .putExtra("phoenix_main_process_pid", 4242);
        ActivityController<RecoveryActivity> controller = Robolectric.buildActivity(RecoveryActivity.class, start);
        // Kept before setup so the activity can still be inspected after ExitTrapped unwinds out
        // of setup or the looper.
        RecoveryActivity activity = controller.get();

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            controller.setup();
            // Gives the screen 5 s of wall time, in rounds that run the due main-looper tasks and
            // then sleep 50 ms, which is about 100 rounds.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Reached only if no exit came in the window; fail's AssertionError is not an
            // ExitTrapped, so the catch lets it through.
            fail("the recovery screen did not exit");
        } catch (ExitTrapped e) {
            assertEquals(0, e.status);
        } finally {
            // Restored before the assertions, so a failing one does not leave the trapping manager
            // installed.
            System.setSecurityManager(previous);
        }
        assertTrue(textShown(activity.getWindow().getDecorView(), "正在重新启动…"));
        assertTrue(ShadowProcess.wasKilled(4242));
        Intent relaunched = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunched.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns true at the first TextView whose text has the same characters; contentEquals
     * compares content, since getText gives a CharSequence. Any other non-group view yields false.
     */
    private static boolean textShown(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
