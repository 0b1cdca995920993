/*
 * Singleton Kotlin function object that marks a tracking event builder as a pageview event and
 * returns Unit.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackproto.TrackProto;

public final class PageViewAction extends Lambda implements Function1 {
    public static final PageViewAction INSTANCE = new PageViewAction();

    public PageViewAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((TrackProto.Event.Builder) obj).setPageType(TrackProto.PageType.pageview);
        return Unit.INSTANCE;
    }
}
