/*
 * A Chromium UrlRequest callback base that exposes two Guava futures, one for an okio Source and
 * one for the UrlResponseInfo, for others to complete or wait on.
 */
package net.fenbevio;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;

import content.ContentType;

import okio.Source;

public abstract class CronetBodyChannel extends org.chromium.net.UrlRequest.Callback
{
   public final SettableFuture<Source> sourceFuture = SettableFuture.create();
   public final SettableFuture<org.chromium.net.UrlResponseInfo> responseFuture;

   public CronetBodyChannel(long contentLength, ContentType contentType) {
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      new ArrayBlockingQueue<>(2);
      responseFuture = SettableFuture.create();
      // checkArgument throws IllegalArgumentException for a negative length, so -1 cannot stand
      // for an unknown length here, while zero passes.
      Preconditions.checkArgument(contentLength >= 0);
   }
}
