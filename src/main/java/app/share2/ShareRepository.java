/*
 * Repository that creates its ShareApi lazily from an IndexedInitializer with argument 18;
 * getShareApi hands out that instance, building it on the first call.
 */
package app.share2;

import app.imageutil.IndexedInitializer;
import com.soltarex.api_network.BaseRepository;
import com.soltarex.share.repo.ShareApi;

import kotlin.Lazy;
import kotlin.LazyKt;


public final class ShareRepository extends BaseRepository {
    public final Lazy<ShareApi> lazyApi;

    public ShareRepository() {
        IndexedInitializer apiInitializer = new IndexedInitializer(18);
        lazyApi = LazyKt.lazy(apiInitializer);
    }

    /**
     * The ShareApi built on first use.
     */
    public static final ShareApi getShareApi(ShareRepository repository) {
        // lazy without a mode is synchronized, so concurrent first calls still yield a single
        // ShareApi.
        return repository.lazyApi.getValue();
    }
}
