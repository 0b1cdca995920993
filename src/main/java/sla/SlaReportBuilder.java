/*
 * Builds the JSON payload for an SLA report. msgWhat holds the message code as a string, and
 * processName holds the current process name or the same placeholder ProcessNameProvider uses. The
 * name is looked up on every call rather than taken from SlaLogTool's lazy value.
 * reportGapDuration lazily caches the report interval through ReportGapProvider.
 */
package sla;

import android.app.Application;
import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

public final class SlaReportBuilder {
    public static Object cachedContext;
    public static Method reportMethod;
    public static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(SlaReportBuilder.class), "REPORT_GAP_DURATION", "getREPORT_GAP_DURATION()J"))};
    public static final SlaReportBuilder INSTANCE = new SlaReportBuilder();
    public static final Lazy reportGapDuration = LazyKt.lazy(ReportGapProvider.INSTANCE);

    public static final JSONObject buildReportJson(Context context, int what) {
        try {
            JSONObject json = new JSONObject();
            // The code is stored as text, so 3 becomes "3".
            json.put("msgWhat", String.valueOf(what));
            Ref.ObjectRef<String> processNameRef = new Ref.ObjectRef<>();

            processNameRef.element = null;
            try {
                // Application.getProcessName exists only from API 28. Catching Throwable also
                // covers the missing method on older devices.
                processNameRef.element = Application.getProcessName();
            } catch (Throwable e) {
                SlaLogTool.logError(e);
            }
            String name = processNameRef.element;

            json.put("processName", name == null ? "com.example.app:unknown" : name);
            return json;
        } catch (Throwable error) {
            // JSONObject.put declares the checked JSONException, which is rethrown here without
            // being declared.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
