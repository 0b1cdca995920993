/*
 * A one-argument lambda that fills a ContainerCostInfo builder with event code 122, full sample
 * rate, the bundle and container names and the cost time, then returns Unit.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContainerInfoBuilder extends Lambda implements Function1 {
    public final String bundleName;
    public final String containerName;
    public final long costTime;

    public ContainerInfoBuilder(String bundleName, String containerName, long costTime){
        super(1);
        this.bundleName = bundleName;
        this.containerName = containerName;
        this.costTime = costTime;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a ContainerCostInfo.Builder; any other type fails here with
        // ClassCastException.
        Messages.ContainerCostInfo.Builder invoke = (Messages.ContainerCostInfo.Builder) o;
        invoke.setEventCode(122);
        invoke.setSampleRate(1.0f);
        String bundle = this.bundleName;
        // Null names are replaced by empty strings before they are set, so the message never
        // receives null for either name.
        if (bundle == null) {
            bundle = "";
        }
        invoke.setBundleName(bundle);
        String container = this.containerName;
        if (container == null) {
            container = "";
        }
        invoke.setContainerName(container);
        invoke.setCostTime(this.costTime);
        return Unit.INSTANCE;
    }
}
