/*
 * Fills a HybridFmpCheckIn builder when invoked, with measurement id 416. Scene, module and
 * extraInfo turn null into "", duration is copied, and performedNormally is stored as an int.
 */
package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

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
        Messages.HybridFmpCheckIn.Builder builder = (Messages.HybridFmpCheckIn.Builder) o;
        builder.setMeasurementId(416);
        // Sample rate is 0.5 here, while the other builders that set one use 1.0.
        builder.setSampleRate(0.5F);
        builder.setScene(scene == null ? "" : scene);
        builder.setModule(module == null ? "" : module);
        // true is sent as 1 and false as 0.
        builder.setPerformedNormally(performedNormally ? 1 : 0);
        builder.setDuration(duration);
        builder.setExtraInfo(extraInfo == null ? "" : extraInfo);
        return kotlin.Unit.INSTANCE;
    }

}
