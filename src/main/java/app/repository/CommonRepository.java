/*
 * Holds a CommonApi implementation that Retrofit creates at construction from the client
 * registered under the name "common" in RetrofitHolder.RetrofitClients.
 */
package app.repository;

import retrofit2.RetrofitHolder;
import com.soltarex.api_network.BaseRepository;
import com.soltarex.common.config.api.CommonApi;

import java.util.HashMap;

import net.jalvovia.ServiceFactory;

public final class CommonRepository extends BaseRepository {
    public final CommonApi commonApi;

    public CommonRepository() {
        HashMap<String, ServiceFactory> serviceFactories = RetrofitHolder.clients;
        commonApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(CommonApi.class);
    }
}
