package net.jalvovia;

import retrofit2.Retrofit;

/**
 * Service 工厂。
 *
 * 包裹 Retrofit 实例，提供类型安全的 Service 创建。
 */
public final class ServiceFactory {
    /**
     * Wraps one Retrofit instance. create returns Retrofit's proxy implementation of the given
     * interface.
     */
    public final Retrofit retrofit;

    public ServiceFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * 创建 Service 接口的实现。
     *
     * @param service Service 接口类型
     * @param <T> Service 类型
     * @return Service 实现
     */
    public final <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
