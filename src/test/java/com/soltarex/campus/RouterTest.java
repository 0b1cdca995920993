package com.soltarex.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.therouter.router.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void opensTheRegisteredActivityWithExtrasAndFlags() {
        Application app = ApplicationProvider.getApplicationContext();
        Navigator navigator = new Navigator("campusx://main?from=test");
        navigator.getExtras().putString("title", "hello");
        navigator.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        assertTrue(navigator.navigation());

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.soltarex.campus.MainActivity", started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
        assertEquals("hello", started.getStringExtra("title"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    @Test
    public void anUnknownRouteStartsNothing() {
        Application app = ApplicationProvider.getApplicationContext();
        assertFalse(new Navigator("campusx://no/such/page").navigation());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
