/*
 * Gives the feed-detail screen its network access: a FeedDetailApi created on first use through a
 * lazy holder backed by a ValueSupplier, and a flow of a post's state. The flow's body,
 * StatementFlow, receives this repository and the feed id, so it reaches the API through getApi.
 */
package app.feed;

import app.dispatch.ValueSupplier;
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

public final class FeedDetailRepository extends BaseRepository {
    private final Lazy lazyApi;

    public FeedDetailRepository() {
        ValueSupplier supplier = new ValueSupplier(13);
        this.lazyApi = LazyKt.lazy(supplier);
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
        // The flow is cold: nothing is fetched until it is collected, and each collection runs
        // StatementFlow again.
        return FlowKt.flow((Function2) (collector, continuation) -> StatementFlowKt.StatementFlow((FlowCollector) collector, this, feedId, (Continuation) continuation));
    }

    public static final FeedDetailApi getApi(FeedDetailRepository repository) {
        return (FeedDetailApi) repository.lazyApi.getValue();
    }
}
