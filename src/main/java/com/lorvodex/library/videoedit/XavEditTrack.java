/*
 * Declares the native operations of an edit track that inherits XavFilterOperations; every method
 * takes the track's native pointer as its first argument and holds no Java-side state or logic.
 * Clips are added from files, bitmaps, image sequences or raw pixel buffers and come back as
 * XavEditClip objects. They are then addressed either by index or by timeline position.
 * Transitions sit at clip indices and are named by a transFxId string, and Zeus filters are
 * attached and removed through their own native handles.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;

import com.lorvodex.library.videoedit.zeus.filter.XavZeusBaseFilter;

import java.nio.ByteBuffer;

public class XavEditTrack extends XavFilterOperations {

    private static native boolean nativeSetVolume(long trackPtr, int volume);

    private static native int nativeGetVolume(long trackPtr);

    private native XavZeusBaseFilter nativeGetZeusFilter(long m_TrackPtr, int position);

    private native XavEditFilter nativeAddStickerAnimation(long m_internalObject, String path, int stickerZOrderIndex);

    /**
     * Sticker placement uses four floats for size and the bottom/left offsets plus an idx,
     * alongside one timestamp in project time and one in the source file.
     */
    private static native XavEditClip nativeAddSticker(long m_internalObject, String filePath, long timestampOfProject, long timestampOfFile, float width, float height, float bottom, float left, int idx);

    private static native XavEditClip nativeAddImageSequence(long m_internalObject, String filePath, int length, int rate, long timestampOfProject, float width, float height, float bottom, float left, int idx);

    private native boolean nativeClearStickerAnimation(long m_TrackPtr);

    private native boolean nativeDeleteStickerAnimation(long m_TrackPtr, int position);

    private native void nativeClearZeusFilters(long m_TrackPtr);

    /**
     * Unlike nativeGetZeusFilter, which returns the Java filter by position, these take the filter
     * as a raw long handle.
     */
    private native int nativeGetZeusFilterIndex(long m_TrackPtr, long filter);

    private native void nativeRemoveZeusFilter(long m_TrackPtr, long filter);

    private native boolean nativeAddZeusFilter(long m_TrackPtr, long filter);

    private native int nativeGetZeusFiltersCount(long m_TrackPtr);

    /**
     * Returns a long rather than a boolean, unlike the other edit natives here.
     */
    private native long nativeMoveClip(long m_internalObject, int clipIndex, long position);

    private static native XavEditClip nativeAddBitmap(long m_internalObject, Bitmap bitmap, long timestampOfProject, long timestampOfFile, float width, float height, int idx);

    private native XavEditTransition nativeAddTransition(long m_internalObject, int idx, String transFxId);

    private native boolean nativeModifyTransition(long m_internalObject, int idx, String transFxId);

    private native boolean nativeRemoveTransition(long m_internalObject, int idx);

    private native XavEditTransition nativeGetTransition(long m_internalObject, int idx);

    private native long nativeGetTrackDuration(long m_internalObject);

    private native int nativeGetTrackType(long m_internalObject);

    private native int nativeGetTrackIndex(long m_internalObject);

    private native boolean nativeClearTransitions(long m_internalObject);

    private native boolean nativeClear(long m_internalObject);

    private native boolean nativeSplitClip(long m_internalObject, long position);

    /**
     * The noGap flag is passed through with the [st, et] range so the native side decides whether
     * later content closes up over the deleted span.
     */
    private native boolean nativeDeleteTrackRange(long m_internalObject, long st, long et, boolean noGap);

    private native boolean nativeDeleteClip(long m_internalObject, int index);

    private native XavEditClip nativeInsertAnimationClip(long m_internalObject, String filePath, long timestampOfProject, long timestampOfFile, long length);

    private native XavEditClip nativeInsertClip(long m_internalObject, String filePath, long timestampOfProject, long timestampOfFile, long length);

    private native XavEditClip nativeDuplicateClip(long m_internalObject, int index);

    private native XavEditClip nativeSetFreezeFrameClip(long m_internalObject, long position, long freezeDuration);

    private native XavEditClip nativeGetClipByIndex(long m_internalObject, int index);

    private native XavEditClip nativeFindClipByPosition(long m_internalObject, long position);

    private native int nativeGetClipCount(long m_internalObject);

    /**
     * Raw pixels come in a ByteBuffer described by pixelFormat, byte count and row stride, so all
     * three must match the buffer's real layout.
     */
    private static native XavEditClip nativeAddObject(long m_internalObject, ByteBuffer bytebuffer, int pixelFormat, int bytes, int stride, long timestampOfProject, long timestampOfFile, float width, float height, int idx);
}
