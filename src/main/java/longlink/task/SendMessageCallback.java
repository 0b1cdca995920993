/*
 * Relays the outcome of one sent LongLink message back to a remote ICallback. On failure it passes
 * the code and text through unchanged. On success it first fills in the result's timing profile
 * and then delivers the result. Both paths tag their log lines with the stub's tag.
 */
package longlink.task;

import android.os.RemoteException;
import android.os.SystemClock;

import app.log.AppLogger;
import app.log.BusinessType;
import app.log.LogLevel;

import com.lorvodex.longlink.ICallback;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.service.LongLinkServiceStub;

/**
 * Forwards results to the ICallback. A RemoteException from it is logged at INFO and swallowed, so
 * a failed delivery never reaches the caller.
 */
public final class SendMessageCallback implements Callback {
    public final ICallback callback;
    public final LongLinkServiceStub serviceStub;
    public final BaseSendMessage sendMessage;

    public SendMessageCallback(LongLinkServiceStub longLinkServiceStub, BaseSendMessage baseSendMessage, ICallback callback2) {
        this.serviceStub = longLinkServiceStub;
        this.sendMessage = baseSendMessage;
        this.callback = callback2;
    }

    @Override
    public final void onFailed(int i, String str) {
        try {
            this.callback.onFailed(i, str);
        } catch (RemoteException e) {
            // The log tag is built from the stub's tag; for example, a tag of "chat" gives
            // "LongLink/chat".
            AppLogger.log(BusinessType.APP_LOG, "LongLink/".concat(this.serviceStub.tag), "failed callback", e, LogLevel.INFO);
        }
    }

    @Override
    public final void onSuccess(Result result) {
        try {
            // The receive time comes from the outgoing message's profile. It is copied so that the
            // caller gets both timestamps in one result.
            result.getProfile().setAidlServiceRecvTime(this.sendMessage.getProfile().getAidlServerRecvTime());
            // The send time is stamped just before the hand-off, on the elapsedRealtime clock
            // since boot, so deep sleep is counted too.
            result.getProfile().setAidlServiceSendTime(SystemClock.elapsedRealtime());
            this.callback.onSuccess(result);
        } catch (RemoteException e) {
            AppLogger.log(BusinessType.APP_LOG, "LongLink/".concat(this.serviceStub.tag), "success callback", e, LogLevel.INFO);
        }
    }
}
