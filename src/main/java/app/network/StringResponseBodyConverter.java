/*
 * Returns a response body as its raw text, but still parses it once so that every hook sees the
 * JSON object.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    public final List<ResponseHook> hooks;
    public final Gson gson;

    public StringResponseBodyConverter(Gson gson, List<ResponseHook> list) {
        this.hooks = list;
        // A null Gson is replaced by a default instance, so convert never dereferences null.
        if (gson == null) {
            gson = new Gson();
        }
        this.gson = gson;
    }

    @Override // retrofit2.Converter
    public final String convert(ResponseBody value) throws IOException {
        System.currentTimeMillis();
        // string() reads the whole body into memory and consumes it, so it cannot be read again.
        String string = value.string();
        // The parse only feeds the hooks; malformed JSON throws here and no text is returned.
        JsonObject json = this.gson.fromJson(string, JsonObject.class);
        Iterator<ResponseHook> it = this.hooks.iterator();
        while (it.hasNext()) {
            ResponseHook hook = it.next();
            hook.onParsed((JsonObject) json);
        }
        // Returned unchanged, whatever the hooks do with their parsed copy.
        return string;
    }
}
