/*
 * Wraps a native audio recorder: the constructor obtains a native context handle, and the prepare,
 * start, stop and destroy entry points each take that handle back along with their own arguments.
 */
package com.lorvodex.library.videoedit.audiorecord;

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener;

public class REAudioRecorder {

    // ------------------------------------------------------------------
    // PUBLIC INTERFACE
    // ------------------------------------------------------------------
    private long mContext;

    public REAudioRecorder()
    {
        mContext = nativeCreate();
    }

    // ------------------------------------------------------------------
    // PRIVATE INTERFACE
    // ------------------------------------------------------------------
    private native long nativeCreate();

    private native void nativeDestroy(long context);

    private native int nativePrepare(long context, int sample_rate, int buf_num, int ch_num, boolean use_aec, IXavAudioRecorderListener listener);

    private native int nativeStart(long context);

    private native void nativeStop(long context);

}
