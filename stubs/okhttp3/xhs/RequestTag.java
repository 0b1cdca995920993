// Stand-in for the in-house OkHttp fork's request tag (a private library, not served): a Retrofit
// @Tag that carries the time one request may take.
package okhttp3.xhs;

public interface RequestTag {
    int getRequestTimeoutMs();
}
