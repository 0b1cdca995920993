/*
 * Sends one "infra_preload_res_use" tracker event recording whether a resource URL was served from
 * cache and whether it was preloaded. It follows the same build, check and flush steps as
 * PlayStatusReporter.
 */
package app.lottie.bridge;

import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class PreloadUsageReporter implements Runnable {
    public final boolean cached;
    public final boolean preloaded;
    public final String resourceUrl;

    /**
     * The URL comes first here, and PreloadUsageBuilder receives the values in the same order:
     * url, then cached, then preloaded.
     */
    public PreloadUsageReporter(String url, boolean cached, boolean preloaded) {
        this.cached = cached;
        this.preloaded = preloaded;
        this.resourceUrl = url;
    }

    @Override
    public final void run() {
        TrackerBuilder builder = TrackerBuilderFactory.create();
        builder.name = "infra_preload_res_use";
        boolean cached = this.cached;
        boolean preloaded = this.preloaded;
        String resourceUrl = this.resourceUrl;
        PreloadUsageBuilder messageBuilder = new PreloadUsageBuilder(resourceUrl, cached, preloaded);

        if (builder.preloadResUseBuilder == null) {
            builder.preloadResUseBuilder = Messages.PreloadResUseTarget.newBuilder();
        }
        messageBuilder.invoke(builder.preloadResUseBuilder);

        Messages.PreloadResUseTarget built = builder.preloadResUseBuilder.buildPartial();
        // If the built target lacks required fields, this throws before flush, so no event is
        // sent.
        if (!built.isInitialized()) {
            throw new xytrack.com.google.protobuf.UninitializedMessageException(built);
        }

        builder.headerBuilder.setPreloadResUseTarget(built);
        builder.flush();
    }
}
