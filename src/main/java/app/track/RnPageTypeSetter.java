package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackproto.TrackProto;

/**
 * A stateless one-argument function shared through INSTANCE. The argument must be a
 * TrackProto.PageInfo.Builder, otherwise the cast throws.
 */
public final class RnPageTypeSetter extends Lambda implements Function1 {
    public static final RnPageTypeSetter INSTANCE = new RnPageTypeSetter();

    public RnPageTypeSetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object builder) {
        TrackProto.PageInfo.Builder pageTypeBuilder = (TrackProto.PageInfo.Builder) builder;
        // Force action type to rn_page
        pageTypeBuilder.setActionType(TrackProto.ActionType.rn_page);
        return Unit.INSTANCE;
    }
}
