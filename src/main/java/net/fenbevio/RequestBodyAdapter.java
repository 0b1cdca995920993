/*
 * Turns an OkHttp RequestBody into a Cronet UploadDataProvider, given an int followRedirects.
 */
package net.fenbevio;

import java.io.IOException;

import okhttp3.RequestBody;

public interface RequestBodyAdapter
{
   org.chromium.net.UploadDataProvider createRequest(RequestBody requestBody, final int followRedirects) throws IOException;
}
