/*
 * Fills an SsrRender builder when invoked, copying success and fromCache as booleans and sending a
 * null pageName as "". Unlike the other builders here, it sets no measurement id or sample rate.
 */
package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

public final class SsrRenderInfoBuilder extends kotlin.jvm.internal.Lambda implements Function1 {

    public final boolean success;
    public final String pageName;
    public final boolean fromCache;

    public SsrRenderInfoBuilder(String pageName, boolean success, boolean fromCache) {
        super(1);
        this.success = success;
        this.pageName = pageName;
        this.fromCache = fromCache;
    }

    @Override
    public final Object invoke(Object o) {
        Messages.SsrRender.Builder builder = (Messages.SsrRender.Builder) o;
        builder.setSuccess(success);
        builder.setPageName(pageName == null ? "" : pageName);
        builder.setFromCache(fromCache);
        return kotlin.Unit.INSTANCE;
    }

}
