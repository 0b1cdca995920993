/*
 * Success callback for a checkNetwork bridge call: it converts the result map to JSON text, parses
 * that into a JSONObject, turns it into a WritableNativeMap and resolves the React Native promise
 * with it, then records the call with its source. The promise is held softly and is resolved only
 * if not yet collected; tracking runs either way. Any exception from the conversion is thrown on
 * unchanged, checked ones included.
 */
package app.zenvolio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;

import function.Function1;

import app.bridge3.RequestUtils;

import converter.JsonConverter;

import kotlin.jvm.internal.Lambda;

import app.track.ReactModuleTrack;

public final class CheckNetworkResolveFunction extends Lambda implements Function1 {
    public final SoftReference<Promise> $promiseRef;
    public final String $source;

    public CheckNetworkResolveFunction(SoftReference<Promise> softReference, String source) {
        super(1);
        this.$promiseRef = softReference;
        this.$source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String json = RequestUtils.toJsonObject((Map) obj).toString();
            WritableNativeMap writableMap = JsonConverter.toWritableMap(new JSONObject(json));
            Promise promise = this.$promiseRef.get();
            if (promise != null) {
                promise.resolve(writableMap);
            }
            ReactModuleTrack.trackBridge("checkNetwork", this.$source, false, false, null, null, null, false, 508);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
