/*
 * Menu item available for listed message types, unless the message is the user's own and less than
 * two minutes old. Clicking passes the message to the long-clicked view's addMessage.
 */
package app.chat.longpress;

import android.content.Context;

import com.soltarex.chat.datacenter.model.MsgUIData;

import campus.push.CampusChannelHub;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * 仅限部分消息类型；本人 120 秒内发出的消息不显示此项
 */
public final class RecallMenuItem extends BaseMenuItem {

    public RecallMenuItem(@NotNull MenuData menuData) {
        super(menuData);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public boolean isAvailable(@NotNull MsgUIData data) {
        int msgType = data.getMsgType();
        long sendTime = data.getCreatTime();
        // Only Boolean.TRUE counts, so both the null for an unlisted type and false hide the item.
        return kotlin.jvm.internal.Intrinsics.areEqual(getReCallable(msgType, data.isSendByMe(), sendTime), Boolean.TRUE);
    }

    /*
     * 类型不在列表内时返回 null；本人 120 秒内发出的消息返回 false
     */
    private Boolean getReCallable(int type, boolean sendByMe, long sendTime) {
        int[] msgType = {1, 3, 2, 16, 7};
        if (!ArraysKt.contains(msgType, type)) {
            return null;
        }
        // Messages from others skip the time check, so a listed type from another sender always
        // returns true. An own message 60000 ms old returns false, and one 120000 ms old returns
        // true.
        if (sendByMe && CampusChannelHub.currentServerTimeMillis()-sendTime < 120000L) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(@NotNull Context context, @NotNull MenuContext menuContext, @NotNull MsgUIData data) {
        menuContext.longClickSource.addMessage(data);
    }

}
