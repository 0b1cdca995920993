package appcore;

import android.content.Context;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.lorvodex.shield.http.ShieldContext;
import com.lorvodex.utils.XYUtilsCenter;


import app.apm2.ApmInterceptor;
import app.apm2.HostRewriteInterceptor;
import app.apm2.ShieldInterceptor;
import net.jalvovia.CronetCallFactory;
import net.jalvovia.HttpClientBuilder;
import net.jalvovia.ServiceFactory;
import net.jalvovia.ServiceFactoryBuilder;
import netstatus.NetStatusSingleton;
import netstatus.NetworkMonitor;
import app.network6.NetworkTraceInterceptor;
import app.network.call.HttpClientHolder;
import app.network.call.LoggingErrorHandler;
import app.network.call.OkHttpCallFactory;
import streaming.ProgressInterceptor;
import registry.ServiceRegistration;
import retrofit2.RetrofitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * AutoService lists this class under ServiceRegistration, so ServiceLoader lookups find it without
 * manual registration.
 */
@AutoService(ServiceRegistration.class)
public final class NetworkInitializer implements ServiceRegistration {
    @Override
    public void initialize() {
        Context applicationContext = XYUtilsCenter.getApplication().getApplicationContext();
        OkHttpClient okHttpClient = HttpClientHolder.client;
        NetStatusSingleton.INSTANCE.getClass();
        (NetStatusSingleton.delegate = new NetworkMonitor()).registerCallback();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        ArrayList arrayList = httpClientBuilder.appInterceptors;
        arrayList.add(new ProgressInterceptor());
        arrayList.add(new NetworkTraceInterceptor());
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        OkHttpClient.Builder builder = httpClientBuilder.clientBuilder;
        // min(20000, max(300, 30000)) gives a 20000 ms connect timeout.
        builder.connectTimeout(Math.min(20000, Math.max(300, 30000)), timeUnit);
        // max(60000, 30000) is 60000, under the 3600000 cap, so pings go every 60 s.
        builder.pingInterval(Math.min(3600000, Math.max(60000, 30000)), timeUnit);
        builder.readTimeout(30000, timeUnit);
        builder.writeTimeout(30000, timeUnit);
        // max(5000, 30000) is 30000, under 100000, so calls time out after 30 s.
        builder.callTimeout((long) Math.min(100000, Math.max(5000, 30000)), timeUnit);
        SSLSocketFactory sslSocketFactory = HttpClientHolder.sslSocketFactory;
        X509TrustManager trustManager = HttpClientHolder.trustManager;
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        // Only the main client is given this shared connection pool here.
        builder.connectionPool(HttpClientHolder.connectionPool);
        // Level NONE logs nothing.
        httpClientBuilder.lastInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClientBuilder.executorService = HttpClientHolder.executor;
        ShieldContext shieldContext = new ShieldContext(applicationContext);
        // Shield runs through customInterceptor here.
        httpClientBuilder.customInterceptor = new ShieldInterceptor(shieldContext);
        arrayList.add(new HostRewriteInterceptor());
        arrayList.add(new AuthExpiryInterceptor()); // the first commit's shared interceptors[0]: a 401 logs the user out
        arrayList.add(new HeaderInjectInterceptor()); // part: account-start: the session and device id headers
        LoggingErrorHandler errorHandler = LoggingErrorHandler.instance;
        // This one call factory serves every named client except common.
        CronetCallFactory build = httpClientBuilder.build();
        Gson gson = HttpClientHolder.getGson();

        ServiceFactoryBuilder edithBuilder = new ServiceFactoryBuilder();
        edithBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        edithBuilder.callFactory = build;
        edithBuilder.errorHandler = errorHandler;
        edithBuilder.useCustomConverter = false;
        edithBuilder.gson = gson;
        ServiceFactory build2 = edithBuilder.build();
        HashMap<String, ServiceFactory> hashMap = RetrofitHolder.clients;
        RetrofitHolder.RetrofitClients.registerClient("edith", build2);
        RetrofitHolder.RetrofitClients.registerClient("main", build2); // part: net-push-monitor: the main API client that getService(Class) reads

        Gson pushGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder pushBuilder = new ServiceFactoryBuilder();
        pushBuilder.retrofitBuilder.baseUrl("https://www.push-gateway.example");
        pushBuilder.callFactory = build;
        pushBuilder.errorHandler = errorHandler;
        pushBuilder.useCustomConverter = false;
        pushBuilder.gson = pushGson;
        RetrofitHolder.RetrofitClients.registerClient("push", pushBuilder.build());

        Gson otherDomainGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder otherDomainBuilder = new ServiceFactoryBuilder();
        otherDomainBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        otherDomainBuilder.callFactory = build;
        otherDomainBuilder.errorHandler = errorHandler;
        // Only this client turns on the custom converter.
        otherDomainBuilder.useCustomConverter = true;
        otherDomainBuilder.gson = otherDomainGson;
        RetrofitHolder.RetrofitClients.registerClient("retrofit_for_other_domain", otherDomainBuilder.build());

        Gson jarvisGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder jarvisBuilder = new ServiceFactoryBuilder();
        jarvisBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        jarvisBuilder.callFactory = build;
        jarvisBuilder.errorHandler = errorHandler;
        jarvisBuilder.useCustomConverter = false;
        jarvisBuilder.gson = jarvisGson;
        RetrofitHolder.RetrofitClients.registerClient("jarvis", jarvisBuilder.build());

        Gson loginGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder loginBuilder = new ServiceFactoryBuilder();
        loginBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        loginBuilder.callFactory = build;
        loginBuilder.errorHandler = errorHandler;
        loginBuilder.useCustomConverter = false;
        loginBuilder.gson = loginGson;
        RetrofitHolder.RetrofitClients.registerClient("login_logout", loginBuilder.build());

        // newBuilder shares the original client's connection pool and dispatcher; only common gets
        // ApmInterceptor.
        OkHttpClient build3 = build.okHttpClient.newBuilder().addInterceptor(new ApmInterceptor()).build();
        OkHttpCallFactory commonCallFactory = new OkHttpCallFactory(build3);
        Gson commonGson = HttpClientHolder.getGson();
        ServiceFactoryBuilder commonBuilder = new ServiceFactoryBuilder();
        commonBuilder.retrofitBuilder.baseUrl("https://api.app-backend.example/");
        commonBuilder.callFactory = commonCallFactory;
        commonBuilder.errorHandler = errorHandler;
        commonBuilder.useCustomConverter = false;
        commonBuilder.gson = commonGson;
        RetrofitHolder.RetrofitClients.registerClient("common", commonBuilder.build());

    }
}
