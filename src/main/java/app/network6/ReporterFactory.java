/*
 * Kotlin supplier singleton that returns a new ProbeReporter on each invoke, so any sharing
 * depends on the Lazy or caller holding the result.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import app.net.speedtest.ProbeReporter;
import kotlin.jvm.functions.Function0;

public final class ReporterFactory extends Lambda implements Function0 {

    public static final ReporterFactory INSTANCE = new ReporterFactory();

    public ReporterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProbeReporter();
    }
}
