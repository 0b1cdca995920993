package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pagetrack.PageTrackModel;

/**
 * A stateless one-argument function shared through INSTANCE. The argument must be a
 * PageTrackModel.Page.Builder, otherwise the cast throws.
 */
public final class RnPageTypeSetter extends Lambda implements Function1 {
    public static final RnPageTypeSetter INSTANCE = new RnPageTypeSetter();

    public RnPageTypeSetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object builder) {
        PageTrackModel.Page.Builder pageTypeBuilder = (PageTrackModel.Page.Builder) builder;
        // Force action type to rn_page
        pageTypeBuilder.setActionType(PageTrackModel.ActionType.rn_page);
        return Unit.INSTANCE;
    }
}
