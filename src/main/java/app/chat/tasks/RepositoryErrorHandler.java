/*
 * Routes a Throwable to a chat repository's error handling: kind 0 goes to its request-error path
 * and any other kind to its load-error path.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatRepository;

import function.Function1;

public final class RepositoryErrorHandler implements Function1 {
    public final ChatRepository repository;
    public final int kind;

    public RepositoryErrorHandler(ChatRepository chatRepository, int i) {
        this.kind = i;
        this.repository = chatRepository;
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        ChatRepository chatRepository = this.repository;
        switch (i) {
            case 0:
                return ChatRepository.onRequestError(chatRepository, (Throwable) obj);
            default:
                return ChatRepository.onLoadError(chatRepository, (Throwable) obj);
        }
    }
}
