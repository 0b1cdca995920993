/*
 * Kotlin function object that tags a PageInfo builder as a React Native page action and copies in
 * the numeric page type given at construction.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackproto.TrackProto;

public final class RnPageTypeBuilder extends Lambda implements Function1 {
    public final int pageType;

    public RnPageTypeBuilder(int pageType) {
        super(1);
        this.pageType = pageType;
    }

    @Override
    public final Object invoke(Object obj) {
        TrackProto.PageInfo.Builder builder = (TrackProto.PageInfo.Builder) obj;
        builder.setActionType(TrackProto.ActionType.rn_page);
        builder.setPageType(pageType);
        return Unit.INSTANCE;
    }
}
