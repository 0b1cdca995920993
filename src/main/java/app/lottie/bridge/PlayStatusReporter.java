/*
 * Sends one "infra_lottie_play_status" tracker event when run. A fresh TrackerBuilder is created,
 * its play-status builder is filled through PlayStatusBuilder, and the result is attached to the
 * header and flushed. All values are captured at construction, so the event reflects the state at
 * that moment rather than when the Runnable runs.
 */
package app.lottie.bridge;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class PlayStatusReporter implements Runnable {
    public final boolean playing;
    public final String animationName;
    public final int frame;
    public final boolean looping;
    public final long timestamp;
    public final boolean fromCache;
    public final boolean success;

    public PlayStatusReporter(boolean playing, String name, int frame, boolean looping, long timestamp, boolean fromCache, boolean success) {
        this.playing = playing;
        this.animationName = name;
        this.frame = frame;
        this.looping = looping;
        this.timestamp = timestamp;
        this.fromCache = fromCache;
        this.success = success;
    }

    @Override
    public final void run() {
        boolean playing = this.playing;
        String name = this.animationName;
        int frame = this.frame;
        boolean looping = this.looping;
        long timestamp = this.timestamp;
        boolean fromCache = this.fromCache;
        boolean success = this.success;
        TrackerBuilder builder = TrackerBuilderFactory.create();
        builder.name = "infra_lottie_play_status";
        PlayStatusBuilder messageBuilder = new PlayStatusBuilder(
                playing, name, frame, looping, timestamp, fromCache, success
        );

        // Filling an existing builder instead of replacing it keeps any fields already set on it.
        if (builder.lottiePlayStatusBuilder == null) {
            builder.lottiePlayStatusBuilder = Messages.LottiePlayStatusTarget.newBuilder();
        }
        messageBuilder.invoke(builder.lottiePlayStatusBuilder);

        Messages.LottiePlayStatusTarget built = builder.lottiePlayStatusBuilder.buildPartial();
        // buildPartial followed by this isInitialized check matches build(). Missing required
        // fields throw UninitializedMessageException, and nothing is flushed.
        if (!built.isInitialized()) {
            throw new UninitializedMessageException(built);
        }

        builder.headerBuilder.setLottiePlayStatusTarget(built);
        builder.flush();
    }
}
