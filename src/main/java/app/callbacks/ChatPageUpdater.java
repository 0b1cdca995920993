/*
 * A callback for ChatActivity, keyed by mode. Mode 0 answers the activity's filtered messages. Any
 * other mode merges a MsgUserBean into the page's Chat entity, asks the view model for a page of
 * 20 when the max store id rises, and stores the entity back on the activity.
 */
package app.callbacks;

import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.ConversationIntent;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.entitys.chat.MsgUserBean;

import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatPageUpdater implements Function1 {
    public final int mode;
    public final ChatActivity param;

    public ChatPageUpdater(ChatActivity param, int mode) {
        this.mode = mode;
        this.param = param;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                String it = (String) arg;
                return this.param.getFilteredMessages();
            default:
                MsgUserBean user = (MsgUserBean) arg;
                ChatActivity act = this.param;
                Chat entity = act.chat;
                // Falls back from the held chat to the data center's record for the conversation
                // id, then to a blank Chat, so the merge below always has a target.
                if (entity == null) {
                    ImDataCenter imInstance = ImDataCenter.Companion.getINSTANCE();
                    entity = imInstance.getChatData().getChat(act.getConversationId());
                    if (entity == null) {
                        entity = new Chat();
                    }
                }
                entity.setChatId(user.getId());
                entity.setNickname(user.getNickname());
                entity.setUserName(user.getUserName());
                entity.setAvatar(user.getAvatar());
                entity.setMute(user.isMuted());
                entity.setBlocked(user.isBlocked());
                entity.setTop(user.isTop());
                // Must be read before the next line: when entity is the held act.chat,
                // setMaxStoreId would overwrite the old value first and the rise would never be
                // seen.
                int previousMaxStoreId = act.chat != null ? act.chat.getMaxStoreId() : 0;
                // The id only grows. With a held chat at 120 and a user at 150 it becomes 150, and
                // 150 > 120 starts a load. A user at 100 keeps 120, and no load starts.
                entity.setMaxStoreId(Math.max(entity.getMaxStoreId(), user.getMaxStoreId()));
                entity.setType(user.isOfficial() ? "official" : "");
                entity.setAccountType(user.getAccountType());
                int newMaxStoreId = entity.getMaxStoreId();
                // Compares against the max store id the held chat had before this update, using 0
                // when there is none. A rise in the id triggers the 20-item load.
                if (newMaxStoreId > previousMaxStoreId) {
                    act.getChatViewModel().updateMaxStoreId(entity.getMaxStoreId());
                    act.getChatViewModel().setEvent(new ConversationIntent.LoadPage(20));
                }
                act.getChatViewModel().autoScroll = entity.isPet();
                // Assigned after the comparison above.
                act.chat = entity;
                DelayedTaskRunner.post(new androidx.appcompat.widget.h(act, 9));

                return Unit.INSTANCE;
        }
    }
}
