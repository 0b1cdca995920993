/*
 * Wraps a path-based IFile and a Uri for the same file, trying the wrapped file first and using
 * the ContentResolver only when that fails or reports nothing. Each query falls back on its own
 * terms: openInputStream on an exception or null, exists on false, length and lastModified on
 * values not above zero, and isValidLength on false. delete only reaches the wrapped file, never
 * the Uri.
 */
package com.lorvodex.uploader.api

import android.content.Context
import android.net.Uri
import java.io.InputStream

class HighVersionOSExternalFile(
    private val context: Context,

    private val backup: IFile,

    private val uri: Uri
) : IFile {

    private fun openInputSteamHigh(): InputStream? {
        return try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    override fun openInputStream(): InputStream? {
        return runCatching { backup.openInputStream() }.getOrNull() ?: openInputSteamHigh()
    }

    override fun exists(): Boolean {
        val backValue = backup.exists()
        if (backValue) {
            return backValue
        } else {
            // Non-content Uris are not probed; for content Uris, existence means the resolver can
            // open a stream, which is closed at once.
            if (!uri.isContentScheme) return false
            val stream = openInputSteamHigh()
            stream?.safeClose()
            return stream != null
        }
    }

    override fun length(): Long {
        val backValue = backup.length()
        return if (backValue > 0) {
            backValue
        } else {
            uri.length(context)
        }
    }

    override fun lastModified(): Long {
        val backValue = backup.lastModified()
        if (backValue > 0) {
            return backValue
        }

        // Reads a last_modified column from the first row of an unprojected query; a missing
        // column or any error falls through to 0.
        runCatching { context.contentResolver.query(uri, null, null, null, null) }.getOrNull()?.use { cursor ->
            try {
                cursor.getColumnIndexOrThrow("last_modified")
                    .let { index ->
                        cursor.moveToFirst()
                        return cursor.getLong(index)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return 0
    }

    override fun isFile(): Boolean {
        return exists()
    }

    override fun delete() {
        backup.delete()
    }

    override fun isValidLength(): Boolean {
        if (backup.isValidLength()) {
            return true
        }

        // A readable first byte stands for "non-empty". A null stream or an exception gives false.
        return runCatching { openInputSteamHigh()?.use { it.read() != -1 } }.getOrNull() ?: false
    }

    override fun toString(): String {
        return "HighVersionOSExternalFile(context=$context, backup=$backup, uri=$uri)"
    }
}
