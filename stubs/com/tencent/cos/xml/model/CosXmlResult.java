/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.model;

import java.util.Map;
import java.util.TreeMap;

/** What the server answered: status, the object's address and the response headers. */
public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public String getHeader(String name) {
        return headers.get(name);
    }
}
