package app.share2;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.share.repo.ShareApi;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.RetrofitHolder;

public final class ShareRepository extends BaseRepository {
    public final Lazy<ShareApi> lazyApi;

    public ShareRepository() {
        // ShareApi is built from the "common" client the first time it is used.
        lazyApi = LazyKt.lazy(() -> RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ShareApi.class));
    }

    /**
     * The ShareApi built on first use.
     */
    public static final ShareApi getShareApi(ShareRepository repository) {
        return repository.lazyApi.getValue();
    }
}
