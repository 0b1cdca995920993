/*
 * Process-wide holder of shared networking and download components, kept in volatile fields that
 * are assigned from outside. createOkHttpClient derives a client with a given timeout from the
 * shared HttpSource's client when one is set, or else from a fresh default client. getConverter
 * creates an in-memory DownloadDao once, on first use, when none has been assigned.
 */
package app.component;

import app.converter.InMemoryDownloadDao;
import app.download2.DownloadDao;
import app.log.AppLogger;
import app.network3.HttpSource;
import app.network3.OkHttpSource;

import download.tracker.MetricsConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import unnamed.TextHashUtils;


public final class ComponentHolder {

  public static final ComponentHolder instance = new ComponentHolder();

  public volatile HttpSource httpComponent;
  public volatile OkHttpSource webComponent;
  public volatile OkHttpSource taskComponent;
  public volatile OkHttpSource configComponent;
  public volatile DownloadDao converter;
  public volatile String baseUrl;
  public volatile MetricsConfig metricsConfig;

  /**
   * Only connect and read timeouts change, both to the same value; for example, 15 gives 15 s for
   * each, while every other setting comes from the base client.
   */
  public final OkHttpClient createOkHttpClient(int timeoutSeconds) {
    AppLogger.debug("ComponentHolder", TextHashUtils.concatMixed("createNewOkHttpClient: readTimeout = ", timeoutSeconds, "s, connectTimeout = ", timeoutSeconds, "s"));

    HttpSource client = this.httpComponent;
    if (client == null) {
      AppLogger.debug("ComponentHolder", "createNewOkHttpClient: httpClient is null");
      OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
      builder.connectTimeout((long) timeoutSeconds, TimeUnit.SECONDS).readTimeout((long) timeoutSeconds, TimeUnit.SECONDS);
      return builder.build();
    }
    // newBuilder keeps the shared client's settings, so the derived client uses the same
    // interceptors and pools.
    OkHttpClient.Builder builder = client.getClient().newBuilder();
    builder.connectTimeout((long) timeoutSeconds, TimeUnit.SECONDS).readTimeout((long) timeoutSeconds, TimeUnit.SECONDS);
    return builder.build();
  }

  public final DownloadDao getConverter() {
    DownloadDao converter = this.converter;
    if (converter == null) {
      // Double-checked locking on the class monitor; the field is volatile, so a converter created
      // here is seen fully built by other threads, and one assigned from outside is returned as
      // is.
      synchronized (ComponentHolder.class) {
        converter = this.converter;
        if (converter == null) {
          converter = new InMemoryDownloadDao();
          this.converter = converter;
        }
      }
    }
    return converter;
  }

}
