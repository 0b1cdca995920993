package message.ui;

import com.soltarex.chat.datacenter.model.MsgUIData;
import com.uber.autodispose.ScopeProvider;

import java.util.List;

/**
 * A row of the chat screen's message list (ChatPageMultiAdapter's item type; MsgItemPresenter is
 * the row of a message): its message, the scope its requests are bound to, and the list it sits
 * in (read for the time headers).
 */
public interface ChatItem {
    MsgUIData getMessage();

    ScopeProvider getScope();

    List<? extends ChatItem> getItems();
}
