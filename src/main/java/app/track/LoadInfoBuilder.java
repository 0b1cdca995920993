package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

/**
 * Fills LoadInfo with measurement id 280 at sample rate 1.0. Null strings become empty.
 */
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
        Messages.LoadInfo.Builder builder = (Messages.LoadInfo.Builder) o;
        // fallback must stay empty until version, the last string. There it is replaced by a
        // non-null version.
        String fallback = "";
        builder.measurementId = 280;
        builder.A();
        builder.sampleRate = 1.0F;
        builder.A();
        String value = this.family;
        if (value == null) {
            value = fallback;
        }

        builder.family = value;
        builder.A();
        value = this.source;
        if (value == null) {
            value = fallback;
        }

        builder.source = value;
        builder.A();
        value = this.version;
        if (value != null) {
            fallback = value;
        }

        builder.version = fallback;
        builder.A();
        builder.duration = this.duration;
        builder.A();
        return kotlin.Unit.INSTANCE;
    }

}
