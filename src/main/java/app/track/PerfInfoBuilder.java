package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

/**
 * Fills a PerfInfo builder. Null strings become empty, and performedNormally is sent as 1 or 0.
 */
public final class PerfInfoBuilder extends kotlin.jvm.internal.Lambda implements Function1 {

    public final String scene;
    public final String module;
    public final boolean performedNormally;
    public final long duration;
    public final String extraInfo;

    public PerfInfoBuilder(String scene, String module, long duration, boolean performedNormally, String extraInfo) {
        super(1);
        this.scene = scene;
        this.module = module;
        this.performedNormally = performedNormally;
        this.duration = duration;
        this.extraInfo = extraInfo;
    }

    @Override
    public final Object invoke(Object o) {
        Messages.PerfInfo.Builder builder = (Messages.PerfInfo.Builder) o;
        // Every field write is followed by A(). Keep that pairing when adding fields.
        builder.measurementId = 416;
        builder.A();
        // Sample rate is fixed at 0.5 for this measurement, unlike the 1.0 used by the other
        // builders here.
        builder.sampleRate = 0.5F;
        builder.A();
        builder.scene = scene == null ? "" : scene;
        builder.A();
        builder.module = module == null ? "" : module;
        builder.A();
        builder.performedNormally = performedNormally ? 1 : 0;
        builder.A();
        builder.duration = duration;
        builder.A();
        builder.extraInfo = extraInfo == null ? "" : extraInfo;
        builder.A();
        return kotlin.Unit.INSTANCE;
    }

}
