package app.post.recommend;

import app.json.GsonHolder;
import storage.KvStore;

import com.soltarex.entitys.PoiSearchResult;

import fz.m;

import h20.d0;

import java.util.List;

import jz.d;

import lz.e;
import lz.i;

import function.Function2;

@e(c = "com.soltarex.post.manager.RecommendLocationManager$saveToCache$1", f = "RecommendLocationManager.kt", l = {}, m = "invokeSuspend")
public final class SaveRecommendLocationCache extends i implements Function2 {
    public final RecommendLocationManager manager;
    public final List<PoiSearchResult> results;

    public SaveRecommendLocationCache(List<PoiSearchResult> list, RecommendLocationManager recommendLocationManager, d<? super SaveRecommendLocationCache> continuation) {
        super(2, (d) continuation);
        this.results = list;
        this.manager = recommendLocationManager;
    }

    @Override
    public final d<m> create(Object scope, d<?> continuation) {
        return (d<m>) (d) new SaveRecommendLocationCache(this.results, this.manager, (d) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance and runs it at once.
        return ((SaveRecommendLocationCache) (Object) create((d0) scope, (d) continuation)).invokeSuspend(m.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(result);
        try {
            // Serializing comes first, so a Gson failure leaves both the timestamp and the store
            // untouched.
            String json = GsonHolder.gson.toJson(this.results);
            RecommendLocationManager recommendLocationManager = this.manager;
            // The manager's timestamp is set before being stored, so the in-memory and stored
            // values match.
            recommendLocationManager.cacheTimestamp = System.currentTimeMillis();
            KvStore store = KvStore.forName("_post_recommend_location_key");
            long timestamp = recommendLocationManager.cacheTimestamp;
            store.putLong2("_recommend_location_cache_create_time", timestamp);
            KvStore otherStore = KvStore.forName("_post_recommend_location_key");
            otherStore.putString2("_recommend_location_cache_create_time", json);
        } catch (Exception exception) {
            exception.getMessage();
            System.out.getClass();
        }
        return m.a;
    }
}
