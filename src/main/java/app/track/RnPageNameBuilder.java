/*
 * Kotlin function object that writes the captured route name into an RnRoute builder. A null name
 * is sent as "" because protobuf setters reject null.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackproto.TrackProto;

public final class RnPageNameBuilder extends Lambda implements Function1 {
    public final String routeName;

    public RnPageNameBuilder(String routeName) {
        super(1);
        this.routeName = routeName;
    }

    @Override
    public final Object invoke(Object obj) {
        TrackProto.RnRoute.Builder builder = (TrackProto.RnRoute.Builder) obj;
        String routeName = this.routeName;
        if (routeName == null) {
            routeName = "";
        }
        builder.setRouteName(routeName);
        return Unit.INSTANCE;
    }
}
