package app.rxadapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import network.config.ConfiguredCallAdapterFactory;
import network.config.NetworkDependencies;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The last call adapter factory of every client (ServiceFactoryBuilder): the Rx return types that
 * no earlier factory took go to Retrofit's RxJava 2 adapter, on the callback executor.
 */
public final class BaseCallAdapterFactory extends ConfiguredCallAdapterFactory {
    public NetworkDependencies config;

    @Override
    public void configure(NetworkDependencies dependencies) {
        config = dependencies;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        RxJava2CallAdapterFactory rx = config != null && config.executor != null
                ? RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.from(config.executor))
                : RxJava2CallAdapterFactory.create();
        return rx.get(returnType, annotations, retrofit);
    }
}
