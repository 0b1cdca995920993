package app.repository;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.common.config.api.CommonApi;

import java.util.HashMap;

import net.RetrofitHelper;
import net.jalvovia.ServiceFactory;

/**
 * Builds CommonApi from the helper's "common" client, once per repository instance.
 */
public final class CommonRepository extends BaseRepository {
    public final CommonApi commonApi;

    public CommonRepository() {
        HashMap<String, ServiceFactory> serviceFactories = RetrofitHelper.serviceFactories;
        commonApi = RetrofitHelper.Companion.get("common").create(CommonApi.class);
    }
}
