/*
 * Retrofit call adapter factory for methods that return XYCall. configure must run before get,
 * since get reads the error handler, executor and Gson from the stored NetworkDependencies. For a
 * matching return type it reads the mode annotation and the first type argument, then builds an
 * ObservableCallAdapter with no priority config. For any other type it returns null, so Retrofit
 * can try other factories.
 */
package app.rxadapter;

import com.google.gson.Gson;
import errors.ErrorHandler;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import app.annotations2.ModeMarker;
import network.config.ConfiguredCallAdapterFactory;
import network.config.NetworkDependencies;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import xycall.XYCall;

/**
 * 支持XyCall类型的请求
 */
public final class XyCallAdapterFactory extends ConfiguredCallAdapterFactory {
    public NetworkDependencies config;
    @Override public final void configure(NetworkDependencies configuration) {
        config = configuration;
    }
    @Override public final CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        ObservableCallAdapter callAdapterTemp = null;
        if (rz.k.a(CallAdapter.Factory.getRawType(returnType), XYCall.class)) {
            if (!(returnType instanceof ParameterizedType)) {
                // An XYCall with no type arguments cannot supply a response type, so it is
                // rejected.
                throw new IllegalStateException("XYCall return type must be parameterized as XYCall <BaseResponse,Foo> ");
            }
            int mode = 0;
            for (Annotation item : annotations) {
                if (rz.k.a(c3.a_2.y(item), rz.c0.a(ModeMarker.class))) {
                    // When several annotations pass the check, the last one's mode wins; with
                    // none, mode stays 0.
                    mode = ((ModeMarker) item).mode();
                }
            }
            Type rawObservableType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
            ErrorHandler errorHandler = config.errorHandler;
            // A missing error handler fails adapter creation with an IllegalStateException.
            if (errorHandler == null) {
                throw new IllegalStateException("\u5982\u679c\u8981\u4f7f\u7528XYCall<T>\u7684\u5f62\u5f0f,\u8bf7\u5728\u7f51\u7edc\u5e93\u521d\u59cb\u5316\u65f6\u4f7f\u7528errorHandler\u8bbe\u7f6eErrorHandler");
            }
            Executor scheduler = config.executor;
            Gson gson = config.gson;
            callAdapterTemp = new ObservableCallAdapter(mode, gson, null, errorHandler, rawObservableType, scheduler);
        }
        return callAdapterTemp;
    }
}
