/*
 * Supplies a table of named request parameters through the JsBridge interface, where each name
 * maps to a Function0 that is called later for its value. getHandlers builds a new 15-entry map on
 * every call. Most entries are small objects that hold this provider and an index, and they read
 * the matching public field only when invoked, so a field changed after getHandlers still shows up
 * in the values. The sid, fingerprint, fingerprint1 and t entries instead store the supplier
 * objects held in those fields at that moment. getRegisteredNames returns a new empty set, and
 * release does nothing.
 */
package app.network.call;

import app.imageutil.IndexedInitializer;
import app.dispatch.StartupTaskFunction;
import app.dispatch.ValueSupplier;
import app.album.ui.ViewFactoryCallable;
import app.dispatch.DispatchFunction;
import app.dispatch.DispatchingFunction;
import app.dispatch.ProviderFactory;
import app.dispatch.SwitchFunction;
import app.jsbridge.JsBridge;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import unnamed.LambdaFactory;


public final class AppParamsProvider implements JsBridge {

    /**
     * These four fields go into the map by reference when getHandlers runs, so assigning a new
     * supplier afterwards does not reach a map that was already built.
     */
    public Function0<String> sidSupplier = new ProviderFactory(3);
    public Function0<String> timeSupplier = new ValueSupplier(6);
    public Function0<String> fingerprintSupplier = new IndexedInitializer(5);
    public Function0<String> fingerprint1Supplier = new StartupTaskFunction(4);

    /**
     * ConfigValueGetter, ConfigValueSupplier and TraceIdSupplier read these fields at invoke time,
     * so setting them either before or after getHandlers takes effect.
     */
    public String platform = "android";
    public String versionName = "versionName";
    public String lastPrefix = "";
    public String secondaryValue = "";
    public String tertiaryValue = "";
    public String quaternaryValue = "";
    public String projectId = "";
    public String appAlias = "campusx";
    public String version = "";

    // The network library's app params, as SdkHelper.buildAppParams fills them.
    public Function0 paramProvider;
    public app.dispatch.HeaderProvider headerProvider;
    public String clientId;
    public Function0 userIdSupplier;
    public Function0 sessionIdSupplier;
    public String primaryCode;
    public String secondaryCode;
    public String appName;
    public String buildVersion;

    /**
     * TraceIdSupplier indexes this table with a 4-bit value from 0 to 15, so it must hold exactly
     * these 16 characters in this order.
     */
    public final Character[] hexDigits = new Character[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    @Override
    public final HashMap<String, Function0<String>> getHandlers() {
        // The array size must equal the number of entries filled below, which are slots 0 to 14.
        Pair[] pairs = new Pair[15];
        // Getters capture this provider and an index rather than a value, so each invocation
        // returns the field as it is at that time.
        ConfigValueGetter getter = new ConfigValueGetter(this, 0);
        pairs[0] = new Pair("platform", getter);
        TraceIdSupplier versionNameGetter = new TraceIdSupplier(this, 0);
        pairs[1] = new Pair("versionName", versionNameGetter);
        ViewFactoryCallable callable = new ViewFactoryCallable(this, 3);
        pairs[2] = new Pair("channel", callable);
        DispatchFunction langGetter = new DispatchFunction(this, 7);
        pairs[3] = new Pair("lang", langGetter);
        LambdaFactory deviceIdGetter = new LambdaFactory(this, 7);
        pairs[4] = new Pair("deviceId", deviceIdGetter);
        SwitchFunction fidGetter = new SwitchFunction(this, 3);
        pairs[5] = new Pair("fid", fidGetter);
        Function0<String> sidGetter = sidSupplier;
        pairs[6] = new Pair("sid", sidGetter);
        pairs[7] = new Pair("device_fingerprint", fingerprintSupplier);
        pairs[8] = new Pair("device_fingerprint1", fingerprint1Supplier);
        pairs[9] = new Pair("t", timeSupplier);
        DispatchingFunction appIdGetter = new DispatchingFunction(this, 5);
        pairs[10] = new Pair("app_id", appIdGetter);
        ConfigValueGetter projectIdGetter = new ConfigValueGetter(this, 1);
        pairs[11] = new Pair("project_id", projectIdGetter);
        ConfigValueSupplier appAliasGetter = new ConfigValueSupplier(this, 1);
        pairs[12] = new Pair("appAlias", appAliasGetter);
        TraceIdSupplier traceIdGetter = new TraceIdSupplier(this, 1);
        pairs[13] = new Pair("X-B3-TraceId", traceIdGetter);
        ConfigValueSupplier versionGetter = new ConfigValueSupplier(this, 0);
        pairs[14] = new Pair("version", versionGetter);
        // All 15 keys differ, so no pair is overwritten; hashMapOf would keep the later pair for a
        // repeated key.
        return MapsKt.hashMapOf(pairs);
    }

    @Override
    public final HashSet<String> getRegisteredNames() {
        return new HashSet<>();
    }

    @Override
    public final void release() {
    }
}
