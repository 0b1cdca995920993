/*
 * Fills a FontInfo builder when invoked, fixing measurement id 130 and sample rate 1.0. It copies
 * family, source, version and errorMessage, writing null as "", and returns Unit so it can act as
 * a one-argument Kotlin function.
 */
package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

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
        String fallback = "";
        builder.setMeasurementId(130);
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
        if (value == null) {
            value = fallback;
        }

        builder.setVersion(value);
        value = this.errorMessage;
        // fallback becomes errorMessage only when that is non-null, so a null message leaves ""
        // and a message "timeout" is sent as it is.
        if (value != null) {
            fallback = value;
        }

        builder.setErrorMessage(fallback);
        return kotlin.Unit.INSTANCE;
    }

}
