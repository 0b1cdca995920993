package app.lottie.bridge;

import app.proto.Messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a preload-use message builder, which arrives as the single argument; the constructor takes
 * url first, as PreloadUsageReporter does.
 */
public final class PreloadUsageBuilder extends Lambda implements Function1 {
    public final String resourceUrl;
    public final boolean cached;
    public final boolean preloaded;

    public PreloadUsageBuilder(String url, boolean cached, boolean preloaded) {
        super(1);
        this.resourceUrl = url;
        this.cached = cached;
        this.preloaded = preloaded;
    }

    @Override
    public final Object invoke(Object obj) {
        Messages.PreloadResUseTarget.Builder builder = (Messages.PreloadResUseTarget.Builder) obj;
        builder.setResourceUrl(resourceUrl != null ? resourceUrl : "");
        builder.setCached(cached);
        builder.setPreloaded(preloaded);
        return Unit.INSTANCE;
    }
}
