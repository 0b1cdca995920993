/*
 * Holds the four native handles of an editing session (streaming engine, player, compiler, stream
 * holder), which one native call creates together, plus a validity flag. Every public method is
 * synchronized on the instance, so handle reads, native calls and destruction never interleave.
 * destroy() or destroyAsync() must come last: they release all four handles and zero them, so any
 * later call passes 0 handles to native code.
 */
package com.lorvodex.library.videoedit.internal;

import android.util.Log;

import com.lorvodex.library.videoedit.callback.IXavExtraSourceListener;
import com.lorvodex.library.videoedit.callback.IXavREEditNotifyListener;

public class REEditor {

    private static final String TAG = "REEditor";
    /**
     * Native handles; 0 means not created or already destroyed.
     */
    private long mStreamingEngineInstance;
    private long mPlayerInstance;
    private long mCompilerInstance;
    private long mStreamHolderInstance;
    private IXavREEditNotifyListener mEditNotifyListener = null;
    private boolean mIsValid = true;

    public REEditor(int version) {
        mStreamingEngineInstance = 0L;
        mPlayerInstance = 0L;
        mCompilerInstance = 0L;
        mStreamHolderInstance = 0L;
        long[] instances = nativeCreateInstances(version);
        // A null or short array (fewer than four entries) leaves all handles at 0, and isValid()
        // then reports false.
        if (instances == null || instances.length < 4) {
            Log.e(TAG, "create instances failed");
            mIsValid = false;
        } else {
            // The array order is fixed as engine, player, compiler, stream holder, and the same
            // order is passed back to nativeDestroyInstances.
            mStreamingEngineInstance = instances[0];
            mPlayerInstance = instances[1];
            mCompilerInstance = instances[2];
            mStreamHolderInstance = instances[3];
        }
    }

    private native long[] nativeCreateInstances(int version);

    private native void nativeDestroyInstances(long streamingEngineInstance, long playerInstance, long compilerInstance, long streamHolderInstance);

    private native void nativeCompilerCancelCompile(long compilerInstance);

    private native int nativeCompilerGetState(long compilerInstance);

    private native void nativeSetEditNotifyListener(long streamingEngineInstance, IXavREEditNotifyListener listener);

    private native void nativeSetExtraSourceListener(long streamingEngineInstance, IXavExtraSourceListener listener);

    public synchronized void cancelCompile() {
        nativeCompilerCancelCompile(mCompilerInstance);
    }

    public synchronized void destroy() {
        mIsValid = false;
        nativeDestroyInstances(mStreamingEngineInstance, mPlayerInstance, mCompilerInstance, mStreamHolderInstance);
        mStreamingEngineInstance = 0;
        mPlayerInstance = 0;
        mCompilerInstance = 0;
        mStreamHolderInstance = 0;
    }

    /**
     * Runs the same steps as destroy(), on the calling thread and while holding the lock.
     */
    public synchronized void destroyAsync() {
        mIsValid = false;
        nativeDestroyInstances(mStreamingEngineInstance, mPlayerInstance, mCompilerInstance, mStreamHolderInstance);
        mStreamingEngineInstance = 0;
        mPlayerInstance = 0;
        mCompilerInstance = 0;
        mStreamHolderInstance = 0;
    }

    public synchronized IXavREEditNotifyListener getEditNotifyListener() {
        return mEditNotifyListener;
    }

    public synchronized long getNativeCompilerInstance() {
        return mCompilerInstance;
    }

    public synchronized long getNativePlayerInstance() {
        return mPlayerInstance;
    }

    public synchronized boolean isCompiling() {
        // Only native state code 5 counts as compiling; every other code reads as false.
        return nativeCompilerGetState(mCompilerInstance) == 5/*STATE_COMPILING*/;
    }

    public synchronized boolean isValid() {
        return mIsValid;
    }

    /**
     * The native side is updated before the Java copy, so getEditNotifyListener() returns the
     * listener last passed here, including null.
     */
    public synchronized void setEditNotifyListener(IXavREEditNotifyListener editNotifyListener) {
        nativeSetEditNotifyListener(mStreamingEngineInstance, editNotifyListener);
        mEditNotifyListener = editNotifyListener;
    }

    /**
     * Unlike the edit notify listener, this one is only handed to native code and is not kept in a
     * field.
     */
    public synchronized void setExtraSourceListener(IXavExtraSourceListener extraSourceListener) {
        nativeSetExtraSourceListener(mStreamingEngineInstance, extraSourceListener);
    }

}
