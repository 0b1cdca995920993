/*
 * Implements IFile as a file that is not there: it never exists, reports length -1 and timestamp
 * 0, gives no stream, and deleting it does nothing.
 */
package com.lorvodex.uploader.api

import java.io.InputStream

internal class FakeFile : IFile {
    override fun delete() {}
    override fun exists(): Boolean = false
    override fun isFile(): Boolean = false
    override fun isValidLength(): Boolean = false
    override fun lastModified(): Long = 0
    override fun length(): Long = -1
    override fun openInputStream(): InputStream? = null
    override fun toString(): String = "FakeFile()"
}
