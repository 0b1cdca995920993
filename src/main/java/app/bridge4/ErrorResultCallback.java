/*
 * Error handler for a bridge call: it prints the Throwable's stack trace and forwards the JSON
 * object {"result": -1} to the stored ResultForwarder, which it holds as a Function1 taking a
 * JsonObject.
 */
package app.bridge4;

import com.google.gson.JsonObject;

import app.react.ResultForwarder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
public final class ErrorResultCallback extends Lambda implements Function1 {
    public final Function1<JsonObject, Unit> callback;

    public ErrorResultCallback(ResultForwarder resultForwarder) {
        super(1);
        this.callback = resultForwarder;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Throwable) obj).printStackTrace();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("result", (Number) (-1));
        this.callback.invoke(jsonObject);
        return Unit.INSTANCE;
    }
}
