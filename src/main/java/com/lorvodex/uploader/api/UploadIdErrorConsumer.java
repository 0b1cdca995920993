/*
 * Error callback that casts the received value to Throwable and passes it, with the source type
 * and listener given at construction, to UploadIdRequester.onRequestFileIdListError.
 */
package com.lorvodex.uploader.api;

import xx.g;

/**
 * 将 uploadId 请求的异常转交给 UploadIdRequester 处理
 */
public final class UploadIdErrorConsumer implements g {
  public final UploadIdRequester.UploadIdRequestListener listener;
  public final int sourceType;

  public UploadIdErrorConsumer(int i, UploadIdRequester.UploadIdRequestListener uploadIdRequestListener) {
    this.listener = uploadIdRequestListener;
    this.sourceType = i;
  }

  @Override
  public final void accept(Object o) {
    // A value that is not a Throwable throws ClassCastException here.
    Throwable th = (Throwable) o;
    UploadIdRequester.onRequestFileIdListError(this.listener, this.sourceType, th);
  }
}
