package app.feed;

import app.dispatch.ValueSupplier;
import com.soltarex.api_network.BaseRepository;
import com.soltarex.feed.api.FeedDetailApi;
import fz.k;

public final class FeedDetailRepository extends BaseRepository {
    public final k api;

    public FeedDetailRepository() {
        ValueSupplier supplier = new ValueSupplier(13);
        this.api = new k<>(supplier);
    }

    /**
     * Throws ClassCastException unless the value from api.getValue() is a FeedDetailApi.
     */
    public static final FeedDetailApi getApi(FeedDetailRepository repository) {
        return (FeedDetailApi) repository.api.getValue();
    }
}
