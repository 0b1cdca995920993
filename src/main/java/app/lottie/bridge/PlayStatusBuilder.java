/*
 * A one-argument Kotlin function that copies seven captured play-status values onto the
 * LottiePlayStatusTarget builder passed to invoke, then returns Unit. PlayStatusReporter creates
 * one per report and applies it to the tracker's builder.
 */
package app.lottie.bridge;

import app.proto.Messages;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class PlayStatusBuilder extends Lambda implements Function1 {
    public final boolean playing;
    public final String animationName;
    public final int frame;
    public final boolean looping;
    public final long timestamp;
    public final boolean success;
    public final boolean fromCache;

    /**
     * Note the argument order: fromCache comes before success.
     */
    public PlayStatusBuilder(boolean playing, String name, int frame, boolean looping, long timestamp, boolean fromCache, boolean success) {
        // 1 is the lambda's arity, matching Function1.
        super(1);
        this.playing = playing;
        this.animationName = name;
        this.frame = frame;
        this.looping = looping;
        this.timestamp = timestamp;
        this.fromCache = fromCache;
        this.success = success;
    }

    @Override
    public final Object invoke(Object obj) {
        Messages.LottiePlayStatusTarget.Builder statusBuilder = (Messages.LottiePlayStatusTarget.Builder) obj;
        statusBuilder.setPlaying(this.playing);
        String name = this.animationName;
        // Generated protobuf string setters reject null, so a missing name is sent as the empty
        // string.
        if (name == null) {
            name = "";
        }
        statusBuilder.setAnimationName(name);
        statusBuilder.setFrame(this.frame);
        statusBuilder.setLooping(this.looping);
        statusBuilder.setTimestamp(this.timestamp);
        statusBuilder.setFromCache(this.fromCache);
        statusBuilder.setSuccess(this.success);
        return Unit.INSTANCE;
    }
}
