/*
 * Holds a repository request's key, flag, success callback and error callback until the String
 * result arrives. It then passes all of them to the chat repository's result handler for kind 0,
 * or to the group-chat repository's handler for any other kind.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;

import kotlin.jvm.functions.Function0;

import function.Function1;

public final class RepositoryRequest implements Function1 {
    public final Function0 onSuccess;
    public final Function1 onError;
    public final String key;
    public final boolean flag;
    public final int kind;
    public final Object target;

    public RepositoryRequest(Object obj, String str, boolean z, Function0 function0, Function1 function1, int i) {
        this.kind = i;
        this.target = obj;
        this.key = str;
        this.flag = z;
        this.onSuccess = function0;
        this.onError = function1;
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ChatRepository.handleRequestResult((ChatRepository) obj2, this.key, this.flag, this.onSuccess, this.onError, (String) obj);
            default:
                return GroupChatRepository.handleRequestResult((GroupChatRepository) obj2, this.key, this.flag, this.onSuccess, this.onError, (String) obj);
        }
    }
}
