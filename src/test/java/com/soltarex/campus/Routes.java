package com.soltarex.campus;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;

/**
 * TheRouter holds navigations back until it has inited its route map on its own pool, then runs them
 * on the main thread: this runs the main looper until the next Activity has been started (5 s at most).
 */
public final class Routes {

    private Routes() {
    }

    public static Intent nextStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            LockSupport.parkNanos(10_000_000L);
        }
        return null;
    }
}
