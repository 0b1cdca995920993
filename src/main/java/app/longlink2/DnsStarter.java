/*
 * Reacts to foreground changes by recording the background flag for LongLinkDNS. On entering the
 * foreground, it schedules the DNS refresh task once, after the configured delay, on
 * TaskScheduler. The stored refreshFuture acts as the guard: while it is set, later foreground
 * events schedule nothing.
 */
package app.longlink2;

import app.log.AppLogger;

import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.utils.LongLinkDNS;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * DNS 刷新启动器
 * 当应用从后台切换到前台时，启动 DNS 刷新任务
 */
public final class DnsStarter implements AppStateListeners.ForegroundListener {
    @Override
    public final void onForegroundChanged(boolean isForeground) {
        // 更新应用前后台状态
        LongLinkDNS.appInBackground = !isForeground;
        
        // 如果应用在前台且 DNS 刷新任务未启动，则启动任务
        if (isForeground && LongLinkDNS.refreshFuture == null) {
            // The delay is in milliseconds, e.g. a value of 3000 runs the refresh about three
            // seconds after the app comes to the front.
            String msg = "app in foreground start dns task, after " + GlobalConfig.INSTANCE.getDnsDelayTime();
            AppLogger.info("LongLink/" + "LongLinkDNS", msg);
            
            // 延迟启动 DNS 刷新任务
            ScheduledFuture<?> future = TaskScheduler.scheduler.schedule(
                LongLinkDNS.refreshTask, 
                GlobalConfig.INSTANCE.getDnsDelayTime(), 
                TimeUnit.MILLISECONDS
            );
            // Keeping the future makes the null check above skip later foreground events.
            LongLinkDNS.refreshFuture = future;
        }
    }
}
