package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

/**
 * Fills FontInfo with measurement id 130 at sample rate 1.0. Every null string becomes empty.
 */
public final class FontInfoBuilder extends kotlin.jvm.internal.Lambda implements Function1 {
    public final String family;
    public final String source;
    public final String version;
    public final String errorMessage;

    public FontInfoBuilder(String family, String source, String version, String errorMessage) {
        super(1);
        this.family = family;
        this.source = source;
        this.version = version;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke(Object o) {
        Messages.FontInfo.Builder builder = (Messages.FontInfo.Builder) o;
        // fallback must stay empty through version. It is overwritten only at the last field, with
        // a non-null errorMessage.
        String fallback = "";
        builder.measurementId = 130;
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
        if (value == null) {
            value = fallback;
        }

        builder.version = value;
        builder.A();
        value = this.errorMessage;
        if (value != null) {
            fallback = value;
        }

        builder.errorMessage = fallback;
        builder.A();
        return kotlin.Unit.INSTANCE;
    }

}
