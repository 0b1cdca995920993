/*
 * Builds the APM upload pipeline. A regional base URL is chosen from TrackerEventApp's isOversea
 * flag. The code then tries an OkHttp-based uploader and falls back to a plain HTTP uploader if
 * building it throws, and wraps whichever one results in LoggingTransport. The instance also holds
 * a single-thread executor and a shared formatter for kilobyte size strings.
 */
package com.lorvodex.android.apm_core;

import bytes.ByteArrayJoiner;
import app.upload.SdkHelper;
import sentinel.Sentinel;
import app.upload2.HttpUploader;
import app.upload2.OkHttpUploader;
import app.upload2.Uploader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApmUploader {
  public static final DecimalFormat sizeFormat = new DecimalFormat("0.00");
  public final String baseUrl;
  public final String apiPath;
  public final Sentinel config;
  public Uploader<List<byte[]>> transport;
  public final ExecutorService executor;

  public ApmUploader(boolean singleUploadSwitch, String dynamicConfigUrl, Sentinel config) {
    baseUrl = TrackerEventApp.getInstance().isOversea ? "https://apm-native.global.example/" : "https://apm-native.main.example/";
    apiPath = "api/collect";
    final ByteArrayJoiner joiner = new ByteArrayJoiner();
    Uploader<List<byte[]>> transport = null;
    // Any Throwable from building the OkHttp uploader is swallowed, so transport stays null and
    // the fallback below is used instead.
    try {
      transport = new OkHttpUploader<>(baseUrl, dynamicConfigUrl, joiner, singleUploadSwitch);
    } catch (Throwable e) {
      // ignore
    }
    if (transport == null) {
      // The fallback gets its own fresh ByteArrayJoiner rather than the one built for the OkHttp
      // attempt.
      transport = new HttpUploader<>(baseUrl, dynamicConfigUrl, new ByteArrayJoiner(), singleUploadSwitch);
      SdkHelper.logFormatted("use OriginalHTTPTransport ");
    } else {
      SdkHelper.logFormatted("use OKHTTPTransport ");
    }
    // Wrapping here means every upload through this instance passes through LoggingTransport,
    // whichever uploader was picked.
    transport = new LoggingTransport(transport);
    this.transport = transport;
    this.config = config;
    // With a single worker thread, submitted tasks run one at a time in submission order.
    this.executor = Executors.newSingleThreadExecutor(new ApmThreadFactory());
  }

  public static String formatSize(long size) {
    // Bytes are divided by 1024 and shown to two decimals, e.g. 2560 gives "2.50KB".
    return ApmUploader.sizeFormat.format(size / 1024.0) + "KB";
  }
}
