package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a ResourceCostTime builder with the resource's name, version and load time. A null string
 * is sent as "".
 */
public final class HybridResourceCost extends Lambda implements Function1 {
    public final String name;
    public final String version;
    public final long duration;

    public HybridResourceCost(String name, String version, long duration) {
        super(1);
        this.name = name;
        this.version = version;
        this.duration = duration;
    }

    @Override
    public Object invoke(Object o) {
        Messages.ResourceCostTime.Builder builder = (Messages.ResourceCostTime.Builder) o;
        builder.setName(name != null ? name : "");
        builder.setVersion(version != null ? version : "");
        builder.setDuration(duration);
        return Unit.INSTANCE;
    }
}
