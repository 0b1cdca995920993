/*
 * Value holder for the chat settings dialog: the chat id, its Chat entity and the list of setting
 * items. Equality, hashing and the text form are all built from these three fields.
 */
package chat.setting;

import com.soltarex.chat.datacenter.database.entity.Chat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChatSettingDialogParams {
    public final String chatId;
    public final Chat chat;
    public final List<ChatSettingItem> settings;

    /**
     * The list is stored as given and not copied, so later changes to it show through this object,
     * its equality and its hash.
     */
    public ChatSettingDialogParams(String chatId, Chat chat, ArrayList settings) {
        this.chatId = chatId;
        this.chat = chat;
        this.settings = settings;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatSettingDialogParams)) {
            return false;
        }
        ChatSettingDialogParams chatSettingDialogParams = (ChatSettingDialogParams) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals.
        if (!Intrinsics.areEqual(this.chatId, chatSettingDialogParams.chatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chat, chatSettingDialogParams.chat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settings, chatSettingDialogParams.settings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the order chatId, chat, settings with multiplier 31: with hashes 1,
        // 2 and 3 the result is (1*31+2)*31+3 = 1026.
        return this.settings.hashCode() + ((this.chat.hashCode() + (this.chatId.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ChatSettingDialogParams(chatId=" + this.chatId + ", chat=" + this.chat + ", settings=" + this.settings + ")";
    }
}
