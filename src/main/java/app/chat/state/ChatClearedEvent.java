package app.chat.state;

/**
 * Posted on the app's event bus after a one-to-one chat's history was cleared from its settings;
 * the open chat screen of that chat empties its list.
 */
public final class ChatClearedEvent {
    public final String chatId;

    public ChatClearedEvent(String chatId) {
        this.chatId = chatId;
    }
}
