/*
 * Describes how a resource is served: response headers, cookies, status code, MIME type and
 * character encoding. Cookies, status and encoding are fixed at construction, while headers and
 * MIME type can be replaced later through the setters.
 */
package app.prerequest;

import java.util.ArrayList;
import java.util.Map;

public final class ResourceConfig {
    
    private Map<String, String> header;
    private final ArrayList<String> cookie;
    private final int status;
    private String mimeType;
    private final String encoding;

    public ResourceConfig(Map<String, String> header, ArrayList<String> cookie, int status, String mimeType, String encoding) {
        this.header = header;
        this.cookie = cookie;
        this.status = status;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    /**
     * The list itself is returned, so the final field only fixes which list is held; a caller can
     * still change its contents through this reference.
     */
    public final ArrayList<String> getCookie() {
        return this.cookie;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final Map<String, String> getHeader() {
        return this.header;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
