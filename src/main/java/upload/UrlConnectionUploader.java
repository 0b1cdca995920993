/*
 * Uploads a serialized list with HttpURLConnection, optionally gzip-compressed. Constructors fix
 * baseUrl, the serializer and whether gzip is on; upload then opens and configures the connection,
 * writes the body and reads the status, each stage returning its own negative code on failure and
 * disconnecting once a connection exists.
 */
package upload;

import com.lorvodex.xhssharesdk.XhsShareSdkTools;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

import app.util2.ByteUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

public final class UrlConnectionUploader implements UploadTransport {

    public String baseUrl = "";
    public Object serializer = null;
    public boolean gzipEnabled = false;

    public UrlConnectionUploader() {
    }

    public UrlConnectionUploader(XhsNote note) {
        this.gzipEnabled = false;
        this.baseUrl = XhsShareSdkTools.generateSessionId(note);
        this.serializer = new share.ShareSession(baseUrl);
    }

    /**
     * This constructor turns gzip on, which adds the Content-Encoding header and compresses the
     * body.
     */
    public UrlConnectionUploader(String baseUrl, ByteUtils serializer) {
        this.baseUrl = baseUrl;
        this.serializer = serializer;
        this.gzipEnabled = true;
    }
    @Override
    public UploadResult upload(ArrayList data, String sessionId) {
        HttpURLConnection connection = null;
        try {
            // The URL is baseUrl followed by the session id; timeouts are 5 s to connect and 10 s
            // to read, and any error in this stage returns -4.
            URL url = new URL(baseUrl + sessionId);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/octet-stream; charset=utf-8");
            boolean isGzipEnabled = gzipEnabled;
            if (isGzipEnabled) connection.setRequestProperty("Content-Encoding", "gzip");
            connection.connect();
        } catch (Throwable throwable) {
            return UploadResult.fromError(-4, throwable);
        }
        OutputStream outputStream;
        try {
            outputStream = connection.getOutputStream();
            if (gzipEnabled){
                outputStream = new GZIPOutputStream(outputStream);
            }
            // The serializer is cast to ByteUtils and its output written; closing the gzip stream
            // writes its trailer before the status is read, and failures here return -2.
            byte[] body = ((ByteUtils) serializer).concat(data);
            outputStream.write(body);
            outputStream.flush();
            outputStream.close();

        } catch (Throwable throwable) {
            connection.disconnect();
            return UploadResult.fromError(-2, throwable);
        }
        int code;
        String message;
        try {
            // getResponseCode waits for the server reply; a 2xx code counts as success, and errors
            // here return -1.
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            connection.disconnect();
            UploadResult result = new UploadResult();
            result.success = code >= 200 && code < 300;
            result.code = code;
            result.message = message;
            return result;
        } catch (Throwable throwable) {
            connection.disconnect();
            return UploadResult.fromError(-1, throwable);
        }


    }
}
