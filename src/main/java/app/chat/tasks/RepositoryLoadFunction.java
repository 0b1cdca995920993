/*
 * Receives loaded chat data and hands it, with a stored id and callback, to the matching
 * repository. Kind 0 passes a ChatsBean to the chat repository, and any other kind passes a
 * GroupChatsBean to the group-chat repository.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.messagepage.model.ChatsBean;
import com.soltarex.chat.messagepage.model.GroupChatsBean;

import function.Function1;
import function.Function2;

import runtime.BaseTask;

public final class RepositoryLoadFunction implements Function1 {
    /**
     * Stored as a BaseTask but cast to Function2 for kind 0 and to Function1 otherwise, so the
     * object given must implement the interface its kind needs.
     */
    public final BaseTask callback;
    public final long id;
    public final int kind;
    public final Object target;

    public RepositoryLoadFunction(Object obj, long j, BaseTask baseTask, int i) {
        this.kind = i;
        this.target = obj;
        this.id = j;
        this.callback = baseTask;
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        long j = this.id;
        BaseTask baseTask = this.callback;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ChatRepository.onChatsLoaded((ChatRepository) obj2, j, (Function2) baseTask, (ChatsBean) obj);
            default:
                return GroupChatRepository.onGroupChatsLoaded((GroupChatRepository) obj2, j, (Function1) baseTask, (GroupChatsBean) obj);
        }
    }
}
