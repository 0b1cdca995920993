/*
 * Holds a POI search API service, built once at construction from the Retrofit client registered
 * under "login_logout".
 */
package poi;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.poi.repo.PoiSearchApi;

import retrofit2.RetrofitHolder;

/**
 * POI搜索数据仓库
 */
public final class PoiSearchRepository extends BaseRepository {

    public final PoiSearchApi poiSearchApi;

    public PoiSearchRepository() {
        this.poiSearchApi = RetrofitHolder.RetrofitClients.getClientOrThrow("login_logout").create(PoiSearchApi.class);
    }
}
