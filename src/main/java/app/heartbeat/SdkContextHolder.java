/*
 * Process-wide statics holding the monitor config, which supplies the heartbeat interval and valid
 * gap, and the application Context.
 */
package app.heartbeat;

import android.annotation.SuppressLint;
import android.content.Context;

import monitor2.SlaMonitorConfig;

@SuppressLint("StaticFieldLeak")
public final class SdkContextHolder {
    public static SlaMonitorConfig cacheState = new SlaMonitorConfig();
    public static Context appContext;
}
