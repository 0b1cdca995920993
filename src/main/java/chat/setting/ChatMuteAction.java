/*
 * Deferred callback that applies a chat switch change, with the branch picked by kind. Kind 0 logs
 * the new mute value, writes it into the setting item's switchValue and into the dialog's chat
 * through setMute, then returns Unit. Kind 1 returns ChatCache.topChatTask for a chat id and the
 * flag. Any other kind returns GroupChatCache.updateGroupNotificationTask for a group id. target
 * and chatId are untyped, so each branch casts them to the types it expects.
 */
package chat.setting;

import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;

import app.chat.display.ImLog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ChatMuteAction implements Function0 {

    /**
     * Selects the branch in invoke. The casts there only hold if target and chatId were passed to
     * match this kind.
     */
    public final int kind;

    public final boolean isMute;

    public final Object target;

    public final Object chatId;

    public ChatMuteAction(int kind, boolean isMute, String chatId, Object target) {
        this.kind = kind;
        this.target = target;
        this.chatId = chatId;
        this.isMute = isMute;
    }

    /**
     * Builds a kind 0 action. The dialog goes into chatId and the item into target, which is the
     * layout the kind 0 branch casts back.
     */
    public ChatMuteAction(ChatSettingDialog dialog, ChatSettingItem item, boolean isMute) {
        this.kind = 0;
        this.isMute = isMute;

        target = item;
        chatId = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        if (this.kind == 0) {
            ChatSettingItem item1 = (ChatSettingItem)this.target;
            boolean isMute = this.isMute;

            ChatSettingDialog chatSettingDialog = (ChatSettingDialog) this.chatId;
            int default_type = ChatSettingDialog.$stable;

            ImLog.info("ChatSettingDialog", "chatMute success isCheck: " + isMute);

            item1.switchValue = isMute;
            chatSettingDialog.settingData.chat.setMute(isMute);
            unit = Unit.INSTANCE;
        } else {

            boolean isMute = this.isMute;
            Object targetTarget = this.target;


            // Kind 1 expects a ChatCache in target and a String chat id. Like the group branch, it
            // returns the cache task's result instead of Unit.
            if(kind == 1){
                String chatId = (String) this.chatId;
                return ChatCache.topChatTask((ChatCache)targetTarget, chatId, isMute);
            } else {
                String groupId = (String) this.chatId;
                return GroupChatCache.updateGroupNotificationTask((GroupChatCache) targetTarget, groupId, isMute);
            }

        }
        return unit;
    }
}
