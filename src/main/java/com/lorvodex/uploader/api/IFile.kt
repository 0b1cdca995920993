/*
 * Abstraction over a file that the uploader can read, size, check and delete.
 */
package com.lorvodex.uploader.api

import java.io.InputStream

interface IFile {
    fun openInputStream(): InputStream?

    fun exists(): Boolean

    fun length(): Long

    fun lastModified(): Long

    fun isFile(): Boolean

    fun delete()

    fun isValidLength(): Boolean
}
