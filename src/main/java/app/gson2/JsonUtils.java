/*
 * Serializes any object to JSON with one shared Gson made on first use; any exception is logged
 * under the tag JsonExt and an empty string is returned.
 */
package app.gson2;

import com.google.gson.Gson;

import app.log.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class JsonUtils {

    public static final Lazy<Gson> gsonLazy = LazyKt.lazy(Gson::new);

    public static final String toJson(final Object source) {
        Gson gson;
        String json = "";
        try {
            gson = gsonLazy.getValue();
            json = gson.toJson(source);
        } catch (Exception e) {
            AppLogger.error("JsonExt", "toJson failed: " + e.getMessage(), e);
        }
        return json;
    }
}
