/*
 * Assembles an OkHttpClient from the fields callers set and wraps it in a CronetCallFactory. build
 * adds application interceptors in a fixed order, slotting the optional ones (caller list, common
 * params, base URL, user agent, custom, retry, last) between FirstAppInterceptor and
 * LastAppInterceptor, then sets a dispatcher, the network interceptors and one multicast event
 * listener. Set every field before calling build.
 */
package net.jalvovia;

import app.config.SkynetConfig;
import app.events.multicast.EventListenerMulticast;
import app.jsbridge.JsBridge;
import app.retry.RetryStrategyInterceptor;

import degrade.DegradeInterceptor;

import kotlin.collections.CollectionsKt;

import retrofit2.RetrofitHolder;

import interceptors.LastNetworkInterceptor;
import interceptors.CommonParamsInterceptor;
import interceptors.LastAppInterceptor;
import interceptors.BaseUrlHostInterceptor;
import interceptors.NetworkEntryInterceptor;
import interceptors.PreRequestInterceptor;
import interceptors.FirstAppInterceptor;
import interceptors.RequestCheckInterceptor;
import interceptors.ResponseCheckInterceptor;
import interceptors.ResultInterceptor;
import interceptors.RetryInterceptor;
import interceptors.TrackingInterceptor;
import interceptors.UserAgentInterceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientBuilder {

    public final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    public boolean encryptEnabled = true;

    public ExecutorService executorService;



    /**
     * Passed to CronetCallFactory along with enableCronet; 0 unless set.
     */
    public int maxIdleConnections;
    public boolean enableCronet = false;

    public Interceptor customInterceptor;

    public Interceptor lastInterceptor;

    public final ArrayList<Interceptor> appInterceptors = new ArrayList<>();

    public JsBridge commonParamsProvider;

    public final ArrayList<NetworkInterceptor> networkInterceptors = new ArrayList<>();

    public boolean retryEnabled = true;

    public String userAgent;

    public String baseUrl;

    public final ArrayList<EventListener> eventListeners = new ArrayList<>();

    // 默认的 Dispatcher 并发数
    public int maxRequests = 64;

    // 默认的Domain 并发数
    public int maxRequestsPerHost = 8;

    /**
     * OkHttp runs application interceptors in the order added, so each sees the request after
     * those added before it. clientBuilder is a field that build adds to, so a second build on the
     * same instance would add every interceptor again.
     */
    public final CronetCallFactory build() {
        clientBuilder.addInterceptor(FirstAppInterceptor.INSTANCE);
        for (Object appInterceptor : appInterceptors) {
            clientBuilder.addInterceptor((Interceptor) appInterceptor);
        }
        if (commonParamsProvider != null) {
            JsBridge commonParamsProvider = HttpClientBuilder.this.commonParamsProvider;
            // Order kept here: release, then getRegisteredNames, then the interceptor receives
            // both the provider and the names.
            commonParamsProvider.release();
            final HashSet<String> methods = commonParamsProvider.getRegisteredNames();
            clientBuilder.addInterceptor(new CommonParamsInterceptor(commonParamsProvider, false, methods));
        }
        String string = this.baseUrl;
        if (string != null) {
            // Skipped when baseUrl is null; encryptEnabled, true unless changed, goes to this
            // interceptor only.
            clientBuilder.addInterceptor(new BaseUrlHostInterceptor(string, encryptEnabled));
        }
        String string2 = this.userAgent;
        if (string2 != null) {
            clientBuilder.addInterceptor(new UserAgentInterceptor(string2));
        }
        clientBuilder.addInterceptor(new RetryStrategyInterceptor());
        if (customInterceptor != null) {
            clientBuilder.addInterceptor(customInterceptor);
        }
        clientBuilder.addInterceptor(new PreRequestInterceptor());
        clientBuilder.addInterceptor(new TrackingInterceptor());
        clientBuilder.addInterceptor(new DegradeInterceptor());
        clientBuilder.addInterceptor(new RequestCheckInterceptor());
        clientBuilder.addInterceptor(new ResponseCheckInterceptor());
        clientBuilder.addInterceptor(new ResultInterceptor());

        // retryEnabled false drops only RetryInterceptor; RetryStrategyInterceptor above is always
        // added.
        if (retryEnabled) {
            clientBuilder.addInterceptor(new RetryInterceptor());
        }
        if (lastInterceptor != null) {
            clientBuilder.addInterceptor(lastInterceptor);
        }
        clientBuilder.addInterceptor(LastAppInterceptor.INSTANCE);
        // Without an executorService the Dispatcher uses OkHttp's own executor; either way the
        // limits default to 64 requests and 8 per host.
        if (executorService == null) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(this.maxRequests);
            dispatcher.setMaxRequestsPerHost(this.maxRequestsPerHost);
            clientBuilder.dispatcher(dispatcher);
        } else {
            Dispatcher dispatcher = new Dispatcher(this.executorService);
            dispatcher.setMaxRequests(this.maxRequests);
            dispatcher.setMaxRequestsPerHost(this.maxRequestsPerHost);
            clientBuilder.dispatcher(dispatcher);
        }
        // Network interceptors run inside the application chain. NetworkEntryInterceptor is always
        // first and LastNetworkInterceptor always last.
        clientBuilder.addNetworkInterceptor(NetworkEntryInterceptor.INSTANCE);

        // Caller network interceptors keep their list order between the fixed first and last ones.
        for (NetworkInterceptor networkInterceptor : this.networkInterceptors) {
            clientBuilder.addNetworkInterceptor((Interceptor)networkInterceptor);
        }
        clientBuilder.addNetworkInterceptor(LastNetworkInterceptor.INSTANCE);

        // toList copies the listeners, so ones added to eventListeners after build are not
        // notified; all go behind one multicast listener because OkHttp takes a single
        // EventListener.
        clientBuilder.eventListener(new EventListenerMulticast((List) CollectionsKt.toList(eventListeners)));

        // Cloud bursting (JalreLorManager) and SSL error retry were options of a private OkHttp
        // fork's builder; the served OkHttp has neither (cloud bursting is off by default).

        OkHttpClient okHttpClient = clientBuilder.build();
        // maxIdleConnections and enableCronet go to the factory, not to this OkHttpClient.
        return new CronetCallFactory(okHttpClient, maxIdleConnections, enableCronet);
    }
}
