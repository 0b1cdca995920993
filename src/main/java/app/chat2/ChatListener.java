package app.chat2;

import com.soltarex.chat.datacenter.model.MsgUIData;

/**
 * The chat screen's message actions (MsgUIListener adds the update callback): asking to revoke
 * one of the user's messages, and the input box's extra action.
 */
public interface ChatListener {
    void onRevokeMessage(MsgUIData message);

    void onExtraAction();
}
