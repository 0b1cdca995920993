/*
 * Defines the callbacks for a compile (export) job. Implementers must handle finish, cancel,
 * failure, progress and elapsed-time reports. The upload and black-frame hooks have empty default
 * bodies, so they need overriding only when wanted.
 */
package com.lorvodex.library.videoedit.callback;

import java.nio.ByteBuffer;

public interface IXavCompileListener {

    /**
     * Encoder and cancel kinds are plain int codes rather than enums, so callers compare against
     * these constants directly.
     */
    int COMPILE_ENCODER_TYPE_Default = 0; // 待定
    int COMPILE_ENCODER_TYPE_SOFT = 1; // 软编
    int COMPILE_ENCODER_TYPE_HARDYUV = 2; // 硬编Yuv
    int COMPILE_ENCODER_TYPE_HARDSURFACE = 3; // 硬编Surface

    /// USER: 0, DEFAULT: 1, BACKGROUND: 2, TERMINATION: 3, MEMORY: 4, CRASH: 5
    int COMPILE_CANCEL_TYPE_USER = 0;
    int COMPILE_CANCEL_TYPE_DEFAULT = 1;
    int COMPILE_CANCEL_TYPE_BACKGROUND = 2;
    int COMPILE_CANCEL_TYPE_TERMINATION = 3;
    int COMPILE_CANCEL_TYPE_MEMORY = 4;
    int COMPILE_CANCEL_TYPE_CRASH = 5;


    /**
     * Finish, cancel and failure reports all carry the session number and output path, so a
     * listener can match each report to the job it started.
     */
    void notifyCompileFinished(int session, int exportType, String outputPath, String outputWatermarkPath);
    void notifyCompileCancel(int session, String outputPath);
    void notifyCompileFailed(int session, String outputPath);
    void notifyCompileProgress(float progress);
    void notifyCompileElapsedTime(float elapsedTime);
    default void notifyCompileUploadFileHeaderBytes(int bytes) {

    }

    default void notifyCompileUploadFileHeader(ByteBuffer body) {

    }

    default void notifyCompileUploadFileBodyData(ByteBuffer body) {

    }

    /**
     * Unlike the other upload hooks, the trailer hook also receives a seek position alongside its
     * buffer.
     */
    default void notifyCompileUploadFileTrailer(ByteBuffer body, long seekPos) {

    }

    default void notifyCompileBlackFrame() {

    }
}
