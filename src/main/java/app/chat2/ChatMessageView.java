package app.chat2;

import com.soltarex.chat.datacenter.model.MsgUIData;

import java.util.List;

import app.chat.longpress.BaseMenuItem;

public interface ChatMessageView extends BaseTask {
    /**
     * Returns menu items, a different type from the MsgUIData that addMessage and removeMessage
     * take.
     */
    List<BaseMenuItem> getMessages();

    void addMessage(MsgUIData message);

    void removeMessage(MsgUIData message);

    /**
     * The user's role in the chat, which the long-press menu is offered by (a group role; a
     * one-to-one chat has none).
     */
    String getUserRole();
}
