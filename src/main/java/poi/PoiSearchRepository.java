package poi;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.poi.repo.PoiSearchApi;

import net.jalvovia.ServiceFactory;

/**
 * POI搜索数据仓库
 */
public final class PoiSearchRepository extends BaseRepository {

    public final PoiSearchApi poiSearchApi;

    public PoiSearchRepository() {
        this.poiSearchApi = ServiceFactory.Companion.getClient("login_logout").create(PoiSearchApi.class);
    }
}
