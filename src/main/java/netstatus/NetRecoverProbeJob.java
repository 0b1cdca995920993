/*
 * Background task named netRecoverProbe that builds an HTTP request for the recovery probe URL.
 * The request carries the app user agent with a network_transition probe-source suffix.
 */
package netstatus;

import okhttp3.Request;

import com.lorvodex.utils.core.UserAgentUtils;

import app.log.AppLogger;
import task.RunnableTask;

public final class NetRecoverProbeJob extends RunnableTask {
    public NetRecoverProbeJob() {
        super("netRecoverProbe", null, 2, null);
    }

    @Override
    public final void execute() {
        try {
            String userAgent = UserAgentUtils.getUserAgent() + " ProbeSource/network_transition";
            new Request.Builder().url(NetRecoverManager.getProbeUrl()).addHeader("User-Agent", userAgent).build();
            System.currentTimeMillis();
            throw null;
        } catch (Throwable e) {
            // Failures here are logged under the same NetRecoverCbMgr tag as the other recovery
            // code.
            AppLogger.info("NetRecoverCbMgr", "onProbe error，exception:" + e);
            NetRecoverManager.config.getProbeInterval();
            throw null;
        }
    }
}
