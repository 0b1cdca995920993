/*
 * Decodes a response through the ApiResponse envelope. The body is parsed once into a JsonElement,
 * mapped to ApiResponse<T>, and its data member is returned. When data is missing, the envelope
 * exists and debugMode is false, the same tree is treated as a JSON object instead: it goes to the
 * hooks' onParsed and is decoded whole as T. Otherwise the hooks' invoke is called. Parse failures
 * are logged and rethrown, and the reader is closed on both the success and failure paths.
 */
package app.network;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.network2.FeatureFlags;
import app.log.AppLogger;

public final class WrappedResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public final List<ResponseHook> hooks;
    public final FeatureFlags options;
    public final TypeToken<T> typeToken;

    public WrappedResponseBodyConverter(Gson gson, TypeToken<T> typeToken, List<ResponseHook> list, FeatureFlags options) {
        this.gson = gson;
        this.typeToken = typeToken;
        this.hooks = list;
        this.options = options;
    }

    @Override
    public final T convert(ResponseBody value) {
        TypeToken<T> typeToken = this.typeToken;
        Gson gson = this.gson;
        SystemClock.elapsedRealtime();
        Reader charStream = null;
        T result;
        try {
            try {
                charStream = value.charStream();
                JsonElement jsonTree = gson.fromJson(charStream, JsonElement.class);
                // The parameterized type ApiResponse<T> makes Gson decode data as T; for a
                // typeToken of User it reads ApiResponse<User>.
                ApiResponse<T> baseResponse = (ApiResponse<T>) gson.fromJson(
                        jsonTree,
                        TypeToken.getParameterized(ApiResponse.class, typeToken.getType()).getType()
                );
                // A JSON null body gives a null envelope, so the else branch returns null and the
                // hooks only get invoke.
                T data = baseResponse == null ? null : baseResponse.getData();
                Iterator<ResponseHook> iterator;
                // Example: {"code":0,"user":{...}} with T = User has no data, so when debugMode is
                // false the whole object is decoded as User.
                if (data == null && baseResponse != null && !this.options.debugMode) {
                    // No data in the wrapper: use the already parsed body as a plain JSON object.
                    JsonObject jsonObject = (JsonObject) jsonTree;
                    iterator = this.hooks.iterator();
                    while (iterator.hasNext()) {
                        ResponseHook next = iterator.next();
                        next.onParsed(jsonObject);
                    }
                    // Reuses the tree already read, so the stream is not parsed a second time.
                    result = gson.getAdapter(this.typeToken).fromJsonTree((JsonElement) jsonObject);
                    if (charStream == null) {
                        return result;
                    }
                } else {
                    Iterator<ResponseHook> it2 = this.hooks.iterator();
                    while (it2.hasNext()) {
                        // In this branch the hooks never see the JSON; they are only signalled.
                        it2.next().invoke();
                    }
                    result = data;
                    if (charStream == null) {
                        return result;
                    }
                }
            } catch (Exception e) {
                // Every Exception from parsing is logged with its cause, then rethrown unchanged.
                AppLogger.error("XYGsonResponseBodyConverterV3", "Gson parse error", e);
                throw e;
            }
        } catch (Throwable e) {
            // Failure path: the reader is closed here before the throwable continues to Retrofit.
            if (charStream != null) {
                try {
                    charStream.close();
                } catch (Exception closeError) {
                    // Do nothing
                }
            }
            throw e;
        }
        try {
            // Success path: close errors are swallowed so the decoded result is still returned.
            charStream.close();
        } catch (Exception e) {
            // Do nothing
        }
        return result;
    }
}
