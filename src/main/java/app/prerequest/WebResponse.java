/*
 * Mutable holder for one web response: body text, a download flag, the raw request headers, the
 * ResourceConfig with status and MIME type, and an error message. Each field is read and written
 * through plain accessors that do no synchronization of their own.
 */
package app.prerequest;

import java.util.HashMap;

public final class WebResponse {
    
    private String bodyText;
    private boolean isDownload;
    private HashMap<String, String> rawRequestHeader;
    private ResourceConfig resourceConfig;
    /**
     * Created once per instance and handed out through getLock so callers can synchronize on this
     * response; no method here takes it.
     */
    private final Object lock;
    /**
     * Starts as an empty string rather than null, so reading it before any error is set never
     * yields null.
     */
    private String errorMessage = "";

    public WebResponse() {
        this.lock = new Object();
    }

    public final String getBodyText() {
        return this.bodyText;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final Object getLock() {
        return this.lock;
    }

    public final HashMap<String, String> getRawRequestHeader() {
        return this.rawRequestHeader;
    }

    public final ResourceConfig getResourceConfig() {
        return this.resourceConfig;
    }

    public final boolean isDownload() {
        return this.isDownload;
    }

    public final void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public final void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setRawRequestHeader(HashMap<String, String> rawRequestHeader) {
        this.rawRequestHeader = rawRequestHeader;
    }

    public final void setResourceConfig(ResourceConfig resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

}
