/*
 * Retrofit call adapter factory for service methods that return ResultCall<T>. It checks the
 * return type, reads an optional ModeMarker mode, builds the ApiResult<T> response type and hands
 * it, with the configured error handler, executor and Gson, to a new ResultCallAdapter. configure
 * must run before get, since every dependency comes from the NetworkDependencies it stores.
 */
package retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.annotations2.ModeMarker;

import errors.ErrorHandler;

import network.config.ConfiguredCallAdapterFactory;
import network.config.NetworkDependencies;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ResultCallAdapterFactory extends ConfiguredCallAdapterFactory {
    
    public NetworkDependencies config;

    @Override
    public final void configure(NetworkDependencies networkDependencies) {
        this.config = networkDependencies;
    }

    @Override
    public final CallAdapter get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class rawType = CallAdapter.Factory.getRawType(type);
        // Returning null tells Retrofit this factory does not handle the type, so other factories
        // get their turn.
        if (!Intrinsics.areEqual(rawType, ResultCall.class)) {
            return null;
        }
        // Read from the declared return type; index 0 of ResultCall<T> is the concrete T, and the
        // converters produce ApiResult<T>.
        Type genericSuperclass = type;
        // A raw ResultCall gives no T to build the response type from, so it fails fast.
        if (!(genericSuperclass instanceof ParameterizedType)) {
            throw new IllegalStateException("XYEdithCall return type must be parameterized as XYEdithCall<T>");
        }
        int mode = 0;
        // Mode defaults to 0; if several annotations match, the last matching one wins.
        for (Annotation annotation : annotations) {
            if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(annotation), Reflection.getOrCreateKotlinClass(ModeMarker.class))) {
                mode = ((ModeMarker) annotation).mode();
            }
        }
        // For example a method returning ResultCall<User> yields ApiResult<User>; a wildcard
        // ResultCall<? extends User> also resolves to User through its upper bound.
        Type parameterUpperBound = TypeToken.getParameterized(ApiResult.class, CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) genericSuperclass)).getType();
        ErrorHandler errorHandler = (this.config == null ? null : this.config).engine;
        // The error handler is mandatory for ResultCall returns, so adapter creation fails here
        // rather than when a request runs.
        if (errorHandler == null) {
            throw new IllegalStateException("如果要使用XYEdithCall<T>的形式,请在网络库初始化时使用errorHandler设置ErrorHandler");
        }
        Executor executor = (this.config == null ? null : this.config).executor;
        Gson gson = (this.config == null ? null : this.config).gson;
        (this.config == null ? null : this.config).getClass();
        // No body handler is passed, so the CallObservable built in adapt receives null for it.
        return new ResultCallAdapter(mode, gson, null, errorHandler, parameterUpperBound, executor);
    }

}
