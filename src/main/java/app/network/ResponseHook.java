/*
 * Callback for parsed responses: onParsed receives the top-level JSON object, while invoke is a
 * signal with no data.
 */
package app.network;

import com.google.gson.JsonObject;

public interface ResponseHook {
    void onParsed(JsonObject jsonObject);

    void invoke();
}
