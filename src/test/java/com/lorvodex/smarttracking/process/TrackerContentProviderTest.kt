/*
 * Registers the tracker provider under its authority, then calls it through the application's
 * content resolver: the getTrackerStub method returns a bundle holding a binder under
 * tracker_stub, and any other method name yields null.
 */
package com.lorvodex.smarttracking.process

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.tracker2.TrackerConstants
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another process asks the manifest's tracker provider for the tracker binder. */
@RunWith(RobolectricTestRunner::class)
class TrackerContentProviderTest {

    @Test
    fun getTrackerStubHandsOutTheTrackerBinder() {
        Robolectric.setupContentProvider(TrackerContentProvider::class.java, "com.soltarex.campus.tracker")
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        val uri = Uri.parse("content://com.soltarex.campus.tracker")

        val bundle = resolver.call(uri, "getTrackerStub", null, null)

        assertTrue(bundle!!.getBinder("tracker_stub") is TrackerConstants)
        // An unknown method gives null rather than an empty bundle or an exception.
        assertNull(resolver.call(uri, "somethingElse", null, null))
    }
}
