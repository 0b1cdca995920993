/*
 * Registered as a ServiceRegistration through AutoService, initialize builds the app's HTTP stack
 * in one pass. It first makes the two interceptors that both clients share and the caches behind
 * the common-parameter providers. It then configures an HttpClientBuilder and builds one call
 * factory, which five ServiceFactory instances use. Each factory is stored in RetrofitHolder under
 * a name; "common" instead wraps a copy of that client that also carries ApmInterceptor. Last,
 * React Native's OkHttp builder gets a similar setup and, when it exists, replaces
 * HttpClientHolder.client.
 */
package appcore;

import android.content.Context;

import com.facebook.imagepipeline.cache.m;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.lorvodex.shield.http.ShieldContext;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DeviceIdUtils;

import account.privacy.BoundedKeyCache;
import account.privacy.BoundedValueCache;

import app.account.AccountUtils;

import retrofit.ResultCallAdapterFactory;
import retrofit.ResultConverterFactory;
import app.apm2.ApmInterceptor;
import app.apm2.HostRewriteInterceptor;
import app.apm2.ShieldInterceptor;
import config2.AppConstants;
import interceptors.CommonParamsInterceptor;
import interceptors.ErrorInterceptor;
import net.jalvovia.CronetCallFactory;
import net.jalvovia.HttpClientBuilder;
import net.jalvovia.ServiceFactory;
import net.jalvovia.ServiceFactoryBuilder;
import netstatus.NetStatusSingleton;
import netstatus.NetworkMonitor;
import app.network6.NetworkTraceInterceptor;
import app.network.call.AppParamsProvider;
import app.network.call.HttpClientHolder;
import app.network.call.LoggingErrorHandler;
import app.network.call.OkHttpCallFactory;
import streaming.ProgressInterceptor;
import registry.ServiceRegistration;
import retrofit2.RetrofitHolder;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPools;

import unnamed.AppHelpers;
import trace.TraceInterceptor;
import app.upload.SdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.collections.ArraysKt;

@AutoService(ServiceRegistration.class)
public final class NetworkInitializer implements ServiceRegistration {
    @Override
    public void initialize() {
        Context applicationContext = XYUtilsCenter.getApplication().getApplicationContext();
        OkHttpClient okHttpClient = HttpClientHolder.client;
        Interceptor[] interceptors = new Interceptor[2];
        interceptors[0] = new AuthExpiryInterceptor();
        // The device id is assigned only for a logged-in user, while the session is assigned on
        // every run.
        if (AccountUtils.isLoggedIn()) {
            m.deviceId = DeviceIdUtils.getDeviceId();
        }
        m.session = AccountUtils.getSession();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        interceptors[1] = new HeaderInjectInterceptor();
        // These same two interceptor instances are added to the main builder's list and to the
        // React Native builder further down.
        List sharedInterceptors = ArraysKt.toList(interceptors);
        // Both caches go to each of the two buildAppParams calls, so the two parameter providers
        // share them.
        final BoundedKeyCache boundedKeyCache = new BoundedKeyCache(9);
        final BoundedValueCache boundedValueCache = new BoundedValueCache(5);
        NetStatusSingleton.INSTANCE.getClass();
        (NetStatusSingleton.delegate = new NetworkMonitor()).registerCallback();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.commonParamsProvider = SdkHelper.buildAppParams(applicationContext, boundedKeyCache, boundedValueCache);
        // This is the builder's own list, not a copy, so every add below goes straight into it;
        // the list ends as Trace, Progress, Error, NetworkTrace, AuthExpiry, HeaderInject,
        // HostRewrite.
        ArrayList arrayList = httpClientBuilder.appInterceptors;
        arrayList.add(new TraceInterceptor());
        arrayList.add(new ProgressInterceptor());
        arrayList.add(new ErrorInterceptor());
        arrayList.add(new NetworkTraceInterceptor());
        httpClientBuilder.eventListeners.add(AppConstants.netEventListener);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        OkHttpClient.Builder builder = httpClientBuilder.clientBuilder;
        // Clamped to 300..20000 ms: max(300, 30000) is 30000, then min(20000, 30000) gives 20000
        // ms.
        builder.connectTimeout(Math.min(20000, Math.max(300, 30000)), timeUnit);
        // Range 60000..3600000 ms; 30000 is raised to 60000, so a ping goes out every minute.
        builder.pingInterval(Math.min(3600000, Math.max(60000, 30000)), timeUnit);
        builder.readTimeout(30000, timeUnit);
        builder.writeTimeout(30000, timeUnit);
        // Range 5000..100000 ms leaves 30000 unchanged, matching the read and write timeouts.
        builder.callTimeout((long) Math.min(100000, Math.max(5000, 30000)), timeUnit);
        // The TLS factory and trust manager come from HttpClientHolder and are reused for the
        // React Native client.
        SSLSocketFactory sslSocketFactory = HttpClientHolder.sslSocketFactory;
        X509TrustManager trustManager = HttpClientHolder.trustManager;
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        builder.connectionPool(HttpClientHolder.connectionPool);
        // Level NONE makes this logging interceptor log nothing.
        httpClientBuilder.lastInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClientBuilder.executorService = HttpClientHolder.executor;
        AppHelpers appHelpers = new AppHelpers();
        ShieldContext shieldContext = new ShieldContext(appHelpers);
        // Each client gets its own ShieldContext around a fresh AppHelpers.
        httpClientBuilder.customInterceptor = new ShieldInterceptor(shieldContext);
        for (Interceptor interceptor : (List<Interceptor>) sharedInterceptors) {
            arrayList.add(interceptor);
        }
        // Added after the shared interceptors, so it sits last in the list.
        arrayList.add(new HostRewriteInterceptor());
        LoggingErrorHandler errorHandler = LoggingErrorHandler.instance;
        // Built after every builder field and list entry above is set; the edith/main, push,
        // other-domain, jarvis and login_logout factories all use this result.
        CronetCallFactory build = httpClientBuilder.build();
        Gson gson = HttpClientHolder.getGson();
        LightThreadPoolExecutor<Runnable> executor = ThreadPools.io;

        // Only edith, push and jarvis add ResultConverterFactory and ResultCallAdapterFactory.
        ServiceFactoryBuilder edithBuilder = new ServiceFactoryBuilder();
        edithBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        edithBuilder.callFactory = build;
        edithBuilder.callbackExecutor = executor;
        edithBuilder.errorHandler = errorHandler;
        edithBuilder.converterFactories.add(new ResultConverterFactory());
        edithBuilder.callAdapterFactories.add(new ResultCallAdapterFactory());
        edithBuilder.useCustomConverter = false;
        edithBuilder.gson = gson;
        ServiceFactory build2 = edithBuilder.build();
        HashMap<String, ServiceFactory> hashMap = RetrofitHolder.clients;
        // The same ServiceFactory is stored under both edith and main, so the two names reach one
        // instance.
        RetrofitHolder.RetrofitClients.registerClient("edith", build2);
        RetrofitHolder.RetrofitClients.registerClient("main", build2); // the main API client that getService(Class) reads

        Gson pushGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder pushBuilder = new ServiceFactoryBuilder();
        // The only factory whose base URL names a different host from the others.
        pushBuilder.retrofitBuilder.baseUrl("https://www.push-gateway.example");
        pushBuilder.callFactory = build;
        pushBuilder.callbackExecutor = executor;
        pushBuilder.errorHandler = errorHandler;
        pushBuilder.converterFactories.add(new ResultConverterFactory());
        pushBuilder.callAdapterFactories.add(new ResultCallAdapterFactory());
        pushBuilder.useCustomConverter = false;
        pushBuilder.gson = pushGson;
        RetrofitHolder.RetrofitClients.registerClient("push", pushBuilder.build());

        Gson otherDomainGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder otherDomainBuilder = new ServiceFactoryBuilder();
        otherDomainBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        otherDomainBuilder.callFactory = build;
        otherDomainBuilder.callbackExecutor = executor;
        otherDomainBuilder.errorHandler = errorHandler;
        // The only factory with useCustomConverter set to true; it adds no converter or call
        // adapter factory.
        otherDomainBuilder.useCustomConverter = true;
        otherDomainBuilder.gson = otherDomainGson;
        RetrofitHolder.RetrofitClients.registerClient("retrofit_for_other_domain", otherDomainBuilder.build());

        Gson jarvisGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder jarvisBuilder = new ServiceFactoryBuilder();
        jarvisBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        jarvisBuilder.callFactory = build;
        jarvisBuilder.callbackExecutor = executor;
        jarvisBuilder.errorHandler = errorHandler;
        jarvisBuilder.converterFactories.add(new ResultConverterFactory());
        jarvisBuilder.callAdapterFactories.add(new ResultCallAdapterFactory());
        jarvisBuilder.useCustomConverter = false;
        jarvisBuilder.gson = jarvisGson;
        RetrofitHolder.RetrofitClients.registerClient("jarvis", jarvisBuilder.build());

        Gson loginGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder loginBuilder = new ServiceFactoryBuilder();
        loginBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        loginBuilder.callFactory = build;
        loginBuilder.callbackExecutor = executor;
        loginBuilder.errorHandler = errorHandler;
        loginBuilder.useCustomConverter = false;
        loginBuilder.gson = loginGson;
        RetrofitHolder.RetrofitClients.registerClient("login_logout", loginBuilder.build());

        // newBuilder starts from the shared client's settings, interceptors and connection pool,
        // so only calls through common also pass ApmInterceptor.
        OkHttpClient build3 = build.okHttpClient.newBuilder().addInterceptor(new ApmInterceptor()).build();
        OkHttpCallFactory commonCallFactory = new OkHttpCallFactory(build3);
        Gson commonGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder commonBuilder = new ServiceFactoryBuilder();
        commonBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        commonBuilder.callFactory = commonCallFactory;
        commonBuilder.callbackExecutor = executor;
        commonBuilder.errorHandler = errorHandler;
        commonBuilder.useCustomConverter = false;
        commonBuilder.gson = commonGson;
        RetrofitHolder.RetrofitClients.registerClient("common", commonBuilder.build());

        // Client used by React Native networking
        OkHttpClient.Builder createClientBuilder = OkHttpClientProvider.createClientBuilder(applicationContext);
        // When the provider returns no builder, none of this setup runs and
        // HttpClientHolder.client keeps its earlier value.
        if (createClientBuilder != null) {
            for (Interceptor interceptor3 : (List<Interceptor>) sharedInterceptors) {
                createClientBuilder.addInterceptor(interceptor3);
            }
            // A second provider built from the same two caches; CommonParamsInterceptor receives
            // it together with false and an empty set.
            AppParamsProvider createImageConfig = SdkHelper.buildAppParams(applicationContext, boundedKeyCache, boundedValueCache);
            HashSet<String> hashSet = new HashSet<>();
            createClientBuilder.addInterceptor(new CommonParamsInterceptor(createImageConfig, false, hashSet));
            // addInterceptor returns the same builder, so addInterceptor and createClientBuilder
            // name one object.
            OkHttpClient.Builder addInterceptor = createClientBuilder.addInterceptor(new HostRewriteInterceptor());
            addInterceptor.addInterceptor(new TraceInterceptor());
            addInterceptor.addInterceptor(new ProgressInterceptor());
            addInterceptor.addInterceptor(new ErrorInterceptor());
            addInterceptor.addInterceptor(new NetworkTraceInterceptor());
            TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
            // Same timeout values as the main builder: 20000 connect, 60000 ping, and 30000 read,
            // write and call.
            createClientBuilder.connectTimeout(Math.min(20000, Math.max(300, 30000)), timeUnit2);
            createClientBuilder.pingInterval(Math.min(3600000, Math.max(60000, 30000)), timeUnit2);
            createClientBuilder.readTimeout(30000, timeUnit2);
            createClientBuilder.writeTimeout(30000, timeUnit2);
            createClientBuilder.callTimeout((long) Math.min(100000, Math.max(5000, 30000)), timeUnit2);
            createClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            AppHelpers appHelpers2 = new AppHelpers();
            ShieldContext shieldContext2 = new ShieldContext(appHelpers2);
            // Added after the shared, parameter, host-rewrite and trace interceptors on this
            // builder.
            createClientBuilder.addInterceptor(new ShieldInterceptor(shieldContext2));
            // Overwrites the static HttpClientHolder.client, which this method read at its start
            // before any change.
            HttpClientHolder.client = createClientBuilder.build();
        }

    }
}
