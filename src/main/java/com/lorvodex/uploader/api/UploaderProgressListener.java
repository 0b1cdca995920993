package com.lorvodex.uploader.api;

/** Hears a put's progress, from 0 to 1. */
public interface UploaderProgressListener {
    void onProgress(double progress);
}
