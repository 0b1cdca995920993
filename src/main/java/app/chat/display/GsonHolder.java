/*
 * Holds one shared Gson, built lazily by the provider on the first getGson call. Later calls
 * return the same instance.
 */
package app.chat.display;

import account.privacy.DependencyProvider;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GsonHolder {

    public static final Lazy<Object> gson$delegate;

    static {
        DependencyProvider provider = new DependencyProvider(13);
        gson$delegate = LazyKt.lazy(provider);
    }

    public static Gson getGson() {
        return (Gson) gson$delegate.getValue();
    }
}
