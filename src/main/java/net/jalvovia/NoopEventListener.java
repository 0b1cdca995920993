package net.jalvovia;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Route;

/**
 * 空的事件监听器实现。
 *
 * The compositeConnect callbacks (connecting to several routes at once) came from a private OkHttp
 * fork; the served OkHttp never fires them.
 */
public class NoopEventListener extends EventListener {
    public void compositeConnectStart(Call call, List<Route> routes, Proxy proxy) {
    }

    public void compositeConnectEnd(Call call, java.net.InetSocketAddress address, List<Route> routes, Proxy proxy,
            okhttp3.Protocol protocol) {
    }

    public void compositeConnectFailed(Call call, List<Route> routes, Proxy proxy, okhttp3.Protocol protocol,
            IOException ioe) {
    }
}
