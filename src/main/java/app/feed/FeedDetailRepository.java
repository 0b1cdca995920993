package app.feed;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.feed.api.FeedDetailApi;
import com.soltarex.feed.model.FeedDetailStateResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import retrofit2.RetrofitHolder;

public final class FeedDetailRepository extends BaseRepository {
    private final Lazy lazyApi;

    public FeedDetailRepository() {
        // ValueSupplier's case 13 (a merged class that can't come in yet): the "common" client's FeedDetailApi.
        this.lazyApi = LazyKt.lazy(() -> RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedDetailApi.class));
    }

    /**
     * The API that the split-out fetches (StatementFetch, ReadFetch, ...) call as the repository's api.
     */
    public final FeedDetailApi getApi() {
        return getApi(this);
    }

    /**
     * The post's reactions summary, one value (StatementFlow is its body).
     */
    public final Flow<FeedDetailStateResponse> fetchFeedDetailState(String feedId) {
        return FlowKt.flow((Function2) (collector, continuation) -> StatementFlowKt.StatementFlow((FlowCollector) collector, this, feedId, (Continuation) continuation));
    }

    /**
     * Throws ClassCastException unless the value from api.getValue() is a FeedDetailApi.
     */
    public static final FeedDetailApi getApi(FeedDetailRepository repository) {
        return (FeedDetailApi) repository.lazyApi.getValue();
    }
}
