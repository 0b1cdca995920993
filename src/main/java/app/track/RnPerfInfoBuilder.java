/*
 * A lambda that fills an RnPerfInfo builder and returns Unit. It sets event code 696, full sample
 * rate, platform "rn", a 0/1 cold flag and a constant extra flag of 0, plus the page name, bundle
 * version, container type, launch source, route URL and error message.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RnPerfInfoBuilder extends Lambda implements Function1 {
    public final boolean isCold;
    public final String pageName;
    public final String bundleVersion;
    public final String containerType;
    public final String launchSource;
    public final String routeUrl;
    public final String errorMsg;

    /**
     * Six Strings come first and isCold is last, although isCold is the first field.
     */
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
        invoke.setEventCode(696);
        invoke.setSampleRate(1.0f);
        invoke.setPlatform("rn");
        // true is sent as 1 and false as 0.
        invoke.setCold(this.isCold ? 1 : 0);
        String page = this.pageName;
        // Every string field goes through the same null-to-empty step, so a null error message is
        // sent as an empty one.
        if (page == null) {
            page = "";
        }
        invoke.setPageName(page);
        // The extra flag is 0 whatever the inputs are.
        invoke.setExtraFlag(0);
        String version = this.bundleVersion;
        if (version == null) {
            version = "";
        }
        invoke.setBundleVersion(version);
        String container = this.containerType;
        if (container == null) {
            container = "";
        }
        invoke.setContainerType(container);
        String source = this.launchSource;
        if (source == null) {
            source = "";
        }
        invoke.setLaunchSource(source);
        String url = this.routeUrl;
        if (url == null) {
            url = "";
        }
        invoke.setRouteUrl(url);
        String errorMsg = this.errorMsg;
        if (errorMsg == null) {
            errorMsg = "";
        }
        invoke.setErrorMsg(errorMsg);
        return Unit.INSTANCE;
    }
}
