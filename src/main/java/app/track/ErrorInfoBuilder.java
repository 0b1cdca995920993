/*
 * Fills an RnErrorReport builder from eight captured strings when invoked as a one-argument Kotlin
 * function, and returns Unit. It fixes measurement id 1073 and sample rate 1.0 and stamps the
 * current time, so the timestamp records when invoke runs, not when this object was built.
 */
package app.track;

import kotlin.jvm.functions.Function1;

import app.proto.Messages;

public final class ErrorInfoBuilder extends kotlin.jvm.internal.Lambda implements Function1 {
    public final String memberMetaInfo;
    public final String errorLevel;
    public final String errorTags;
    public final String errorTitle;
    public final String errorCode;
    public final String errorDetail;
    public final String bundleVersion;
    public final String bundleId;

    /**
     * Parameter order differs from field order: errorTags comes second and errorLevel third, so
     * positional callers must follow this signature.
     */
    public ErrorInfoBuilder(String memberMetaInfo, String errorTags, String errorLevel, String errorTitle, String errorCode, String errorDetail, String bundleVersion, String bundleId) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument, the builder.
        super(1);
        this.memberMetaInfo = memberMetaInfo;
        this.errorTags = errorTags;
        this.errorLevel = errorLevel;
        this.errorTitle = errorTitle;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.bundleVersion = bundleVersion;
        this.bundleId = bundleId;
    }

    @Override
    public final Object invoke(Object o) {
        Messages.RnErrorReport.Builder builder = (Messages.RnErrorReport.Builder) o;
        // Each null string is written as this empty string, because generated protobuf setters
        // reject null; for example, a null errorCode is sent as "".
        String fallback = "";
        builder.setMeasurementId(1073);
        builder.setSampleRate(1.0F);
        String value = this.memberMetaInfo;
        if (value == null) {
            value = fallback;
        }

        builder.setMemberMetaInfo(value);
        value = this.errorTags;
        if (value == null) {
            value = fallback;
        }

        builder.setErrorTags(value);
        value = this.errorLevel;
        if (value == null) {
            value = fallback;
        }

        builder.setErrorLevel(value);
        builder.setTimestamp(System.currentTimeMillis());
        value = this.errorTitle;
        if (value == null) {
            value = fallback;
        }

        builder.setErrorTitle(value);
        value = this.errorCode;
        if (value == null) {
            value = fallback;
        }

        builder.setErrorCode(value);
        value = this.errorDetail;
        if (value == null) {
            value = fallback;
        }

        builder.setErrorDetail(value);
        value = this.bundleVersion;
        if (value == null) {
            value = fallback;
        }

        builder.setBundleVersion(value);
        value = this.bundleId;
        // The last field reuses fallback itself as its value: it stays "" when bundleId is null
        // and otherwise becomes bundleId.
        if (value != null) {
            fallback = value;
        }

        builder.setBundleId(fallback);
        return kotlin.Unit.INSTANCE;
    }

}
