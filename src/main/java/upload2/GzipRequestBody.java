/*
 * Wraps another OkHttp request body and gzip-compresses its bytes as they are written, keeping the
 * wrapped body's content type.
 */
package upload2;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * OkHttp3 gzip压缩方案
 */
public final class GzipRequestBody extends RequestBody {
  public final RequestBody body;


  public GzipRequestBody(RequestBody body) {
    this.body = body;
  }


  @Nullable
  @Override
  public MediaType contentType() {
    return body.contentType();
  }

  /**
   * -1 marks the length as unknown, because it depends on how well the data compresses.
   */
  @Override
  public long contentLength() {
    return -1;
    // We don't know the compressed length in advance!
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // Closing the gzip sink finishes the deflate stream and writes the gzip trailer; without it
    // the body sent is incomplete.
    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
    body.writeTo(gzipSink);
    gzipSink.close();
  }
}
