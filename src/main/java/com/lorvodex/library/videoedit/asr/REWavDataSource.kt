/*
 * Streams raw PCM bytes from a WAV file by skipping a fixed 44-byte header, and paces each read to
 * real-time 16 kHz 16-bit audio. start opens the stream and must come before read. read returns -1
 * until then, and again after stop closes the stream and clears it.
 */
package com.lorvodex.library.videoedit.asr

import logging.LogPrinter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class REWavDataSource(private val wavPath: String) : IPCMDataSource {
    private val TAG = "REWavDataSource"
    private var isRunning = false
    private var fileLength: Long = 0
    private var wavin: FileInputStream? = null

    override fun setBizId(bizId: String) {
       // do nothing
    }

    /**
     * Returns 0 once the file is opened and the header skipped, and -1 if the file cannot be
     * opened.
     */
    override fun start(): Int {
        try {
            wavin = FileInputStream(wavPath)
            // Skip the 44-byte WAV header
            wavin?.skip(44L)
            isRunning = true
            LogPrinter.debug(TAG, "start ok: $wavPath")
            return 0
        } catch (e: FileNotFoundException) {
            wavin = null
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        LogPrinter.debug(TAG, "start failed, cannot open wav file: $wavPath")
        return -1
    }

    override fun stop() {
        isRunning = false
        // Returns early if the stream was never opened or was already closed, so a second stop
        // only clears the flag.
        wavin ?: return
        try {
            wavin!!.close()
        } catch (e: IOException) {
            // A close failure is rethrown unchecked, and wavin then keeps the stream.
            throw RuntimeException(e)
        }
        wavin = null
    }

    override fun isRunning(): Boolean {
        return isRunning
    }

    override fun read(data: ByteArray, length: Int): Int {
        val stream = wavin ?: return -1
        var totalRead = 0
        // One FileInputStream.read may return fewer bytes than asked, so this loops until length
        // is filled or a read returns -1 or 0 at end of file.
        while (totalRead < length) {
            val remaining = length - totalRead
            val read = try {
                stream.read(data, totalRead, remaining)
            } catch (e: IOException) {
                // 流已被 close 等原因导致读取中断，返回已读取的长度
                LogPrinter.warn(TAG, "read interrupted, stream may have been closed: ${e.message}")
                // Bytes already copied into data are still reported, so a partial buffer is not
                // lost.
                return if (totalRead > 0) totalRead else -1
            }
            if (read <= 0) {
                break
            }
            totalRead += read
        }
        if (totalRead == 0) {
            return -1 // End of file or error
        }
        // Pace reads like real-time 16 kHz 16-bit audio
        Thread.sleep((totalRead / 2 * 1000 / 16000).toLong())
        return totalRead
    }

    override fun availableLength(): Int {
        // This is fixed at 10240 bytes, whatever remains in the file.
        return 10240 // Return typical buffer size
    }

    override fun release() {
        // currently do nothing
    }
}
