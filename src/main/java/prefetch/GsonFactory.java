/*
 * Zero-argument function returning a new Gson on each invoke; CacheConfig wraps INSTANCE in a
 * lazy, so only one Gson is built there.
 */
package prefetch;

import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;


public final class GsonFactory extends Lambda implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Gson();
    }
}
