/*
 * Implements IFile directly on java.io.File for a plain path. An empty path gives no File, so
 * every query returns its "absent" value: false, -1, 0 or null.
 */
package com.lorvodex.uploader.api

import java.io.File
import java.io.FileInputStream

class LowVersionOSExternalFile(path: String) : IFile {
    private val file: File? = if (path.isEmpty()) null else File(path)

    override fun exists(): Boolean {
        return file?.safeExists() ?: false
    }

    override fun length(): Long {
        // A null file gives -1, while File.length gives 0 for a missing file, so isValidLength is
        // false in both cases.
        return file?.length() ?: -1
    }

    override fun lastModified(): Long {
        return runCatching { file?.lastModified() ?: 0L }.getOrNull() ?: 0L
    }

    override fun isFile(): Boolean {
        return runCatching { file?.isFile ?: false }.onFailure { it.printStackTrace() }.getOrNull() ?: false
    }

    override fun openInputStream(): FileInputStream? {
        return runCatching { file?.let { FileInputStream(it) } }.onFailure { it.printStackTrace() }.getOrNull()
    }

    /**
     * Deletes only an existing regular file; directories are left alone.
     */
    override fun delete() {
        file?.apply {
            if (isFile && exists()) {
                delete()
            }
        }
    }

    override fun isValidLength(): Boolean {
        return length() > 0
    }

    override fun toString(): String {
        return "LowVersionOSExternalFile(file=$file)"
    }
}
