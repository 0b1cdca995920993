package app.chat2;

/**
 * What a chat row's binder reports to when it is not the whole chat page (ChatView): the type that
 * picks a binder's other constructor (blank row, hint row, image row). The binders name it
 * ChatPayload and BaseChatView; ChatView is one.
 */
public interface ChatViewBase {
}
