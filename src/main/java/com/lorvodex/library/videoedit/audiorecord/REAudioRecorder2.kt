/*
 * Wraps a native audio recorder that is reached through a handle created when the object is
 * constructed, and forwards prepare, start, stop and perf queries to it. Each synchronized method
 * other than isValid checks the handle first, and returns -1, nothing or null once release has
 * zeroed it. prepare may replace the caller's record preset with the lattice_record_preset config
 * value. It also keeps the parameters so that getPerfSnapshot can report which preset is in use.
 */
package com.lorvodex.library.videoedit.audiorecord

import config3.ConfigHolder

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot

import logging.LogPrinter

class REAudioRecorder2 : IXavAudioRecorder, IXavAudioRecorderPerfProvider {
    /**
     * A value of 0 means there is no native recorder; release sets it back to 0, which turns
     * isValid false.
     */
    private var mHandle: Long = nativeCreateAudioRecorder2()
    private var mRecorderParams: REAudioRecorderParameter? = null

    private external fun nativeCreateAudioRecorder2(): Long
    private external fun nativeDestroy(handle: Long)
    private external fun nativePrepare(handle: Long, parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int
    private external fun nativeStart(handle: Long): Int
    private external fun nativeStop(handle: Long)
    private external fun nativeSetBizId(handle: Long, bizId: String)
    private external fun nativeGetPerfSnapshot(handle: Long, snapshot: REAudioSourcePerfSnapshot): Boolean


    @Synchronized
    override fun isValid(): Boolean {
        return mHandle != 0L
    }

    @Synchronized
    override fun prepare(parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int {
        if (!isValid()) return -1
        // 配置了 lattice_record_preset 时强制使用该录制 preset
        val inputDevice = ConfigHolder.instance.getValue("lattice_record_preset", String::class.java, "")
        if (inputDevice.isNotEmpty()) {
            LogPrinter.debug("lattice", "lattice_record_preset: $inputDevice")
            try {
                // A value such as "3" overrides the caller's preset. A negative number is ignored,
                // and a non-numeric string is only logged, so the caller's preset stays.
                val devicePreset = inputDevice.toInt()
                if (devicePreset >= 0) {
                    // This changes the caller's parameter object, so the caller and
                    // getPerfSnapshot both see the forced preset.
                    parameter.mRecordPreset = devicePreset
                    LogPrinter.debug("lattice", "force preset: $devicePreset")
                }
            } catch (e: NumberFormatException) {
                LogPrinter.warn("lattice", "invalid: $inputDevice")
            }
        }
        // Kept only so that getPerfSnapshot can report the preset that was passed to native.
        mRecorderParams = parameter
        return nativePrepare(mHandle, parameter, listener)
    }

    @Synchronized
    override fun start(): Int {
        if (!isValid()) return -1
        return nativeStart(mHandle)
    }

    @Synchronized
    override fun stop() {
        if (!isValid()) return
        nativeStop(mHandle)
    }

    @Synchronized
    override fun release() {
        if (isValid()) {
            nativeDestroy(mHandle)
            // Zeroing the handle makes later calls return early instead of passing a destroyed
            // handle to native.
            mHandle = 0L
        }
    }

    override fun setBizId(biz_id: String) {
        nativeSetBizId(mHandle, biz_id)
    }

    @Synchronized
    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        if (!isValid()) return null
        val snapshot = REAudioSourcePerfSnapshot()
        // Gives -1 if prepare never ran. The snapshot is returned only when the native call
        // reports true; otherwise the result is null.
        snapshot.nativeRecorderPreset = mRecorderParams?.mRecordPreset ?: -1
        return if (nativeGetPerfSnapshot(mHandle, snapshot)) snapshot else null
    }
}
