/*
 * Lazy initializer for SlaReportBuilder's reportGapDuration. It returns
 * SdkContextHolder.cacheState.reportInterval boxed as a Long, read once on first access.
 */
package sla;

import app.heartbeat.SdkContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportGapProvider extends Lambda implements Function0 {
    public static final ReportGapProvider INSTANCE = new ReportGapProvider();

    public ReportGapProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SdkContextHolder.cacheState.reportInterval);
    }
}
