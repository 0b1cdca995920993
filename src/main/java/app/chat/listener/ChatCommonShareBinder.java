package app.chat.listener;

import android.view.View;

import app.chat2.ChatViewBase;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;
import message.ui.MsgItemPresenter;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatCommonShareCardViewHolder;

/**
 * Always builds a common share card holder, whatever the payload. Unlike the sibling binders, it
 * is typed to MsgItemPresenter.
 */
public final class ChatCommonShareBinder extends ChatMessageItemBinder<MsgItemPresenter> {
    public ChatCommonShareBinder(ChatItemBinderConfig config, ChatViewBase payload) {
        super(config, payload);
    }

    @Override
    public ChatAssembleViewHolder<MsgItemPresenter> createViewHolder(View itemView) {
        return new ChatCommonShareCardViewHolder(itemView);
    }
}
