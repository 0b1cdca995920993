/*
 * Supplier singleton that constructs a fresh ProbeScorer per invoke; it keeps no state, so one
 * shared INSTANCE serves every caller.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import app.net.speedtest.ProbeScorer;
import kotlin.jvm.functions.Function0;

public final class ScoreFactory extends Lambda implements Function0 {

    public static final ScoreFactory INSTANCE = new ScoreFactory();

    public ScoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProbeScorer();
    }
}
