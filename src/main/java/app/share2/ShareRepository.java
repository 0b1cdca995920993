package app.share2;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.share.repo.ShareApi;

import app.imageutil.IndexedInitializer;

import fz.k;

public final class ShareRepository extends BaseRepository {
    public final k lazyApi;

    public ShareRepository() {
        IndexedInitializer apiInitializer = new IndexedInitializer(18);
        lazyApi = new k<>(apiInitializer);
    }

    /**
     * Casts the lazily built value to ShareApi. If the initializer yields another type, this
     * throws ClassCastException.
     */
    public static final ShareApi getShareApi(ShareRepository repository) {
        return (ShareApi) repository.lazyApi.getValue();
    }
}
