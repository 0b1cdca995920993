/*
 * Bundles four unrelated deferred calls behind one Function0, picked by kind. These are saving
 * chats through the chat repository with a callback, replacing one message with another via the
 * group-chat cache, and storing a list of users under a key in the group-user cache. Any other
 * kind schedules a dispatch on the feed detail image. Target, argument and extra are cast per
 * branch, so their types must follow the kind.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.user.GroupUserCache;
import com.soltarex.common.config.EmojiModel;

import feed.detail.manager.DispatchRunnable;
import feed.detail.manager.FeedDetailStatementHandler;

import runtime.Unit;

import function.Function2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class EmojiPostTask implements Function0 {
    public final Object argument;
    public final Object extra;
    public final int kind;
    public final Object target;

    public EmojiPostTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.argument;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                return ChatRepository.saveChats((ChatRepository) obj3, (ArrayList) obj2, (Function2) obj);
            case 1:
                // Here target and argument are the two messages and extra is the cache, unlike the
                // other branches, where target is the owning object.
                return GroupChatCache.replaceMessage((Message) obj3, (Message) obj2, (GroupChatCache) obj);
            case 2:
                return GroupUserCache.putUsers((GroupUserCache) obj3, (String) obj2, (List) obj);
            default:
                FeedDetailStatementHandler FeedDetailStatementHandler = (FeedDetailStatementHandler) obj3;
                Function0 function0 = (Function0) obj2;
                EmojiModel emojiModel = (EmojiModel) obj;
                // The runnable is posted to the image view with a 500 ms delay, so invoke returns
                // Unit before the callback and the emoji model are used.
                FeedDetailStatementHandler.binding.feedDetailImage.postDelayed(new DispatchRunnable(0, function0, FeedDetailStatementHandler, emojiModel), 500L);
                return Unit.INSTANCE;
        }
    }
}
