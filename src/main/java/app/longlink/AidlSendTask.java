/*
 * Sends one queued message to the long-link service over AIDL. execute picks the service method
 * from the message's runtime type and passes an AidlSendCallback, which later reports the result
 * back through TaskScheduler. Errors raised while making the call are handled here instead. An
 * oversized parcel fails with a size-limit code. Under fixMultiProcess, a RemoteException is
 * rethrown and other exceptions post a failure. Without fixMultiProcess, the service is restarted.
 * onTimeout posts a timeout failure for the same message id.
 */
package app.longlink;

import android.os.RemoteException;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;

import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.ILongLinkService;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.LogoutMessage;
import com.lorvodex.longlink.message.TagMessage;
import com.lorvodex.longlink.message.UpMessage;

import java.util.HashMap;

import app.log.AppLogger;
import app.log.BusinessType;
import app.log.LogLevel;
import app.longlink.adapter.LongLinkProxy;
import app.longlink.adapter.PendingFailTask;
import app.longlink2.LongLinkReporter;
import app.longlink2.TaskScheduler;
import app.util5.CommonHelper;

/**
 * 通过 AIDL 服务发送消息的任务
 * 继承自 LongLinkTask 抽象类
 */
class AidlSendTask extends LongLinkProxy.LongLinkTask {
    
    /**
     * Shared with AidlSendCallback, which reads the message id, profile and caller callback
     * through this reference.
     */
    final MessageSender sender;
    /**
     * Used as the key in every reportProfile call made for this send.
     */
    final String cmd;
    
    public AidlSendTask(MessageSender sender, String cmd, long timeout) {
        super(cmd, timeout, 4);
        this.sender = sender;
        this.cmd = cmd;
    }

    @Override
    public void execute() throws RemoteException {
        final AidlSendCallback callback = new AidlSendCallback(this);
        
        // 如果需要修复多进程问题，检查服务是否可用
        if (GlobalConfig.INSTANCE.getLongLinkConfig().fixMultiProcess) {
            // This check runs only under fixMultiProcess. The failure goes through
            // callback.onFailed, so it becomes a PendingFailTask, and the profile is reported with
            // a null result profile and no end time set.
            if (LongLinkProxy.longLinkService == null) {
                AppLogger.info("LongLink/".concat(LongLinkGlobal.TAG), "send " + cmd + " service is null");
                callback.onFailed(ErrorCode.E_SERVICE_IS_NULL.getCode(), ErrorCode.E_SERVICE_IS_NULL.getMsg());
                LongLinkGlobal.INSTANCE.reportProfile(cmd, ErrorCode.E_SERVICE_IS_NULL.getCode(), sender.message.getProfile(), null);
                return;
            }
        }
        
        try {
            // 根据消息类型调用不同的服务方法
            if (sender.message instanceof UpMessage) {
                ILongLinkService service = LongLinkProxy.longLinkService;
                if (service != null) {
                    service.reportUp((UpMessage) sender.message, callback);
                }
            } else if (sender.message instanceof JoinOrLeaveMessage) {
                ILongLinkService service = LongLinkProxy.longLinkService;
                if (service != null) {
                    service.joinroom((JoinOrLeaveMessage) sender.message, callback);
                }
            } else if (sender.message instanceof LoginMessage) {
                ILongLinkService service = LongLinkProxy.longLinkService;
                if (service != null) {
                    service.login((LoginMessage) sender.message, callback);
                }
            } else if (sender.message instanceof LogoutMessage) {
                ILongLinkService service = LongLinkProxy.longLinkService;
                if (service != null) {
                    service.logout((LogoutMessage) sender.message, callback);
                }
            } else if (sender.message instanceof TagMessage) {
                ILongLinkService service = LongLinkProxy.longLinkService;
                if (service != null) {
                    service.sendTag((TagMessage) sender.message, callback);
                }
            }
        } catch (Exception e) {
            // An oversized parcel fails through the callback with E_SIZE_LIMIT and is also
            // reported to CommonHelper.logger with the time elapsed since the profile started. For
            // example, a start of 1000 ms and a current time of 1250 ms give 250.
            if (e instanceof TransactionTooLargeException) {
                callback.onFailed(ErrorCode.E_SIZE_LIMIT.getCode(), ErrorCode.E_SIZE_LIMIT.getMsg());
                long elapsed = SystemClock.elapsedRealtime() - sender.message.getProfile().getStartTime();
                HashMap<String, String> indexMap = new HashMap<>();
                indexMap.put("biz", sender.message.getBizId());
                indexMap.put("ack_mode", String.valueOf(sender.message.getAckMode().getValue()));
                // When no reporter is set, the callback failure is the only outcome.
                LongLinkReporter reporter = CommonHelper.logger;
                if (reporter != null) {
                    reporter.report(
                            sender.message.getCmdName(),
                            ErrorCode.E_SIZE_LIMIT.getCode(),
                            (int) elapsed, 0, indexMap
                    );
                }
            } else {
                if (GlobalConfig.INSTANCE.getLongLinkConfig().fixMultiProcess) {
                    if (e instanceof RemoteException) {
                        // A new RemoteException with no message or cause replaces the caught one
                        // and propagates out of execute, so nothing is posted or reported on this
                        // path.
                        throw new RemoteException();
                    }
                    // Other exceptions are failed directly through the scheduler rather than
                    // through AidlSendCallback, with the exception's message appended to the error
                    // text.
                    TaskScheduler.post(new PendingFailTask(sender.message.getMessageId(), ErrorCode.E_AIDL_SEND_ERROR.getCode(), ErrorCode.E_AIDL_SEND_ERROR.getMsg() + " " + e.getMessage()));
                    LongLinkGlobal.INSTANCE.reportProfile(cmd, ErrorCode.E_AIDL_SEND_ERROR.getCode(), sender.message.getProfile(), null);
                } else {
                    // Without fixMultiProcess, no failure is posted here; the service is restarted
                    // instead.
                    LongLinkProxy.restartService();
                }
                String tag = "LongLink/".concat(LongLinkGlobal.TAG);
                AppLogger.log(BusinessType.APP_LOG, tag, "aidl send error", e, LogLevel.INFO);
            }
        }
    }
    
    /**
     * 任务超时时调用的回调
     */
    @Override
    public void onTimeout() {
        AppLogger.info("LongLink/".concat(LongLinkGlobal.TAG), "aidl send error, mid: " + sender.message.getMessageId());
        TaskScheduler.post(new PendingFailTask(sender.message.getMessageId(), ErrorCode.E_AIDL_TIMEOUT_ERROR.getCode(), ErrorCode.E_AIDL_TIMEOUT_ERROR.getMsg()));
        // Unlike the null-service path, the timeout path stamps the end time before reporting.
        sender.message.getProfile().setEndTime(SystemClock.elapsedRealtime());
        LongLinkGlobal.INSTANCE.reportProfile(cmd, ErrorCode.E_AIDL_TIMEOUT_ERROR.getCode(), sender.message.getProfile(), null);
    }
}
