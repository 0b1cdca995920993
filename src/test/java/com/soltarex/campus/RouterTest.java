package com.soltarex.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.therouter.router.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void opensTheRegisteredActivityWithExtrasAndFlags() {
        // The query's from=test arrives as the string extra "from", next to the "title" put in the
        // Bundle.
        Navigator navigator = new Navigator("campusx://main?from=test");
        navigator.getExtras().putString("title", "hello");
        navigator.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        navigator.navigation();

        Intent started = Routes.nextStarted();
        assertEquals("com.soltarex.campus.MainActivity", started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
        assertEquals("hello", started.getStringExtra("title"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }
}
