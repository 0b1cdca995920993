/*
 * Runs one outgoing message. An empty biz id fails through the executor. Otherwise the message is
 * registered as pending and sent, either in-process through LongLink or, when
 * LongLinkGlobal.useSubProcess is set, by enqueuing an AidlSendTask that carries this sender. A
 * PendingPutTask is posted before either send starts. On both paths a success posts a
 * PendingRemoveTask, and a failure posts a PendingFailTask for the same message id.
 */
package app.longlink;

import android.os.SystemClock;

import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.message.SendMessageProfile;

import java.util.concurrent.Executor;

import app.longlink.adapter.LongLinkProxy;
import app.longlink.adapter.PendingFailTask;
import app.longlink.adapter.PendingPutTask;
import app.longlink.adapter.PendingRemoveTask;
import app.longlink2.TaskScheduler;

/**
 * Its public fields are read directly by AidlSendTask and AidlSendCallback.
 */
public final class MessageSender implements Runnable {

    public final Callback callback;
    public final BaseSendMessage message;
    public final Executor executor;

    /**
     * The constructor takes an ExecutorCallback but stores it as a plain Callback.
     */
    public MessageSender(ExecutorCallback callback, BaseSendMessage message, Executor executor) {
        this.message = message;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String bizId = this.message.getBizId();
        // A null biz id and an empty one both count as empty. Such a message is neither registered
        // as pending nor sent, and its failure is delivered on the given executor.
        boolean isEmpty = (bizId == null || bizId.length() == 0);
        if (isEmpty) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    MessageSender.this.callback.onFailed(ErrorCode.E_BIZ_IS_EMPTY.getCode(), ErrorCode.E_BIZ_IS_EMPTY.getMsg());
                }
            });
            return;
        }
        // Under fixMultiProcess, the profile is tagged with the biz id and message id before
        // sending.
        if (GlobalConfig.INSTANCE.getLongLinkConfig().fixMultiProcess) {
            SendMessageProfile profile = this.message.getProfile();
            String bizId2 = this.message.getBizId();
            profile.setBiz(bizId2 == null ? "" : bizId2);
            this.message.getProfile().setMid(this.message.getMessageId());
        }
        TaskScheduler.post(new PendingPutTask(this.callback, this.message, this.executor));
        final String cmd = this.message.getCmd();
        // useSubProcess is read once per run, and the profile records which path was taken.
        if (!LongLinkGlobal.useSubProcess.get()) {
            this.message.getProfile().setSubProcess(false);
            Callback callback2 = new Callback() {
                @Override
                public void onSuccess(Result result) {
                    TaskScheduler.post(new PendingRemoveTask(MessageSender.this.message.getMessageId()));
                    MessageSender.this.callback.onSuccess(result);
                    MessageSender.this.message.getProfile().setEndTime(SystemClock.elapsedRealtime());
                    LongLinkGlobal.INSTANCE.reportProfile(cmd, 0, MessageSender.this.message.getProfile(), result.getProfile());
                }

                @Override
                public void onFailed(int code, String message) {
                    // An in-process failure only posts the fail task; unlike success, it stamps no
                    // end time and reports no profile here.
                    TaskScheduler.post(new PendingFailTask(MessageSender.this.message.getMessageId(), code, message));
                }
            };
            LongLink.INSTANCE.send(this.message, callback2);
        } else {
            this.message.getProfile().setSubProcess(true);
            // The task receives this sender and the message's own timeout.
            LongLinkProxy.enqueueTask(new AidlSendTask(this, cmd, this.message.getTimeout()));
        }
    }
}
