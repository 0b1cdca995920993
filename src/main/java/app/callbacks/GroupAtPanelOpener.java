/*
 * Opens the group mention panel through the router for the group's conversation id and waits for
 * its result under request code 1001.
 */
package app.callbacks;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.database.entity.GroupChat;

import java.util.Collections;
import java.util.LinkedList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.therouter.router.Navigator;


public final class GroupAtPanelOpener implements Function0 {
    public final GroupChatActivity param;

    public GroupAtPanelOpener(GroupChatActivity param) {
        this.param = param;
    }

    @Override
    public final Object invoke() {
        GroupChatActivity activity = this.param;
        GroupChat group = activity.groupChat;
        String str = group != null ? group.getGroupRole() : null;
        // showAtAll is true only when the group role is exactly master. A missing GroupChat gives
        // a null role, and so false.
        boolean contains = CollectionsKt.contains(Collections.singletonList("master"), str);
        Navigator routeBuilder = new Navigator("campusx://group/atPanel");
        String conversationId = activity.getConversationId();
        // Both extras are filled before navigation, so the panel receives both keys.
        routeBuilder.getExtras().putString("groupId", conversationId);
        routeBuilder.getExtras().putBoolean("showAtAll", contains);
        routeBuilder.navigation(activity, null, 1001, null);

        return Unit.INSTANCE;
    }
}
