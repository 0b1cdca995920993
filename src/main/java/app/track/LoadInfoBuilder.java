/*
 * Fills a LoadPageCostInfo builder when invoked, with fixed measurement id 280 and sample rate
 * 1.0. Family, source and version are written with null as "", duration is copied unchanged, and
 * Unit is returned.
 */
package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

public final class LoadInfoBuilder extends kotlin.jvm.internal.Lambda implements Function1 {

    public final String family;
    public final String source;
    public final String version;
    public final long duration;

    public LoadInfoBuilder(String family, String source, String version, long duration) {
        super(1);
        this.family = family;
        this.source = source;
        this.version = version;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object o) {
        Messages.LoadPageCostInfo.Builder builder = (Messages.LoadPageCostInfo.Builder) o;
        String fallback = "";
        builder.setMeasurementId(280);
        builder.setSampleRate(1.0F);
        String value = this.family;
        if (value == null) {
            value = fallback;
        }

        builder.setFamily(value);
        value = this.source;
        if (value == null) {
            value = fallback;
        }

        builder.setSource(value);
        value = this.version;
        // The final string reuses fallback, so a null version yields "" and "v2" stays "v2".
        if (value != null) {
            fallback = value;
        }

        builder.setVersion(fallback);
        // duration is written as given, with no filtering of zero or negative values.
        builder.setDuration(this.duration);
        return kotlin.Unit.INSTANCE;
    }

}
