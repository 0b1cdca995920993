/*
 * Logging helpers for the SLA code. INSTANCE also serves as the shared lock around SLA file reads.
 * logSlaMessage tags each message with the given prefix and the current process name, which the
 * lazy ProcessNameProvider computes once. logError forwards throwables to AppLogger under the
 * SlaLogTool tag.
 */
package sla;

import app.log.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;


public final class SlaLogTool {
    public static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(SlaLogTool.class), "currentProcessName",
            "getCurrentProcessName()Ljava/lang/String;"))};
    public static final SlaLogTool INSTANCE = new SlaLogTool();
    public static final Lazy currentProcessName = LazyKt.lazy(ProcessNameProvider.INSTANCE);

    public static final void logSlaMessage(String slaPrefix, String msg) {
        StringBuilder builder = new StringBuilder("slaPrefix: ").append(slaPrefix).append(" curProcessName = ");
        KProperty property = propertyDelegates[0];
        AppLogger.info("SlaLogTool", builder.append((String) currentProcessName.getValue()).append(" msg = ").append(msg).toString());
    }

    public static final void logError(Throwable msg) {
        AppLogger.error("SlaLogTool", msg);
    }
}
