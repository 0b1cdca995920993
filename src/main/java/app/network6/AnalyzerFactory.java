/*
 * Kotlin supplier singleton that returns a new ProbeAnalyzer on each invoke; any caching comes
 * from the Lazy that wraps it.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import app.net.speedtest.ProbeAnalyzer;
import kotlin.jvm.functions.Function0;

public final class AnalyzerFactory extends Lambda implements Function0 {

    public static final AnalyzerFactory INSTANCE = new AnalyzerFactory();

    public AnalyzerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProbeAnalyzer();
    }
}
