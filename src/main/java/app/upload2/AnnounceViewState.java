package app.upload2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The batch uploader's request interceptor (OkHttpUploader adds it): a body that is not yet
 * encoded goes out gzipped (GzipRequestBody) with "Content-Encoding: gzip", as HttpUploader sends
 * its bodies.
 */
public final class AnnounceViewState implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Request gzipped = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), new GzipRequestBody(request.body()))
                .build();
        return chain.proceed(gzipped);
    }
}
