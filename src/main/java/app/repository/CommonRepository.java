package app.repository;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.common.config.api.CommonApi;

import java.util.HashMap;

import net.jalvovia.ServiceFactory;

/**
 * Builds CommonApi from the helper's "common" client, once per repository instance.
 */
public final class CommonRepository extends BaseRepository {
    public final CommonApi commonApi;

    public CommonRepository() {
        HashMap<String, ServiceFactory> serviceFactories = ServiceFactory.clients;
        commonApi = ServiceFactory.Companion.getClient("common").create(CommonApi.class);
    }
}
