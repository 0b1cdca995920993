/*
 * Deferred Kotlin function that formats one score calculation as a debug line. It captures the
 * location label, the ping details, the four component scores and the resulting NqeScore, and it
 * builds the text only when invoke is called.
 */
package app.network6;

import app.solmevan.NqeScore;
import app.solmevan.PingInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ScoreDebugMessage extends Lambda implements Function0 {
    public final String label;
    public final PingInfo pingInfo;
    public final double dnsScore;
    public final double pingScore;
    public final double netTypeScore;
    public final double signalScore;
    public final NqeScore result;

    public ScoreDebugMessage(String label, PingInfo pingInfo, double dnsScore, double pingScore, double netTypeScore, double signalScore, NqeScore result) {
        super(0);
        this.label = label;
        this.pingInfo = pingInfo;
        this.dnsScore = dnsScore;
        this.pingScore = pingScore;
        this.netTypeScore = netTypeScore;
        this.signalScore = signalScore;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // String.valueOf renders a null pingInfo or result as "null". The signal score appears
        // under the signalStrengthScore key, and the result's own toString follows the closing
        // ")=".
        return this.label + ", PingInfo(" + String.valueOf(this.pingInfo) + "),calcActiveMtmNQEScore(dnsScore:" + this.dnsScore + ",pingScore:" + this.pingScore + ",netTypeScore:" + this.netTypeScore + ",signalStrengthScore:" + this.signalScore + ")=" + String.valueOf(this.result);
    }
}
