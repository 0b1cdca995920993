package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills an RnPerfInfo builder. It is invoked with the builder as its only argument and returns
 * Unit.
 */
public final class RnPerfInfoBuilder extends Lambda implements Function1 {
    public final boolean isCold;
    public final String pageName;
    public final String bundleVersion;
    public final String containerType;
    public final String launchSource;
    public final String routeUrl;
    public final String errorMsg;

    public RnPerfInfoBuilder(String pageName, String bundleVersion, String containerType, String launchSource, String routeUrl, String errorMsg, boolean isCold){
        super(1);
        this.isCold = isCold;
        this.pageName = pageName;
        this.bundleVersion = bundleVersion;
        this.containerType = containerType;
        this.launchSource = launchSource;
        this.routeUrl = routeUrl;
        this.errorMsg = errorMsg;
    }

    @Override
    public Object invoke(Object o) {
        Messages.RnPerfInfo.Builder invoke = (Messages.RnPerfInfo.Builder) o;
        invoke.eventCode = 696;
        // onChanged() follows every direct field write, as the generated setters do. Keep the pair
        // when adding fields.
        invoke.onChanged();
        invoke.sampleRate = 1.0f;
        invoke.onChanged();
        invoke.platform = "rn";
        invoke.onChanged();
        boolean z = this.isCold;
        // A cold start is sent as 1 and a warm start as 0.
        invoke.cold = z ? 1 : 0;
        invoke.onChanged();
        String page = this.pageName;
        // Every string field maps null to "" because protobuf strings cannot be null.
        if (page == null) {
            page = "";
        }
        invoke.pageName = page;
        invoke.onChanged();
        // extraFlag is always 0 here, and no constructor argument changes it.
        invoke.extraFlag = 0;
        invoke.onChanged();
        String version = this.bundleVersion;
        if (version == null) {
            version = "";
        }
        invoke.bundleVersion = version;
        invoke.onChanged();
        String container = this.containerType;
        if (container == null) {
            container = "";
        }
        invoke.containerType = container;
        invoke.onChanged();
        String source = this.launchSource;
        if (source == null) {
            source = "";
        }
        invoke.launchSource = source;
        invoke.onChanged();
        String url = this.routeUrl;
        if (url == null) {
            url = "";
        }
        invoke.routeUrl = url;
        invoke.onChanged();
        String errorMsg = this.errorMsg;
        if (errorMsg == null) {
            errorMsg = "";
        }
        invoke.errorMsg = errorMsg;
        invoke.onChanged();
        return Unit.INSTANCE;
    }
}
