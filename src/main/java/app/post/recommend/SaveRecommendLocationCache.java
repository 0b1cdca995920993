/*
 * Coroutine body that saves recommended location search results to a key-value store. It
 * serializes the list to JSON, stamps the manager's cacheTimestamp with the current time, then
 * writes that time and the JSON under two keys of the same named store. It never suspends, and
 * exceptions raised while saving are caught and dropped.
 */
package app.post.recommend;

import app.chat.display.GsonHolder;
import storage.KvStore;

import com.soltarex.entitys.PoiSearchResult;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;


@DebugMetadata(c = "com.soltarex.post.manager.RecommendLocationManager$saveToCache$1", f = "RecommendLocationManager.kt", l = {}, m = "invokeSuspend")
public final class SaveRecommendLocationCache extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecommendLocationManager manager;
    public final List<PoiSearchResult> results;

    public SaveRecommendLocationCache(List<PoiSearchResult> list, RecommendLocationManager recommendLocationManager, Continuation<? super SaveRecommendLocationCache> continuation) {
        super(2, (Continuation) continuation);
        this.results = list;
        this.manager = recommendLocationManager;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Each start builds a fresh instance holding the same results list and manager references.
        return (Continuation<Unit>) (Continuation) new SaveRecommendLocationCache(this.results, this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a fresh instance and runs it at once with Unit; the scope is only cast, never
        // used.
        return ((SaveRecommendLocationCache) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before anything is written.
        ResultKt.throwOnFailure(result);
        try {
            String json = GsonHolder.getGson().toJson(this.results);
            RecommendLocationManager recommendLocationManager = this.manager;
            // The in-memory timestamp is set before either store write, so it changes even if a
            // later step throws.
            recommendLocationManager.cacheTimestamp = System.currentTimeMillis();
            KvStore store = KvStore.forName("_post_recommend_location_key");
            long timestamp = recommendLocationManager.cacheTimestamp;
            // Both writes use the same store name; the creation time is written before the JSON.
            store.putLong2("_recommend_location_cache_create_time", timestamp);
            KvStore otherStore = KvStore.forName("_post_recommend_location_key");
            otherStore.putString2("_recommend_location_cache", json);
        } catch (Exception exception) {
            // The exception message is read and discarded; nothing is logged or rethrown, so the
            // caller cannot tell that the save failed.
            exception.getMessage();
            System.out.getClass();
        }
        return Unit.INSTANCE;
    }
}
