/*
 * OkHttp event listener that forwards each stage of a call, from DNS, connect and TLS through
 * request and response headers and bodies to the end or a failure, to a SkynetXhsNetOkhttpTracker
 * carried as a tag on the call's request. Every callback first runs the ListenerBase
 * implementation, then looks the tracker up again with findTracker before each recorded field and
 * skips the field when the request has no such tag, so untagged calls get only the base behavior.
 * Besides timing marks it records the URL, method, trace headers, status, protocol, MIME type, TLS
 * details, byte counts and error details.
 */
package app.network.tracing;

import app.codec.AppHelper;
import app.events.multicast.ListenerBase;

import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public final class OkHttpTrackingListener extends ListenerBase {

    /**
     * Request tags are keyed by class; this reads the tag twice and returns null when the request
     * was built without a tracker tag.
     */
    public static SkynetXhsNetOkhttpTracker findTracker(Call call) {
        return call.request().tag(SkynetXhsNetOkhttpTracker.class) != null ? call.request().tag(SkynetXhsNetOkhttpTracker.class) : null;
    }

    @Override // app.events.multicast.ListenerBase
    public final void callEnd(Call call) {
        // Each override calls super first, so ListenerBase handles every event before the tracker
        // records it.
        super.callEnd(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.callEnd();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // Failure details are stored as separate fields: the exception itself, then an error
            // code from AppHelper.toErrorCode, the exception type, the throwable and the message.
            tracker.callFailed(ioe);
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            tracker2.errorCode(AppHelper.toErrorCode(ioe));
        }
        SkynetXhsNetOkhttpTracker tracker3 = findTracker(call);
        if (tracker3 != null) {
            // Only the simple class name is kept, for example "SocketTimeoutException" for a read
            // timeout.
            tracker3.errorType(ioe.getClass().getSimpleName());
        }
        SkynetXhsNetOkhttpTracker tracker4 = findTracker(call);
        if (tracker4 != null) {
            tracker4.errorThrowable(ioe);
        }
        SkynetXhsNetOkhttpTracker tracker5 = findTracker(call);
        if (tracker5 != null) {
            String message = ioe.getMessage();
            // A null exception message is recorded as an empty string.
            tracker5.errorMessage(message == null ? "" : message);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void callStart(Call call) {
        super.callStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // fetchStart is marked first, then the fixed source label "http_probe", then
            // callStart, all at the same call start event.
            tracker.fetchStart();
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            tracker2.requestFrom("http_probe");
        }
        SkynetXhsNetOkhttpTracker tracker3 = findTracker(call);
        if (tracker3 != null) {
            tracker3.callStart();
        }
        SkynetXhsNetOkhttpTracker tracker4 = findTracker(call);
        if (tracker4 != null) {
            // The URL is set here from the request as submitted and again in requestHeadersEnd
            // from the request actually sent, which can differ after interceptors or redirects.
            tracker4.url(call.request().url());
        }
        SkynetXhsNetOkhttpTracker tracker5 = findTracker(call);
        if (tracker5 != null) {
            // Every tracked call is labelled with the fixed client name "OKHTTP".
            tracker5.setClient("OKHTTP");
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.connectEnd();
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            // Records the IP address of the socket that was just connected.
            tracker2.peerInetAddress(inetSocketAddress.getAddress());
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, address, proxy, protocol, ioe);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // The failed address is recorded with its exception; OkHttp may try another route
            // afterwards, so this does not mean the call has failed.
            tracker.connectFailed(address.getAddress(), ioe);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        super.connectStart(call, address, proxy);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.connectStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        super.dnsEnd(call, domainName, list);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // The full list of resolved addresses is passed on, not only the one a connection
            // later uses.
            tracker.dnsEnd(list);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.dnsStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.requestBodyEnd();
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            // byteCount is the request body size OkHttp reports when the body has been written.
            tracker2.requestBodyByteCount(byteCount);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.requestBodyStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void requestFailed(Call call, IOException ioe) {
        super.requestFailed(call, ioe);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.requestFailed(ioe);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        SkynetXhsNetOkhttpTracker tracker3 = findTracker(call);
        if (tracker3 != null) {
            tracker3.requestHeaderEnd();
        }
        SkynetXhsNetOkhttpTracker tracker5 = findTracker(call);
        if (tracker5 != null) {
            tracker5.url(request.url());
        }
        SkynetXhsNetOkhttpTracker tracker69 = findTracker(call);
        if (tracker69 != null) {
            tracker69.method(request.method());
        }
        SkynetXhsNetOkhttpTracker tracker9 = findTracker(call);
        if (tracker9 != null) {
            // Header size as computed by OkHttp's Headers.byteCount for the headers actually sent.
            tracker9.requestHeaderByteCount(request.headers().byteCount());
        }
        String b3TraceId = request.header("X-B3-TraceId");
        // Trace IDs are recorded only when the header is present and non-empty; otherwise the
        // tracker's field is left untouched.
        if (b3TraceId != null && b3TraceId.length() > 0) {
            SkynetXhsNetOkhttpTracker tracker8 = findTracker(call);
            if (tracker8 != null) {
                tracker8.b3TraceId(b3TraceId);
            }
        }
        String xrayTraceId = request.header("x-xray-traceid");
        if (xrayTraceId != null && xrayTraceId.length() > 0) {
            SkynetXhsNetOkhttpTracker tracker7 = findTracker(call);
            if (tracker7 != null) {
                tracker7.xrayTraceId(xrayTraceId);
            }
        }
        SkynetXhsNetOkhttpTracker tracker4 = findTracker(call);
        if (tracker4 != null) {
            // Headers.toString yields one "name: value" line per header, so the full header set is
            // stored as a single string.
            tracker4.requestHeaders(request.headers().toString());
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.requestHeaderStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.responseBodyEnd();
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            // byteCount is the response body size OkHttp reports once the body has been read.
            tracker2.responseBodyByteCount(byteCount);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.responseBodyStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void responseFailed(Call call, IOException ioe) {
        super.responseFailed(call, ioe);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // The request-side failure above goes to requestFailed, while a failure reading the
            // response is recorded through responseFail.
            tracker.responseFail(ioe);
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.responseHeadersEnd();
        }
        SkynetXhsNetOkhttpTracker tracker2 = findTracker(call);
        if (tracker2 != null) {
            tracker2.protocol(response.protocol().name());
        }
        SkynetXhsNetOkhttpTracker tracker3 = findTracker(call);
        if (tracker3 != null) {
            tracker3.statusCode(response.code());
        }
        SkynetXhsNetOkhttpTracker tracker4 = findTracker(call);
        if (tracker4 != null) {
            // OkHttp matches header names case-insensitively; a missing Content-Type is recorded
            // as "unknown".
            String mimeType = response.header("content-type", "unknown");
            if (mimeType == null) {
                mimeType = "unknown";
            }
            tracker4.responseMime(mimeType);
        }
        SkynetXhsNetOkhttpTracker tracker5 = findTracker(call);
        if (tracker5 != null) {
            // Time from sending the request to receiving the response headers: sent at 1000 ms and
            // received at 1180 ms gives 180 ms.
            tracker5.sendRequestToReadResponseHeadsEndDuration(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        }
        SkynetXhsNetOkhttpTracker tracker6 = findTracker(call);
        if (tracker6 != null) {
            tracker6.responseHeaderByteCount(response.headers().byteCount());
        }
        // handshake is null for plain HTTP, and the TLS version and cipher suite are then recorded
        // as empty strings.
        Handshake handshake = response.handshake();
        SkynetXhsNetOkhttpTracker tracker7 = findTracker(call);
        if (tracker7 != null) {
            String tlsVersionName = "";
            if (handshake != null) {
                TlsVersion tlsVersion = handshake.tlsVersion();
                if (tlsVersion != null) {
                    // The enum name is stored, such as "TLS_1_3".
                    tlsVersionName = tlsVersion.name();
                    if (tlsVersionName == null) {
                        tlsVersionName = "";
                    }
                }
            }
            tracker7.tlsVersion(tlsVersionName);
        }
        SkynetXhsNetOkhttpTracker tracker8 = findTracker(call);
        if (tracker8 != null) {
            String cipherSuiteName = "";
            if (handshake != null) {
                CipherSuite cipherSuite = handshake.cipherSuite();
                if (cipherSuite != null) {
                    // javaName gives the standard suite name, such as "TLS_AES_128_GCM_SHA256".
                    cipherSuiteName = cipherSuite.javaName();
                    if (cipherSuiteName == null) {
                        cipherSuiteName = "";
                    }
                }
            }
            tracker8.cipherSuite(cipherSuiteName);
        }
        // Server-side processing time in seconds, converted to milliseconds
        String sStr = response.header("xhs-request-time");
        if (sStr != null) {
            try {
                // "0.25" gives 250 ms, and "0.0015" gives 1.5, cut to 1 by the long cast; text
                // that does not parse is ignored and no nginxDuration is recorded.
                long sMs = (long)(Float.parseFloat(sStr) * ((float)1000));
                SkynetXhsNetOkhttpTracker tracker10 = findTracker(call);
                if (tracker10 != null) {
                    tracker10.nginxDuration(sMs);
                }
            } catch (NumberFormatException e) {
            }
        }
        SkynetXhsNetOkhttpTracker tracker9 = findTracker(call);
        if (tracker9 != null) {
            // The full response header dump is recorded last, after the individual fields taken
            // from it.
            tracker9.responseHeaders(response.headers().toString());
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.responseHeadersStart();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            // secureConnectStart and secureConnectEnd only bracket the TLS handshake in time; the
            // version and cipher come later from the response's handshake.
            tracker.secureConnectEnd();
        }
    }

    @Override // app.events.multicast.ListenerBase
    public final void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        SkynetXhsNetOkhttpTracker tracker = findTracker(call);
        if (tracker != null) {
            tracker.secureConnectStart();
        }
    }
}
