/*
 * Lazily supplies the current process name for SlaLogTool's currentProcessName. invoke calls
 * Application.getProcessName, which exists only from API 28, so the Throwable catch also covers
 * older devices. A thrown error is logged, and a missing or null name becomes the fixed
 * placeholder, so the result is never null.
 */
package sla;

import android.app.Application;
import android.content.Context;

import app.heartbeat.SdkContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ProcessNameProvider extends Lambda implements Function0 {
    public static final ProcessNameProvider INSTANCE = new ProcessNameProvider();

    public ProcessNameProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context appContext = SdkContextHolder.appContext;
        Ref.ObjectRef<String> processNameRef = new Ref.ObjectRef<>();
        processNameRef.element = null;
        try {
            processNameRef.element = Application.getProcessName();
        } catch (Throwable e) {
            SlaLogTool.logError(e);
        }
        String name = processNameRef.element;
        return name == null ? "com.example.app:unknown" : name;
    }
}
