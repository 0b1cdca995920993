package net.jalvovia;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

    /** The named clients ("common", "login_logout", ...), registered at start-up. */
    public static final HashMap<String, ServiceFactory> clients = new HashMap<>();

    public static final class Companion {
        /**
         * The client registered under the name; one not registered yet is made on the base URL that
         * the system property campus.api.url sets, and kept.
         */
        public static synchronized ServiceFactory getClient(String name) {
            ServiceFactory client = clients.get(name);
            if (client == null) {
                client = new ServiceFactory(new Retrofit.Builder()
                        .baseUrl(System.getProperty("campus.api.url", "https://api.app-backend.example/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build());
                clients.put(name, client);
            }
            return client;
        }
    }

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
