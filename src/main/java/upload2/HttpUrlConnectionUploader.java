/*
 * Uploads all chunks as one gzip-compressed POST over HttpURLConnection and reports the outcome as
 * an UploadResult. Each stage has its own negative failure code: -4 while setting up or
 * connecting, -2 while writing the body, and -1 while reading the response. Otherwise the result
 * carries the HTTP status and message, and success is set only for a 2xx status.
 */
package upload2;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.cache.s;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

/**
 * HttpUrlConnection的上传方式
 */
public final class HttpUrlConnectionUploader<T> implements Uploader<T> {

  public final s cache;

  public HttpUrlConnectionUploader(s cache) {
    this.cache = cache;
  }

  @Override
  public UploadResult upload(@NonNull ArrayList<byte[]> data) {

    HttpURLConnection urlConnection;
    try {
      final URL url = new URL("https://upload.example/api/spider");
      urlConnection = (HttpURLConnection) url.openConnection();
      urlConnection.setRequestMethod("POST");
      urlConnection.setReadTimeout(10000);  // 10s

      urlConnection.setConnectTimeout(5000); // 5s   连接失败的超时时间
      urlConnection.setDoInput(true);
      urlConnection.setDoOutput(true);
      urlConnection.addRequestProperty("Content-Type", "application/octet-stream; charset=utf-8");
      // The body written below is compressed, so this header matches the bytes actually sent.
      urlConnection.setRequestProperty("Content-Encoding", "gzip");
      urlConnection.connect();
    } catch (Throwable e) {
      return UploadResult.fromError(-4, e);
    }

    OutputStream gzipOutputStream;
    try {
      final OutputStream outputStream = urlConnection.getOutputStream();
      gzipOutputStream = new GZIPOutputStream(outputStream);


      // 将所有数据块依次拼接
      final ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // Chunks are joined in list order, so chunks of 3 and 5 bytes become one 8-byte array. An
      // empty list sends an empty gzip stream.
      final Iterator<byte[]> iterator = data.iterator();
      while (iterator.hasNext()) {
        stream.write(iterator.next());
      }
      final byte[] bytes = stream.toByteArray();

      gzipOutputStream.write(bytes);
      gzipOutputStream.flush();
      // Closing the gzip stream writes its trailer and also closes the connection's output stream,
      // and this must happen before the response is read.
      gzipOutputStream.close();

    } catch (Throwable e) {
      urlConnection.disconnect();
      return UploadResult.fromError(-2, e);
    }

    int code;
    String message;
    try {
      code = urlConnection.getResponseCode();
      message = urlConnection.getResponseMessage();

      urlConnection.disconnect();
    } catch (Throwable e) {
      urlConnection.disconnect();
      return UploadResult.fromError(-1, e);
    }



    final UploadResult ret = new UploadResult();
    // Any non-2xx status, such as 404, gives success false but keeps the server's code and
    // message.
    ret.success = code >= 200 && code < 300;
    ret.code = code;
    ret.errorMessage = message;


    return ret;
  }


}
