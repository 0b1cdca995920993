/*
 * A content provider that stores nothing: query, insert, update, delete and getType return only
 * null or zero. Its one working path is call, which hands out a single binder object in a Bundle.
 * Callers reach it through a ContentResolver call using the method name it checks for.
 */
package com.lorvodex.smarttracking.process

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import app.tracker2.TrackerConstants

@Suppress("unused")
class TrackerContentProvider : ContentProvider() {
    /**
     * This one object is created per provider instance and returned by every matching call.
     * putBinder accepts it, so TrackerConstants must be an IBinder.
     */
    @JvmField
    val trackerStub = TrackerConstants()

    /**
     * Returning true reports a successful start, and nothing is set up here.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    @Suppress("DEPRECATION")
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Any other method name gets null. A caller must pass this exact string and then read the
        // binder under the key tracker_stub.
        if (method == "getTrackerStub") {
            val bundle = Bundle()
            bundle.putBinder("tracker_stub", trackerStub)
            return bundle
        }

        return null
    }

}
