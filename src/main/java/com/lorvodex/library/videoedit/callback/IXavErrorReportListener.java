package com.lorvodex.library.videoedit.callback;

/**
 * Listener for error reports, handed to the native video engine (the only caller of its methods, through
 * JNI); the Java side only passes it on.
 */
public interface IXavErrorReportListener {
}
