/*
 * Declares what a download reads from an HTTP source: body stream, headers, content length,
 * client, and a fresh copy.
 */
package app.network3;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public interface HttpSource extends Cloneable {
    InputStream openStream() throws IOException;

    OkHttpSource clone();

    OkHttpClient getClient();

    String getHeader(final String key);

    long getContentLength();
}
