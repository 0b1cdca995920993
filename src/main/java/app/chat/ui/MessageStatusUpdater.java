package app.chat.ui;

import com.soltarex.chat.databinding.ItemChatMsgBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.Message;

import android.widget.TextView;

import app.upload.SdkHelper;
import com.soltarex.chat.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import chat.setting.ChatSettingBinder;

/**
 * Receives a slot index and a message id for this chat.
 */
public final class MessageStatusUpdater implements Function2 {
    public final Chat chat;
    public final ItemChatMsgBinding binding;

    public MessageStatusUpdater(Chat chat, ItemChatMsgBinding binding) {
        this.chat = chat;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int index = (Integer) first;
        // If the id matches no stored message, nothing is shown.
        Message msg = ImDataCenter.Companion.getINSTANCE().getMessageData().getMessageByMsgId(this.chat.getChatId(), (String) second);
        if (msg != null) {
            ItemChatMsgBinding binding = this.binding;
            // The line shows the message's front chain text through the rich parser
            // (ChatSettingBinder kind 1); the middle and last lines get the rounded background.
            ChatSettingBinder showLine = new ChatSettingBinder(1, binding, msg);
            function.Function1<TextView, Unit> showLineWithBg = view -> {
                showLine.invoke(view);
                view.setBackground(view.getResources().getDrawable(R.drawable.bg_rect_radius_12));
                return Unit.INSTANCE;
            };
            // Index 0 reveals the first unread line, 1 the middle one, 2 the last one. Any other index is ignored.
            if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        SdkHelper.setVisibleIf(binding.unreadLast, true, showLineWithBg);
                    }
                } else {
                    SdkHelper.setVisibleIf(binding.unreadMiddle, true, showLineWithBg);
                }
            } else {
                SdkHelper.setVisibleIf(binding.unreadFirst, true, showLine);
            }
        }
        // Returns Unit as the Kotlin function type requires.
        return Unit.INSTANCE;
    }
}
