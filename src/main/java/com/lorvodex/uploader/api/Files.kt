/*
 * Helpers for the uploader's file access: a check for content Uris, a size lookup for a Uri, and
 * close and exists calls that swallow failures. The size lookup picks a strategy from the Uri
 * scheme and falls back between strategies. It uses -1 as its one "unknown" result, so callers
 * compare against zero instead of catching exceptions. safeClose and safeExists print a stack
 * trace instead of throwing.
 */
package com.lorvodex.uploader.api

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.Closeable
import java.io.File

/**
 * True only for content Uris; file, resource and schemeless Uris give false.
 */
val Uri.isContentScheme: Boolean
    get() = ContentResolver.SCHEME_CONTENT == scheme

internal fun Uri.length(context: Context): Long {
    // Asks the provider for its SIZE column on the first row; a missing column, an empty cursor or
    // a failed query leaves -1.
    fun getSizeFromContentProviderColumn(): Long {
        var size: Long = -1
        try {
            val projection: Array<out String> = arrayOf(OpenableColumns.SIZE)
            val cursor =
                context.contentResolver.query(this, projection, null, null, null)
                    ?: throw Exception("Content provider returned null or crashed")
            try {
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1) {
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        size = cursor.getLong(sizeIndex)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    // Takes statSize from a read-only file descriptor that is closed in finally; any failure
    // leaves -1.
    fun getSizeFromFileDescriptor(): Long {
        var size: Long = -1
        try {
            val fileDescriptor =
                context.contentResolver.openFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")
            try {
                size = fileDescriptor.statSize
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fileDescriptor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    // Resource Uris are opened through an asset descriptor and its length is used; any failure
    // leaves -1.
    fun getSizeFromAssetFileDescriptor(): Long {
        var size: Long = -1
        try {
            val fileDescriptor =
                context.contentResolver.openAssetFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")
            try {
                size = fileDescriptor.length
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fileDescriptor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            val size = getSizeFromContentProviderColumn()
            // A provider may report no size, so a negative result falls through to the descriptor,
            // while a SIZE of 0 is kept as a real zero.
            if (size >= 0) return size
            getSizeFromFileDescriptor()
        }

        ContentResolver.SCHEME_FILE -> getSizeFromFileDescriptor()
        ContentResolver.SCHEME_ANDROID_RESOURCE -> getSizeFromAssetFileDescriptor()
        else -> -1
    }
}

internal fun Closeable.safeClose() {
    try {
        close()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun File.safeExists(): Boolean {
    return try {
        exists()
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}
