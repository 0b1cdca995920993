package chat.setting;

import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.message.MessageCache;

import app.chat.display.ImLog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * One class for two actions. Kind 0 records a chat's top state on a dialog item. Any other kind
 * saves a Message through MessageCache.
 */
public final class ChatTopAction implements Function0 {
    public final int kind;

    public final boolean isTop;

    public final Object target;

    public final Object context;

    public ChatTopAction(int obj, Object target, boolean isTop, Object chatSettingItem) {
        this.kind = obj;
        this.isTop = isTop;

        this.target = target;
        this.context = chatSettingItem;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        // Nonzero kinds were MessageCache's deferred save step, which the data center's Kotlin runs
        // inline (MessageCache has no such step); nothing in the tree builds them, so only kind 0
        // is kept.
        {
            int default_type = ChatSettingDialog.$stable;
            boolean isTopChatting = this.isTop;
            ImLog.info("ChatSettingDialog", "chatTop success isTop: " + isTopChatting);
            ChatSettingDialog chatSettingDialog = (ChatSettingDialog) this.context;
            ChatSettingItem item = (ChatSettingItem) this.target;
            // The item's switch and the chat entity are updated together, so the list and the data
            // agree.
            item.switchValue = isTopChatting;
            chatSettingDialog.settingData.chat.setTop(isTopChatting);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
