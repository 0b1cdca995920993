/*
 * Decodes a response body by the same rules as AdapterResponseBodyConverter: hooks run first on
 * the top-level object, then "data", "array" or the whole object is decoded, depending on the
 * FeatureFlags. Unlike that converter, it asks Gson for the TypeAdapter of the stored TypeToken on
 * each call instead of holding one. The finally block closes the reader, and parse errors
 * propagate to Retrofit.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.network2.FeatureFlags;
import app.log.AppLogger;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final List<ResponseHook> hooks;
    public final FeatureFlags options;
    /**
     * Kept instead of an adapter so the lookup happens for each response; Gson caches adapters per
     * type token.
     */
    public final TypeToken<T> typeToken;

    public JsonResponseBodyConverter(Gson gson, TypeToken<T> typeToken, List<ResponseHook> list, FeatureFlags options) {
        this.gson = gson;
        this.typeToken = typeToken;
        this.hooks = list;
        this.options = options;
    }

    @Override // retrofit2.Converter
    public final T convert(ResponseBody value) {
        T result;
        FeatureFlags options = this.options;
        Gson gson = this.gson;
        // Looked up before the body is read, so a type Gson cannot handle fails before any hook
        // runs.
        TypeAdapter adapter = gson.getAdapter(this.typeToken);
        System.currentTimeMillis();
        Reader charStream = null;
        try {
            charStream = value.charStream();
            JsonObject json = (JsonObject) gson.fromJson(charStream, JsonObject.class);
            Iterator<ResponseHook> it = this.hooks.iterator();
            while (it.hasNext()) {
                ResponseHook hook = it.next();
                // Every hook receives the same JsonObject instance, in list order, before
                // unwrapping.
                hook.onParsed((JsonObject) json);
            }
            if (options.enabled) {
                if (json.has("data")) {
                    // Example: for {"data":[1,2]} with T = List<Integer>, the adapter reads only
                    // [1,2].
                    result = (T) adapter.fromJsonTree(json.get("data"));
                    // Without data, fall back to the whole object unless disabled.
                    if (result == null && !options.debugMode) {
                        adapter.toString();
                        // Runs when data decoded to null and debugMode is false; the full envelope
                        // is then read as T.
                        result = (T) adapter.fromJsonTree((JsonElement) json);
                    }
                } else if (json.has("array")) {
                    AppLogger.warn("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                    // The body lacks "data" but has "array", so that member is used after the
                    // warning.
                    result = (T) adapter.fromJsonTree(json.get("array"));
                } else {
                    AppLogger.warn("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                    // A body with neither member is decoded whole after the warning.
                    result = (T) adapter.fromJsonTree((JsonElement) json);
                }
            } else {
                // With flags disabled there is no unwrapping and no warning; the whole object
                // becomes T.
                result = (T) adapter.fromJsonTree((JsonElement) json);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        } finally {
            if (charStream != null) {
                try {
                    // Close errors are ignored so the result or the original exception still
                    // reaches the caller.
                    charStream.close();
                } catch (Exception closeError) {
                }
            }
        }
        return result;
    }
}
