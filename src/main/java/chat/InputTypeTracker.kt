package chat

import com.soltarex.chat.conversation.ChatViewModel

/**
 * The chat screen's input type as ChatViewModel last set it (currentType) and the one before it
 * (lastType).
 */
class InputTypeTracker(val viewModel: ChatViewModel) {

    @Volatile
    var currentType: Int = 0

    @Volatile
    var lastType: Int = 0
}
