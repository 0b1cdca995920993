package com.lorvodex.tiny.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import tiny.TinyNetworkHelper;

public class HttpRequester {
    public static final OkHttpClient client;

    static {
        try {
            new AtomicLong(1L);
            client = OkHttpClientHandles.okHttpClientHandle.invokeOrThrow(new OkHttpClient.Builder());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    public static byte[] send(boolean immediate, boolean isGet, String url, String contentType, byte[] body) throws IOException {
        try {
            Request request;
            byte[] content;
            RequestBody requestBody;
            if (isGet) {
                request = RequestBuilders.getRequest((Request.Builder) RequestBuilders.headerBuilderField.invokeOrThrow(RequestBuilders.newBuilderField.invokeOrThrow(new Request.Builder(), url)));
            } else {
                Request.Builder builder = new Request.Builder();
                Request.Builder urlBuilder = RequestBuilders.newBuilderField.invokeOrThrow(builder, url);
                MediaType mediaType = MediaTypeHandles.mediaTypeHandle.invokeOrThrow(contentType);
                if (body == null) {
                    content = new byte[0];
                } else {
                    content = body;
                }
                requestBody = NetworkRequestConfig.requestBody.invokeOrThrow(mediaType, content);
                request = RequestBuilders.getRequest((Request.Builder) RequestBuilders.urlBuilderField.invokeOrThrow(urlBuilder, requestBody));
            }
            Request.Builder signedBuilder = OkHttpTypeFields.requestBuilderHandle.invokeOrThrow(request);
            Buffer buffer = new Buffer();
            RequestBody sentBody = OkHttpTypeFields.requestBodyHandle.invokeOrThrow(request);
            if (sentBody != null && !NetworkRequestConfig.enabled.invokeOrThrow(sentBody).booleanValue() && !NetworkRequestConfig.active.invokeOrThrow(sentBody).booleanValue()) {
                NetworkRequestConfig.voidResult.invokeOrThrow(sentBody, buffer);
            }
            String method = OkHttpTypeFields.stringHandle.invokeOrThrow(request);
            HttpUrl httpUrl = OkHttpTypeFields.httpUrlHandle.invokeOrThrow(request);
            Map headers = TinyNetworkHelper.signRequest(method, StringAccessor.stringValue.invokeOrThrow(httpUrl), buffer.readByteArray());
            if (headers != null && !ReflectionBridge.booleanCallA.invokeOrThrow(headers).booleanValue()) {
                Iterator it = CollectionHandles.iterator(ReflectionBridge.invokeSet(headers));
                while (ProbeConfig.readProbeFlag(it)) {
                    Map.Entry entry = (Map.Entry) ProbeConfig.readProbeValue(it);
                    RequestBuilders.addHeaderBuilderField.invokeOrThrow(signedBuilder, (String) ReflectHooks.invokePrimary(entry), (String) ReflectHooks.invokeSecondary(entry));
                }
            }
            TinyNetworkHelper.responseTracker.getClass();
            Request signedRequest = RequestBuilders.getRequest(signedBuilder);
            if (!immediate) {
                // Polls until the environment reports readiness.
                while (!Environment2.hasStartedActivities()) {
                    try {
                        VoidDispatcher.dispatchLong(300L);
                    } catch (Throwable ignored) {
                    }
                }
            }
            try {
                Response response = ResponseAccessor.responseSource.invokeOrThrow(CallHolder.callHandle.invokeOrThrow(client, signedRequest));
                byte[] result;
                try {
                    int statusCode = ResponseHandles.codeHandle.invokeOrThrow(response).intValue();
                    if (statusCode < 200 || statusCode > 299) {
                        StringBuilder message = new StringBuilder();
                        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
                        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
                        ByteMixer mixer = CryptoHelper.seed;
                        byte[] prefix = mixer.mix(encoded, mask);
                        prefix[5] ^= 0xfffffff9;
                        prefix[4] -= 44;
                        prefix[2] -= 16;
                        int prefix0 = prefix[0] & 0xff;
                        prefix[0] = (byte) (prefix0 >>> 1 | prefix0 << 7);
                        prefix[3] ^= 0x37;
                        int prefix1 = prefix[1] & 0xff;
                        prefix[1] = (byte) (prefix1 >>> 7 | prefix1 << 1);
                        StringBuilder withCode = StringBuilderReflector.appendInt(StringBuilderReflector.append(message, new String(prefix, StandardCharsets.UTF_8)), statusCode);
                        byte[] infix = mixer.mix("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        infix[3] ^= 0x35;
                        infix[5] ^= 0x7a;
                        infix[2] += 97;
                        infix[0] -= 108;
                        int infix4 = infix[4] & 0xff;
                        infix[4] = (byte) (infix4 >>> 5 | infix4 << 3);
                        int infix1 = infix[1] & 0xff;
                        infix[1] = (byte) (infix1 >>> 3 | infix1 << 5);
                        infix[6] ^= 0xffffff9f;
                        infix[7] ^= 0xffffff94;
                        String text = ReflectAccessors.describe(StringBuilderReflector.append(StringBuilderReflector.append(withCode, new String(infix, StandardCharsets.UTF_8)), url));
                        throw new IOException(text);
                    }
                    ResponseBody responseBody = ResponseHandles.bodyHandle.invokeOrThrow(response);
                    result = responseBody == null ? new byte[0] : BytesValues.bytesValue.invokeOrThrow(responseBody);
                } catch (Throwable e) {
                    if (response != null) {
                        try {
                            ResponseHandles.closeHandle.invokeOrThrow(response);
                        } catch (Throwable closeError) {
                            ErrorHolder.attachError(e, closeError);
                        }
                    }
                    throw e;
                }
                if (response != null) {
                    ResponseHandles.closeHandle.invokeOrThrow(response);
                }
                return result;
            } catch (Throwable e) {
                throw new IOException(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
