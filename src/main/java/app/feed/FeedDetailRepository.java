package app.feed;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.feed.api.FeedDetailApi;
import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.RetrofitHolder;

public final class FeedDetailRepository extends BaseRepository {
    public final Lazy api;

    public FeedDetailRepository() {
        // ValueSupplier's case 13 (a merged class that can't come in yet): the "common" client's FeedDetailApi.
        this.api = LazyKt.lazy(() -> RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedDetailApi.class));
    }

    /**
     * Throws ClassCastException unless the value from api.getValue() is a FeedDetailApi.
     */
    public static final FeedDetailApi getApi(FeedDetailRepository repository) {
        return (FeedDetailApi) repository.api.getValue();
    }
}
