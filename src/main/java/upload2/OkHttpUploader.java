/*
 * Uploads all chunks as one POST body through an OkHttp client built once per instance. Each stage
 * has its own failure code: -2 while joining the chunks, -3 while creating the body, -4 while
 * building the request, and -1 while executing the call. Otherwise the result holds the HTTP
 * status and message, and success is set only for a 2xx status.
 */
package upload2;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.cache.s;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp的上传方式
 */
public final class OkHttpUploader<T> implements Uploader<T> {

  public final s cache;

  public final OkHttpClient client;
  /**
   * Shared by all instances and used as the content type of every body.
   */
  public static final MediaType mediaType = MediaType.get("application/octet-stream; charset=utf-8");

  public OkHttpUploader(s cache) {
    this.cache = cache;
    // connectTimeout and writeTimeout each limit one phase to 5 s, while callTimeout caps the
    // whole call, from connecting through reading the response, at 10 s.
    final OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .callTimeout(10000, TimeUnit.MILLISECONDS)
        .writeTimeout(5000, TimeUnit.MILLISECONDS);

    builder.addInterceptor(new RequestInterceptor());

    this.client = builder.build();
  }


  @Override
  public UploadResult upload(@NonNull ArrayList<byte[]> data) {

    byte[] bytes;
    try {
      // 将所有数据块依次拼接
      final ByteArrayOutputStream stream = new ByteArrayOutputStream();
      final Iterator<byte[]> iterator = data.iterator();
      while (iterator.hasNext()) {
        stream.write(iterator.next());
      }
      bytes = stream.toByteArray();
    } catch (Throwable e) {
      e.printStackTrace();
      return UploadResult.fromError(-2, e);
    }

    RequestBody body;
    try {
      body = RequestBody.create(mediaType, bytes);
    } catch (Throwable e) {
      e.printStackTrace();
      return UploadResult.fromError(-3, e);
    }


    Request request;
    try {
      request = new Request.Builder()
          .url("https://upload.example/api/spider")
          .post(body)
          .build();
    } catch (Throwable e) {
      e.printStackTrace();
      return UploadResult.fromError(-4, e);
    }

    Response response = null;
    UploadResult ret = null;
    try {
      // execute blocks the calling thread until a response arrives or the call fails, which is why
      // Uploader marks upload as worker-thread only.
      response = client.newCall(request).execute();
      response.close();

      final int code = response.code();
      final String message = response.message();

      ret = new UploadResult();
      ret.success = code >= 200 && code < 300;
      ret.code = code;
      ret.errorMessage = message;

    } catch (Throwable e) {
      // The finally block still runs after this return and closes any response that was obtained.
      e.printStackTrace();
      ret = UploadResult.fromError(-1, e);
      return ret;

    } finally {
      if (response != null) {
        try {
          response.close();
        } catch (Exception ignored) {

        }
      }
    }
    return ret;
  }
}
