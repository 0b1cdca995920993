package com.lorvodex.library.videoedit.callback;

/**
 * Listener for live photo capture events, handed to the native video engine (the only caller of its methods, through
 * JNI); the Java side only passes it on.
 */
public interface IXavCaptureLivePhotoListener {
}
