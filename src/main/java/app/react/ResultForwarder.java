/*
 * Adapts the save pipeline's JSON callback to the plugin callback: whatever JsonObject arrives,
 * the caller gets a success result with a null payload, so the JSON contents are not passed on.
 */
package app.react;

import com.google.gson.JsonObject;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResultForwarder extends Lambda<Unit> implements Function1<JsonObject, Unit> {
    public final ResultCallback callback;

    public ResultForwarder(ResultCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(JsonObject result) {
        result.toString();
        PluginResult pluginResult = PluginResult.FACTORY.success(null);
        callback.onResult(pluginResult);
        return Unit.INSTANCE;
    }
}
