package app.feed;

import app.dispatch.ValueSupplier;
import com.soltarex.api_network.BaseRepository;
import com.soltarex.feed.api.FeedDetailApi;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class FeedDetailRepository extends BaseRepository {
    public final Lazy api;

    public FeedDetailRepository() {
        ValueSupplier supplier = new ValueSupplier(13);
        this.api = LazyKt.lazy(supplier);
    }

    /**
     * Throws ClassCastException unless the value from api.getValue() is a FeedDetailApi.
     */
    public static final FeedDetailApi getApi(FeedDetailRepository repository) {
        return (FeedDetailApi) repository.api.getValue();
    }
}
