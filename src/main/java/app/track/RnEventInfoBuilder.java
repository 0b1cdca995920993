/*
 * A lambda that fills an RnEventInfo builder with event code 441, full sample rate, platform "rn",
 * the bundle id, route name and extra info, 0/1 first-load and crashed flags and a duration in ms,
 * then returns Unit.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RnEventInfoBuilder extends Lambda implements Function1 {
    public final String bundleId;
    public final boolean isFirstLoad;
    public final String routeName;
    public final String extraInfo;
    public final boolean isCrashed;
    public final long durationMs;

    /**
     * durationMs is the first parameter and the two booleans are the last, unlike the field order,
     * so positional calls must follow this signature.
     */
    public RnEventInfoBuilder(long durationMs, String bundleId, String routeName, String extraInfo, boolean isFirstLoad, boolean isCrashed){
        super(1);
        this.bundleId = bundleId;
        this.isFirstLoad = isFirstLoad;
        this.routeName = routeName;
        this.extraInfo = extraInfo;
        this.isCrashed = isCrashed;
        this.durationMs = durationMs;
    }

    @Override
    public Object invoke(Object o) {
        Messages.RnEventInfo.Builder invoke = (Messages.RnEventInfo.Builder) o;
        invoke.setEventCode(441);
        invoke.setSampleRate(1.0f);
        invoke.setPlatform("rn");
        String bundle = this.bundleId;
        // Each string is replaced by an empty string when null before it is set, so no text field
        // in the message receives null.
        if (bundle == null) {
            bundle = "";
        }
        invoke.setBundleId(bundle);
        invoke.setFirstLoad(this.isFirstLoad ? 1 : 0);
        String route = this.routeName;
        if (route == null) {
            route = "";
        }
        invoke.setRouteName(route);
        String extra = this.extraInfo;
        if (extra == null) {
            extra = "";
        }
        invoke.setExtraInfo(extra);
        boolean crashed = this.isCrashed;
        invoke.setCrashed(crashed ? 1 : 0);
        invoke.setDurationMs(this.durationMs);
        return Unit.INSTANCE;
    }
}
