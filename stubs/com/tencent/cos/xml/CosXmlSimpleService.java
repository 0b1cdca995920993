/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. The cloud here is the backend replacement (the setting campus.api.url; without
 * it, the service's host); objects go to it over HTTP:
 * a PUT of the object's bytes to the host with the object key as file_id; a multipart upload is a POST
 * with "uploads" (answers the upload id), a PUT of each part with uploadId and partNumber (answers its
 * etag) and a POST with uploadId and the parts (answers the joined object). Answers are the backend's
 * envelope {code, success, msg, data}.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.http.NetworkProxy;
import com.tencent.qcloud.core.http.QCloudHttpClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Unlike the real COS SDK, which signs every request with an Authorization header computed from
 * the credentials and speaks the XML API of the bucket's host, this stub never signs: call
 * attaches only a session token as x-cos-security-token and accepts a JSON envelope as the only
 * form of answer.
 */
public class CosXmlSimpleService {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final String UPLOAD_PATH = "api/media/v1/upload/file";

    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final Map<String, List<InetAddress>> customDns = new ConcurrentHashMap<>();
    private final List<QCloudHttpClient.QCloudDnsFetch> dnsFetches = new CopyOnWriteArrayList<>();
    private NetworkClient networkClient;
    private OkHttpClient okHttpClient;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** Requests go through the config's own network client when it names one, else through OkHttp. */
    public void setNetworkClient(CosXmlServiceConfig config) {
        this.networkClient = config.customizeNetworkClient;
    }

    public void addCustomerDNS(String host, String[] ips) throws CosXmlClientException {
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : ips) {
            try {
                addresses.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), e);
            }
        }
        customDns.put(host, addresses);
    }

    public void addCustomerDNSFetch(QCloudHttpClient.QCloudDnsFetch fetch) {
        dnsFetches.add(fetch);
    }

    public CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        byte[] body = readAll(request);
        JSONObject data = call("PUT", request, "", body);
        CosXmlResult result = new CosXmlResult();
        fill(result, data);
        result.accessUrl = accessUrl(request);
        return result;
    }

    public InitMultipartUploadResult initMultipartUpload(InitMultipartUploadRequest request) throws CosXmlClientException, CosXmlServiceException {
        // The real SDK starts a multipart upload with POST ?uploads and reads UploadId from an XML
        // body; here the query is "&uploads=1" and the id comes from the envelope's data field
        // uploadId, null when that field is absent.
        JSONObject data = call("POST", request, "&uploads=1", new byte[0]);
        InitMultipartUploadResult result = new InitMultipartUploadResult();
        fill(result, data);
        result.initMultipartUpload = new InitiateMultipartUpload();
        result.initMultipartUpload.bucket = request.bucket;
        result.initMultipartUpload.key = request.cosPath;
        result.initMultipartUpload.uploadId = data.optString("uploadId", null);
        return result;
    }

    public UploadPartResult uploadPart(UploadPartRequest request) throws CosXmlClientException, CosXmlServiceException {
        byte[] part = readRange(request.srcPath, request.offset, request.length);
        JSONObject data = call("PUT", request, "&uploadId=" + enc(request.uploadId) + "&partNumber=" + request.getPartNumber(), part);
        UploadPartResult result = new UploadPartResult();
        fill(result, data);
        // The real SDK takes a part's ETag from the response header; here it is read from the data
        // field etag, and is null when the backend leaves that field out.
        result.eTag = data.optString("etag", null);
        return result;
    }

    public CosXmlResult completeMultiUpload(CompleteMultiUploadRequest request) throws CosXmlClientException, CosXmlServiceException {
        JSONObject parts = new JSONObject();
        try {
            for (Map.Entry<Integer, String> e : request.partNumberAndETag.entrySet()) {
                parts.put(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (Exception e) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), e);
        }
        // The real SDK sends CompleteMultipartUpload as XML Part elements; here the body is a JSON
        // object that maps each part number, as a string, to its etag, e.g. parts 1 and 2 give
        // {"1":"etagA","2":"etagB"} in the map's iteration order.
        JSONObject data = call("POST", request, "&uploadId=" + enc(request.uploadId) + "&complete=1", parts.toString().getBytes());
        CosXmlResult result = new CosXmlResult();
        fill(result, data);
        result.accessUrl = accessUrl(request);
        return result;
    }

    /** The object's address as COS gives it: the bucket's host (bucket.endpoint suffix, or the service's host) and the key. */
    String accessUrl(CosXmlRequest request) {
        String host = config.host == null ? "" : config.host;
        String scheme = host.contains("://") ? host.substring(0, host.indexOf("://")) : (config.isHttps ? "https" : "http");
        String base = config.endpointSuffix != null && !config.endpointSuffix.isEmpty()
                ? scheme + "://" + request.bucket + "." + config.endpointSuffix : host;
        return base + "/" + request.cosPath;
    }

    public void initMultipartUploadAsync(InitMultipartUploadRequest request, CosXmlResultListener listener) {
        async(request, listener, () -> initMultipartUpload(request));
    }

    public void uploadPartAsync(UploadPartRequest request, CosXmlResultListener listener) {
        async(request, listener, () -> uploadPart(request));
    }

    public void completeMultiUploadAsync(CompleteMultiUploadRequest request, CosXmlResultListener listener) {
        async(request, listener, () -> completeMultiUpload(request));
    }

    interface Call {
        CosXmlResult run() throws CosXmlClientException, CosXmlServiceException;
    }

    private void async(CosXmlRequest request, CosXmlResultListener listener, Call call) {
        EXECUTOR.execute(() -> {
            try {
                CosXmlResult result = call.run();
                listener.onSuccess(request, result);
            } catch (CosXmlClientException e) {
                listener.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                listener.onFail(request, null, e);
            }
        });
    }

    /** The proxy of the request running now, so a cancel can stop it. */
    volatile NetworkProxy<?> currentProxy;
    volatile okhttp3.Call currentCall;

    /** Stops the request running now (the upload task's cancel). */
    public void cancelCurrent() {
        NetworkProxy<?> proxy = currentProxy;
        if (proxy != null) proxy.cancel();
        okhttp3.Call call = currentCall;
        if (call != null) call.cancel();
    }

    /** Sends one request, retrying network failures as the config's retry strategy says; answers the envelope's data. */
    JSONObject call(String method, CosXmlRequest request, String extraQuery, byte[] body) throws CosXmlClientException, CosXmlServiceException {
        if (config.host == null) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "no host");
        }
        String token = null;
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            if (credentials instanceof SessionQCloudCredentials) {
                token = ((SessionQCloudCredentials) credentials).getToken();
            }
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_CREDENTIALS.getCode(), e.getMessage());
        }
        // The cloud here is the backend replacement (the setting campus.api.url names it): objects go to its upload path.
        String backend = System.getProperty("campus.api.url");
        String target = backend != null ? backend + UPLOAD_PATH : config.host;
        String url = target + (target.contains("?") ? "&" : "?") + "file_id=" + enc(request.cosPath) + extraQuery;
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : config.commonHeaders.entrySet()) builder.header(h.getKey(), h.getValue());
        for (Map.Entry<String, String> h : request.requestHeaders.entrySet()) {
            // The Host of a request is its URL's (OkHttp sets it).
            if (!"Host".equalsIgnoreCase(h.getKey())) builder.header(h.getKey(), h.getValue());
        }
        if (token != null) builder.header("x-cos-security-token", token);
        String contentType = request.requestHeaders.get("Content-Type");
        builder.method(method, RequestBody.create(body, contentType != null ? MediaType.parse(contentType) : OCTET));
        Request httpRequest = builder.build();

        int attempts = Math.max(1, config.retryStrategy == null ? 1 : config.retryStrategy.maxAttempts);
        IOException last = null;
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try (Response response = execute(httpRequest)) {
                return answer(response);
            } catch (IOException e) {
                last = e;
                if (isCancelled(e) || attempt == attempts) break;
                try {
                    Thread.sleep(config.retryStrategy.delayOf(attempt));
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
        if (last != null && isCancelled(last)) {
            throw new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), "canceled");
        }
        throw new CosXmlClientException(ClientErrorCode.INTERNAL_ERROR.getCode(), String.valueOf(last));
    }

    private static boolean isCancelled(IOException e) {
        return "Canceled".equalsIgnoreCase(e.getMessage());
    }

    private Response execute(Request request) throws IOException {
        if (networkClient != null) {
            NetworkProxy<?> proxy = networkClient.getNetworkProxy();
            currentProxy = proxy;
            return proxy.callHttpRequest(request);
        }
        okhttp3.Call call = client().newCall(request);
        currentCall = call;
        return call.execute();
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(config.connectionTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                    .dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            List<InetAddress> custom = customDns.get(hostname);
                            if (custom != null && !custom.isEmpty()) return custom;
                            for (QCloudHttpClient.QCloudDnsFetch fetch : dnsFetches) {
                                List<InetAddress> fetched = fetch.resolve(hostname);
                                if (fetched != null && !fetched.isEmpty()) return fetched;
                            }
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    private JSONObject answer(Response response) throws IOException, CosXmlServiceException {
        String text = response.body() != null ? response.body().string() : "";
        JSONObject envelope;
        try {
            envelope = new JSONObject(text);
        } catch (Exception e) {
            throw new CosXmlServiceException(response.code(), response.message(), String.valueOf(response.code()), text);
        }
        // Unlike the real SDK, which judges a response by its HTTP status and XML error body, a
        // 2xx answer still fails here unless the envelope carries success true. The error code is
        // then the envelope's code, or the HTTP status when code is missing.
        if (!response.isSuccessful() || !envelope.optBoolean("success", false)) {
            throw new CosXmlServiceException(response.code(), response.message(),
                    String.valueOf(envelope.optInt("code", response.code())), envelope.optString("msg"));
        }
        JSONObject data = envelope.optJSONObject("data");
        if (data == null) data = new JSONObject();
        try {
            data.put("__status", response.code());
            data.put("__message", response.message());
            JSONObject headers = new JSONObject();
            for (String name : response.headers().names()) headers.put(name, response.header(name));
            data.put("__headers", headers);
        } catch (Exception ignored) {
        }
        return data;
    }

    private void fill(CosXmlResult result, JSONObject data) {
        result.httpCode = data.optInt("__status");
        result.httpMessage = data.optString("__message");
        JSONObject headers = data.optJSONObject("__headers");
        if (headers != null) {
            for (java.util.Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String name = it.next();
                result.headers.put(name, headers.optString(name));
            }
        }
    }

    /** The whole object of a put: its bytes, its file or what its uri opens to. */
    byte[] readAll(PutObjectRequest request) throws CosXmlClientException {
        if (request.data != null) return request.data;
        try (InputStream in = open(request)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new CosXmlClientException(ClientErrorCode.SINK_SOURCE_NOT_FOUND.getCode(), e);
        }
    }

    /** The size of a put's object. */
    public long length(PutObjectRequest request) throws CosXmlClientException {
        if (request.data != null) return request.data.length;
        if (request.srcPath != null) {
            File file = new File(request.srcPath);
            if (!file.exists()) {
                throw new CosXmlClientException(ClientErrorCode.SINK_SOURCE_NOT_FOUND.getCode(), "no file " + request.srcPath);
            }
            return file.length();
        }
        return readAll(request).length;
    }

    InputStream open(PutObjectRequest request) throws IOException {
        if (request.srcPath != null) return new FileInputStream(request.srcPath);
        if (request.uri != null) {
            if ("file".equals(request.uri.getScheme())) return new FileInputStream(request.uri.getPath());
            InputStream in = context.getContentResolver().openInputStream(request.uri);
            if (in == null) throw new IOException("cannot open " + request.uri);
            return in;
        }
        throw new IOException("no source");
    }

    static byte[] readRange(String path, long offset, long length) throws CosXmlClientException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long size = Math.max(0, Math.min(length, file.length() - offset));
            byte[] part = new byte[(int) size];
            file.seek(offset);
            file.readFully(part);
            return part;
        } catch (IOException e) {
            throw new CosXmlClientException(ClientErrorCode.SINK_SOURCE_NOT_FOUND.getCode(), e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
