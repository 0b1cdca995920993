package com.lorvodex.uploader.api

import java.io.IOException
import java.nio.ByteBuffer

/**
 * An uploader that is fed a file while it is still being written (a recording or an export): the
 * writer tells it the header's size, hands it each buffer at its offset and says when the file is
 * complete. RobusterClient, RobusterDispatcher and RobusterQueue pass the calls on to the running
 * upload flow of that file.
 */
interface IMultiUploader {

    @Throws(IOException::class)
    fun notifyHeaderSize(fileId: String, headerSize: Int)

    @Throws(IOException::class)
    fun offerBuffer(fileId: String, buffer: ByteBuffer, offset: Long)

    @Throws(IOException::class)
    fun offerFinish(fileId: String)
}
