/*
 * Decorates another uploader. Each upload is forwarded and the delegate's result is returned
 * unchanged. Only in the DEV data environment with a callback set, every payload entry is decoded
 * as an ApmLite.Event, printed as JSON and reported to the callback together with the upload
 * outcome.
 */
package com.lorvodex.android.apm_core;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.util.JsonFormat;
import com.lorvodex.android.apm_core.upload.transport.UploadResult;

import java.util.ArrayList;
import java.util.List;

import records.EventReader;
import red.data.platform.apm_lite.ApmLite;
import app.upload2.Uploader;

public final class LoggingTransport implements Uploader<List<byte[]>> {

  public final Uploader<List<byte[]>> delegate;

  public LoggingTransport(Uploader<List<byte[]>> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final UploadResult upload(ArrayList payload, String apm) {
    // The real upload always happens first and its result is returned as is, so the logging below
    // never changes what callers see.
    UploadResult result = delegate.upload(payload, apm);
    EventType2 c = TrackerConfig.INSTANCE.callback;
    if (TrackerConfig.INSTANCE.trackerDataEnv == TrackerDataEnv.DEV) {
      if (c != null) {
        for (byte[] bytes : (ArrayList<byte[]>) payload) {
          String response = null;
          ApmLite.Event event = null;
          try {
            // A parse failure is only printed. The entry is skipped later only if JSON printing
            // also fails, because reporting requires a non-null response.
            event = new EventReader<ApmLite.Event>(CodedInputStream.newInstance(bytes)).read();
          } catch (Throwable t) {
            t.printStackTrace();
          }

          JsonFormat.Printer printer = JsonFormat.printer();
          try {
            response = printer.print(event);
          } catch (Throwable t) {
            t.printStackTrace();
          }

          // Each reported entry fires onSuccess or onFailure and then onEventUploaded, so a batch
          // of n entries gives up to n pairs of callbacks sharing one result.
          if (response != null) {
            if (result.success) c.onSuccess();
            else c.onFailure();
            c.onEventUploaded(response, result.toString(), result.success);
          }
        }
      }
    }
    return result;
  }
}
