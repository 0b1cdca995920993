/*
 * A lambda that fills an RnPageInfo builder with event code 442, full sample rate, platform "rn",
 * the bundle and page names, engine version, container name, source type and a 0/1 preloaded flag,
 * then returns Unit.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RnPageInfoBuilder extends Lambda implements Function1 {
    public final String bundleName;
    public final String pageName;
    public final boolean isPreloaded;
    public final String engineVersion;
    public final String containerName;
    public final String sourceType;

    /**
     * Five String parameters precede the one boolean, so swapped strings are not caught at compile
     * time; isPreloaded is the last parameter although it is the third field.
     */
    public RnPageInfoBuilder(String bundleName, String pageName, String engineVersion, String containerName, String sourceType, boolean isPreloaded){
        super(1);
        this.bundleName = bundleName;
        this.pageName = pageName;
        this.isPreloaded = isPreloaded;
        this.engineVersion = engineVersion;
        this.containerName = containerName;
        this.sourceType = sourceType;
    }


    @Override
    public Object invoke(Object o) {
        // The argument must be an RnPageInfo.Builder, otherwise the cast throws
        // ClassCastException.
        Messages.RnPageInfo.Builder invoke = (Messages.RnPageInfo.Builder) o;
        invoke.setEventCode(442);
        invoke.setSampleRate(1.0f);
        String bundle = this.bundleName;
        // Every string goes through the same null-to-empty step before it is set.
        if (bundle == null) {
            bundle = "";
        }
        invoke.setBundleName(bundle);
        String page = this.pageName;
        if (page == null) {
            page = "";
        }
        invoke.setPageName(page);
        // true is sent as 1 and false as 0.
        invoke.setPreloaded(this.isPreloaded ? 1 : 0);
        invoke.setPlatform("rn");
        String version = this.engineVersion;
        if (version == null) {
            version = "";
        }
        invoke.setEngineVersion(version);
        String container = this.containerName;
        if (container == null) {
            container = "";
        }
        invoke.setContainerName(container);
        String source = this.sourceType;
        if (source == null) {
            source = "";
        }
        invoke.setSourceType(source);
        return Unit.INSTANCE;
    }
}
