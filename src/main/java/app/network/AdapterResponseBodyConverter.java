/*
 * Turns a response body into T by reading it as one JSON object and passing that object to every
 * hook. It then feeds the object's "data" member, its "array" member or the whole object to a
 * TypeAdapter that the factory resolved once. The FeatureFlags decide whether the envelope is
 * unwrapped at all, and whether a null result from "data" is retried on the whole object. The
 * finally block closes the reader whether parsing succeeds or throws.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.Reader;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.network2.FeatureFlags;
import app.log.AppLogger;

public final class AdapterResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Resolved once when the factory builds this converter, so every call reuses the same adapter
     * instead of looking it up for each response.
     */
    public final TypeAdapter<T> adapter;
    public final Gson gson;
    public final List<ResponseHook> hooks;
    public final FeatureFlags options;

    public AdapterResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, List<ResponseHook> list, FeatureFlags options) {
        this.gson = gson;
        this.adapter = adapter;
        this.hooks = list;
        this.options = options;
    }

    @Override // retrofit2.Converter
    public final T convert(ResponseBody value) {
        FeatureFlags options = this.options;
        System.currentTimeMillis();
        Reader charStream = null;
        try {
            try {
                charStream = value.charStream();
                JsonObject json = this.gson.fromJson(charStream, JsonObject.class);
                Iterator<ResponseHook> it = this.hooks.iterator();
                while (it.hasNext()) {
                    // Hooks see the full top-level object, in list order, before any unwrapping.
                    it.next().onParsed(json);
                }
                T parsed;
                // With enabled off, nothing is unwrapped and the whole object is decoded as T.
                if (options.enabled) {
                    if (json.has("data")) {
                        // Example: for {"code":0,"data":{"id":7}} only {"id":7} reaches the
                        // adapter.
                        parsed = this.adapter.fromJsonTree(json.get("data"));
                        // Without data, fall back to the whole object unless disabled.
                        if (parsed == null && !options.debugMode) {
                            Objects.toString(this.adapter);
                            // Runs only when data decoded to null (for instance "data": null) and
                            // debugMode is false; the whole envelope is then decoded as T.
                            parsed = this.adapter.fromJsonTree(json);
                        }
                    } else if (json.has("array")) {
                        AppLogger.warn("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                        // There is no "data" but there is an "array" member, so that member is
                        // decoded as T after the warning is logged.
                        parsed = this.adapter.fromJsonTree(json.get("array"));
                    } else {
                        AppLogger.warn("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                        // Neither member is present, so the whole object is decoded as T after the
                        // warning.
                        parsed = this.adapter.fromJsonTree(json);
                    }
                } else {
                    parsed = this.adapter.fromJsonTree(json);
                }
                return parsed;
            } catch (JsonSyntaxException e) {
                throw e;
            }
        } finally {
            if (charStream != null) {
                try {
                    // Close failures are swallowed so they cannot replace the parse result or an
                    // exception already in flight.
                    charStream.close();
                } catch (Exception ignore) {

                }
            }
        }

    }
}
