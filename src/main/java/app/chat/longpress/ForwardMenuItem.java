/*
 * Menu item offered only on the user's own successfully pushed messages that have a non-empty id,
 * a listed type and an age under two minutes; clicking asks the long-clicked view to remove the
 * message.
 */
package app.chat.longpress;

import android.content.Context;

import com.soltarex.chat.datacenter.model.MsgUIData;

import campus.push.CampusChannelHub;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * 权限点：本人发送成功的部分类型消息，2分钟内可用。
 */
public final class ForwardMenuItem extends BaseMenuItem {

    public ForwardMenuItem(@NotNull MenuData menuData) {
        super(menuData);
    }

    @Override
    public boolean isAvailable(@NotNull MsgUIData data) {
        int msgType = data.getMsgType();
        long sendTime = data.getCreatTime();
        boolean z = false;
        if (data.isSendByMe() && data.isPushSucceed() && (data.getMsgId().length() == 0 ? 1 : 0) == 0) {
            // Age is server time minus creation time in milliseconds: a message created 90000 ms
            // ago passes, one 120000 ms old does not.
            if (ArraysKt.contains(new int[]{1, 3, 2, 11, 7, 13, 9, 20, 21, 16, 19, 14, 23}, msgType) && CampusChannelHub.currentServerTimeMillis() - sendTime < 120000L) {
                z = true;
            }
        }
        return  z;
    }

    @Override
    public void onClick(@NotNull Context context, @NotNull MenuContext menuContext, @NotNull MsgUIData data) {
        menuContext.longClickSource.removeMessage(data);
    }

}
