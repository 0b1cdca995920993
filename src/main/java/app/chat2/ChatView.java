/*
 * Merges the chat, listener, message, user and refresh contracts into one view interface.
 */
package app.chat2;

import app.chat.MsgUIListener;

public interface ChatView extends ChatViewBase, BaseTask, MsgUIListener, UserListener, ChatMessageView, Refreshable {
}
