/*
 * Sends a batch of events as one binary POST through OkHttp. The constructor builds a client with
 * fixed timeouts and an AnnounceViewState interceptor; upload serializes the list with ByteUtils,
 * wraps it as an octet-stream body, posts it to baseUrl plus the path and turns the status into an
 * UploadResult, mapping each stage's failure to its own negative code.
 */
package upload;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.upload2.AnnounceViewState;
import app.util2.ByteUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUploader<T> implements UploadTransport<T> {
    public final String baseUrl;
    public final ByteUtils serializer;
    public final OkHttpClient client;
    public static final MediaType OCTET_STREAM_TYPE = MediaType.get("application/octet-stream; charset=utf-8");

    public HttpUploader(String baseUrl, ByteUtils serializer) {
        this.baseUrl = baseUrl;
        this.serializer = serializer;
        // Timeouts are 5 s to connect, 5 s per write and 10 s for the whole call.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .callTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .addInterceptor(new AnnounceViewState())
                .build();
    }


    /**
     * Failure codes: -3 body creation, -4 request building such as an invalid URL, -1 executing
     * the call, -2 anything else including serialization. A 500 reply gives success false and code
     * 500 with no exception.
     */
    public UploadResult upload(ArrayList<T> events, String path) {
        try {
            byte[] body = serializer.concat((ArrayList) events);
            RequestBody requestBody;
            try {
                requestBody = RequestBody.create(OCTET_STREAM_TYPE, body);
            }catch (Throwable throwable){
                throwable.printStackTrace();
                return UploadResult.fromError(-3,throwable);
            }
            Request request;
            try {
                request = new Request.Builder().url(baseUrl +path).post(requestBody).build();
            }catch (Throwable throwable){
                throwable.printStackTrace();
                return UploadResult.fromError(-4,throwable);
            }
            Response response = null;
            try {
                response = client.newCall(request).execute();
                // Code and message come from the status line, so they stay readable after closing;
                // the finally block closes again and ignores any error.
                response.close();
                int code = response.code();
                String message = response.message();
                UploadResult result = new UploadResult();
                result.success = code >= 200 && code < 300;
                result.code = code;
                result.message = message;
                return result;
            } catch (Throwable throwable){
                throwable.printStackTrace();
                return UploadResult.fromError(-1,throwable);
            } finally {
                if (response!=null){
                    try {
                        response.close();
                    }catch (Exception ignored){}
                }
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
            return UploadResult.fromError(-2,throwable);
        }
    }
}
