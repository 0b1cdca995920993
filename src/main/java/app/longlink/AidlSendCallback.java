/*
 * Turns the service's result for one AidlSendTask into scheduler work. A failure posts a
 * PendingFailTask keyed by the message id. A success posts a PendingRemoveTask, hands the Result
 * to the sender's callback, stamps the profile's end time and reports the profile with code 0.
 */
package app.longlink;

import android.os.SystemClock;

import com.lorvodex.longlink.ICallback;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.message.Result;

import app.longlink.adapter.PendingFailTask;
import app.longlink.adapter.PendingRemoveTask;
import app.longlink2.TaskScheduler;

/**
 * AIDL 发送回调类
 * 处理 AIDL 发送过程中的成功和失败回调
 * 结果通过 TaskScheduler 提交的后台任务处理
 */
class AidlSendCallback extends ICallback.Stub {
    private final AidlSendTask task;

    public AidlSendCallback(AidlSendTask task) {
        this.task = task;
    }

    /**
     * 发送失败回调
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    @Override
    public void onFailed(int code, String msg) {
        TaskScheduler.post(new PendingFailTask(task.sender.message.getMessageId(), code, msg));
    }

    /**
     * 发送成功回调
     *
     * @param result 发送结果
     */
    @Override
    public void onSuccess(Result result) {
        TaskScheduler.post(new PendingRemoveTask(task.sender.message.getMessageId()));
        task.sender.callback.onSuccess(result);

        // The end time is stamped after the caller's onSuccess returns, so the reported duration
        // includes the time that callback takes.
        task.sender.message.getProfile().setEndTime(SystemClock.elapsedRealtime());
        LongLinkGlobal.INSTANCE.reportProfile(
                task.cmd,
                0,
                task.sender.message.getProfile(),
                result.getProfile()
        );

    }
}
