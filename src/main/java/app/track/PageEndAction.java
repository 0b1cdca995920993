/*
 * Singleton Kotlin function object that marks a tracking event builder as a page_end event and
 * returns Unit.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackproto.TrackProto;

public final class PageEndAction extends Lambda implements Function1 {
    public static final PageEndAction INSTANCE = new PageEndAction();

    public PageEndAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((TrackProto.Event.Builder) obj).setPageType(TrackProto.PageType.page_end);
        return Unit.INSTANCE;
    }
}
