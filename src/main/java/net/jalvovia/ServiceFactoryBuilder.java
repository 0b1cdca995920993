/*
 * Turns the configured call factory, converters and call adapters into one Retrofit instance
 * wrapped in a ServiceFactory. build requires callFactory, takes the base URL from a system
 * property when present, and registers caller converter and adapter factories before the built-in
 * ones, so in Retrofit's first-match lookup the caller's factories win. Gson, callback executor
 * and error handler reach the factories through ConverterConfig and NetworkDependencies.
 */
package net.jalvovia;

import app.network.ApiConverterFactory;
import app.network.ResponseHook;
import app.network2.ConfigurableConverterFactory;
import app.network2.ConverterConfig;
import app.rxadapter.BaseCallAdapterFactory;
import app.rxadapter.PriorityCallAdapterFactory;


import com.google.gson.Gson;

import errors.ErrorHandler;

import network.config.ConfiguredCallAdapterFactory;
import network.config.NetworkDependencies;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import scheduler.TaskExecutor;

/**
 * HTTP 网络层配置构建器。
 *
 * 功能：
 * - 配置 HTTP 客户端（调用工厂、转换器、适配器等）
 * - 构建预配置的 Retrofit 实例
 * - 提供类型安全的 Service 创建工厂
 */
public final class ServiceFactoryBuilder {
    public final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    public HttpCallFactory callFactory;

    // 转换器与适配器列表
    public final ArrayList<ConfigurableConverterFactory> converterFactories = new ArrayList<>();
    public final ArrayList<ConfiguredCallAdapterFactory> callAdapterFactories = new ArrayList<>();
    public final ArrayList<ResponseHook> typeAdapterFactories = new ArrayList<>();

    public ErrorHandler errorHandler;
    public Executor callbackExecutor;
    public Gson gson;
    public boolean useCustomConverter;

    public final ServiceFactory build() {
        HttpCallFactory factory = this.callFactory;
        if (factory == null) {
            // Without a callFactory, build throws before anything is added to retrofitBuilder.
            throw new IllegalStateException("Required value was null.".toString());
        }

        DelegatingCallFactory delegatingCallFactory = new DelegatingCallFactory(factory);

        retrofitBuilder.callFactory(delegatingCallFactory);
        // The setting campus.api.url, when set, points every client at that server.
        String apiUrl = System.getProperty("campus.api.url");
        // When the property is absent, a base URL must already be set on the public
        // retrofitBuilder, or Retrofit's build at the end throws IllegalStateException.
        if (apiUrl != null) retrofitBuilder.baseUrl(apiUrl);

        // When gson is null, this config, the Gson converter and NetworkDependencies each get
        // their own new Gson.
        ConverterConfig converterConfig = new ConverterConfig(
                this.gson != null ? this.gson : new Gson(),
                this.typeAdapterFactories
        );

        for (ConfigurableConverterFactory converterFactory : this.converterFactories) {
            converterFactory.configure(converterConfig);
            retrofitBuilder.addConverterFactory(converterFactory);
        }

        // useCustomConverter picks ApiConverterFactory alone; otherwise a String-only converter
        // and then Gson are added.
        if (useCustomConverter) {
            ApiConverterFactory apiConverterFactory = new ApiConverterFactory();
            apiConverterFactory.config = converterConfig;
            retrofitBuilder.addConverterFactory(apiConverterFactory);
        } else {
            // A String answer is its body text, as the custom converter gives it (the uploader's token permit).
            retrofitBuilder.addConverterFactory(new retrofit2.Converter.Factory() { @Override public retrofit2.Converter<okhttp3.ResponseBody, ?> responseBodyConverter(java.lang.reflect.Type type, java.lang.annotation.Annotation[] annotations, Retrofit retrofit) { return type == String.class ? okhttp3.ResponseBody::string : null; } });
            // Gson's factory accepts any type, so it must follow the String factory, or String
            // answers would be parsed as JSON.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(
                    this.gson != null ? this.gson : new Gson()
            ));
        }


        NetworkDependencies deps = new NetworkDependencies(
                this.errorHandler,
                this.callbackExecutor != null ? this.callbackExecutor : new TaskExecutor(),
                this.gson != null ? this.gson : new Gson()
        );

        for (ConfiguredCallAdapterFactory callAdapterFactory : this.callAdapterFactories) {
            callAdapterFactory.configure(deps);
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        }

        // 添加内置 CallAdapter（优先级最低）
        PriorityCallAdapterFactory priorityCallAdapterFactory = new PriorityCallAdapterFactory();
        priorityCallAdapterFactory.config = deps;
        retrofitBuilder.addCallAdapterFactory(priorityCallAdapterFactory);
        // Added after PriorityCallAdapterFactory, so it is asked only for types the priority
        // factory turns down.
        BaseCallAdapterFactory baseCallAdapterFactory = new BaseCallAdapterFactory();
        baseCallAdapterFactory.config = deps;
        retrofitBuilder.addCallAdapterFactory(baseCallAdapterFactory);

        // Each build adds to the same retrofitBuilder field, so one builder instance should be
        // built once.
        return new ServiceFactory(retrofitBuilder.build());
    }
}
