/*
 * Works as an OkHttp interceptor. When a request carries the enforce_replace_ua_header header, its
 * value becomes the User-Agent, any Referer is dropped, and the marker header is stripped before
 * the rebuilt request proceeds. Requests without the marker pass through unchanged.
 */
package http;

import app.log.AppLogger;

import java.io.IOException;

import net.jalvovia.NetworkInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppHelpers;


public final class UserAgentInterceptor implements NetworkInterceptor {

  private static final String LOG_TAG = "NetModifyHeaderInterceptor";

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    String enforceUA = request.header("enforce_replace_ua_header");
    AppHelpers.logMessage("ENFORCE_REPLACE_UA_HEADER: ", enforceUA, LOG_TAG);
    if (enforceUA != null) {
      String userAgent = request.header("User-Agent");
      String referer = request.header("Referer");
      String message = "Before Replace, UAHeader: " + userAgent + ", referHeader: " + referer;
      AppLogger.debug(LOG_TAG, message);
      Request.Builder builder = request.newBuilder();
      // The User-Agent is swapped only if one was already present; a request without one does not
      // get one added.
      if (userAgent != null) {
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", enforceUA);
      }
      if (referer != null) {
        builder.removeHeader("Referer");
      }
      // The marker is removed in every case so it is not sent on.
      builder.removeHeader("enforce_replace_ua_header");
      return chain.proceed(builder.build());
    }
    return chain.proceed(request);
  }
}
