package net.fenbevio;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import checks.Checks;

import content.ContentType;

import okio.Source;

public final class CronetBodyChannel extends org.chromium.net.g.b_2
{
   public final com.google.common.util.concurrent.e<Source> sourceFuture = new com.google.common.util.concurrent.e<>();
   public final com.google.common.util.concurrent.e<org.chromium.net.h> responseFuture;

   public CronetBodyChannel(long contentLength, ContentType contentType) {
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      new ArrayBlockingQueue<>(2);
      responseFuture = new com.google.common.util.concurrent.e<>();
      // contentLength must be zero or more; zero is allowed.
      Checks.checkArgumentSimple(contentLength >= 0);
   }
}
