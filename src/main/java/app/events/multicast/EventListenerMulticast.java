/*
 * Fans each listener callback out to a list of NoopEventListener instances. Every overridden
 * callback builds one event object that captures its arguments, and forEachListener then applies
 * that object to each listener in the list's iteration order, so all listeners see the same
 * values. Dispatch runs on the caller's thread and returns after the last listener finishes. With
 * an empty list a callback does nothing, and a runtime exception from one listener propagates out
 * and skips the listeners after it.
 */
package app.events.multicast;

import kotlin.Unit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import kotlin.jvm.functions.Function1;


import net.jalvovia.NoopEventListener;

public final class EventListenerMulticast extends ListenerBase {
    /**
     * Holds the listeners in dispatch order. The constructor stores the caller's list itself, so
     * later changes to that list change who is notified.
     */
    public final List<NoopEventListener> listener;

    /**
     * The unchecked cast from a wildcard list only serves the assignment. A null list is accepted
     * here but makes every callback throw NullPointerException once the loop starts.
     */
    public EventListenerMulticast(List<? extends NoopEventListener> listener) {
        this.listener = (List<NoopEventListener>) listener;
    }

    /**
     * Calls action once per listener and discards each Unit result. For example, with listeners A
     * and B, callStart(c) runs A.callStart(c) and then B.callStart(c) through one CallStartEvent.
     */
    public final void forEachListener(Function1<? super NoopEventListener, Unit> action) {
        for (NoopEventListener listener : this.listener) {
            // Nothing catches exceptions here, so a listener that throws stops the loop and the
            // exception reaches the caller of the callback.
            action.invoke(listener);
        }
    }

    @Override
    public final void callEnd(Call call) {
        // A new event object is built for each callback, even when the list is empty.
        forEachListener(new CallEndEvent(call));
    }

    @Override
    public final void callFailed(Call call, IOException ioe) {
        forEachListener(new CallFailedEvent(call, ioe));
    }

    @Override
    public final void callStart(Call call) {
        forEachListener(new CallStartEvent(call));
    }

    @Override
    public final void compositeConnectEnd(Call call, InetSocketAddress address, List<Route> routes, Proxy proxy,
            Protocol protocol) {
        // Argument order differs among the composite callbacks: the end event takes an address
        // before the routes, while the failed and start events take no address.
        forEachListener(new CompositeConnectEndEvent(call, address, routes, proxy, protocol));
    }

    @Override
    public final void compositeConnectFailed(Call call, List<Route> routes, Proxy proxy, Protocol protocol,
            IOException ioe) {
        forEachListener(new CompositeConnectFailedEvent(call, routes, proxy, protocol, ioe));
    }

    @Override
    public final void compositeConnectStart(Call call, List<Route> routes, Proxy proxy) {
        forEachListener(new CompositeConnectStartEvent(call, routes, proxy));
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        forEachListener(new ConnectEndEvent(call, address, proxy, protocol));
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol,
            IOException ioe) {
        forEachListener(new ConnectFailedEvent(call, address, proxy, protocol, ioe));
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        forEachListener(new ConnectStartEvent(call, address, proxy));
    }

    @Override
    public final void connectionAcquired(Call call, Connection connection) {
        forEachListener(new ConnectionAcquiredEvent(call, connection));
    }

    @Override
    public final void connectionReleased(Call call, Connection connection) {
        forEachListener(new ConnectionReleasedEvent(call, connection));
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // domainName becomes the event's hostname field, and the address list is passed through
        // without copying.
        forEachListener(new DnsEndEvent(call, domainName, inetAddressList));
    }

    @Override
    public final void dnsStart(Call call, String domainName) {
        forEachListener(new DnsStartEvent(call, domainName));
    }

    @Override
    public final void requestBodyEnd(Call call, long byteCount) {
        forEachListener(new RequestBodyEndEvent(call, byteCount));
    }

    @Override
    public final void requestBodyStart(Call call) {
        forEachListener(new RequestBodyStartEvent(call));
    }

    @Override
    public final void requestFailed(Call call, IOException ioe) {
        forEachListener(new RequestFailedEvent(call, ioe));
    }

    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        forEachListener(new RequestHeadersEndEvent(call, request));
    }

    @Override
    public final void requestHeadersStart(Call call) {
        forEachListener(new RequestHeadersStartEvent(call));
    }

    @Override
    public final void responseBodyEnd(Call call, long byteCount) {
        forEachListener(new ResponseBodyEndEvent(call, byteCount));
    }

    @Override
    public final void responseBodyStart(Call call) {
        forEachListener(new ResponseBodyStartEvent(call));
    }

    @Override
    public final void responseFailed(Call call, IOException ioe) {
        forEachListener(new ResponseFailedEvent(call, ioe));
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        forEachListener(new ResponseHeadersEndEvent(call, response));
    }

    @Override
    public final void responseHeadersStart(Call call) {
        forEachListener(new ResponseHeadersStartEvent(call));
    }

    @Override
    public final void secureConnectEnd(Call call, Handshake handshake) {
        forEachListener(new SecureConnectEndEvent(call, handshake));
    }

    @Override
    public final void secureConnectStart(Call call) {
        // None of these overrides calls super, so any behaviour the inherited NoopEventListener
        // methods have does not run on this object.
        forEachListener(new SecureConnectStartEvent(call));
    }
}
