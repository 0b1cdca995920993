package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills an RnPageInfo builder when invoked as a one-argument Kotlin function, so the arity passed
 * to super(1) must stay 1. Returns Unit and works only through its changes to the builder.
 */
public final class RnPageInfoBuilder extends Lambda implements Function1 {
    public final String bundleName;
    public final String pageName;
    public final boolean isPreloaded;
    public final String engineVersion;
    public final String containerName;
    public final String sourceType;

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
        Messages.RnPageInfo.Builder invoke = (Messages.RnPageInfo.Builder) o;
        invoke.eventCode = 442;
        // Each direct field write is followed by onChanged(), as the generated setters do. A new
        // field needs the same pair.
        invoke.onChanged();
        invoke.sampleRate = 1.0f;
        invoke.onChanged();
        String bundle = this.bundleName;
        // Protobuf string fields cannot hold null, so a missing value is sent as "".
        if (bundle == null) {
            bundle = "";
        }
        invoke.bundleName = bundle;
        invoke.onChanged();
        String page = this.pageName;
        if (page == null) {
            page = "";
        }
        invoke.pageName = page;
        invoke.onChanged();
        boolean z = this.isPreloaded;
        // The flag is sent as an int: 1 when preloaded, 0 otherwise.
        invoke.preloaded = z ? 1 : 0;
        invoke.onChanged();
        invoke.platform = "rn";
        invoke.onChanged();
        String version = this.engineVersion;
        if (version == null) {
            version = "";
        }
        invoke.engineVersion = version;
        invoke.onChanged();
        String container = this.containerName;
        if (container == null) {
            container = "";
        }
        invoke.containerName = container;
        invoke.onChanged();
        String source = this.sourceType;
        if (source == null) {
            source = "";
        }
        invoke.sourceType = source;
        invoke.onChanged();
        return Unit.INSTANCE;
    }
}
