package app.chat.repo;

import com.soltarex.api_network.BaseRepository;

import com.soltarex.feed.api.FeedDetailApi;
import retrofit2.RetrofitHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GroupRepository extends BaseRepository {
    public final Lazy<Object> lazyApi;

    public GroupRepository() {
        // Builds its lazy API provider and does nothing else at construction.
        // The feed detail API of the "common" client (the provider's body), made on first use.
        lazyApi = LazyKt.lazy(() -> RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedDetailApi.class));
    }
}
