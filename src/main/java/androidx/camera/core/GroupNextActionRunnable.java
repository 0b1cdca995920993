package androidx.camera.core;

import com.soltarex.chat.conversation.GroupChatActivity;

import java.util.ServiceLoader;

import deeplink.router.DeepLinkNavigator;

/**
 * The group chat's deferred next step (posted 300 ms after the screen opened with a nextAction or a
 * source extra): the page that the flow that opened the group asked for next (nextAction, for
 * example the group's contact page or the school verification layer) opens over the group chat
 * through the first DeepLinkNavigator. A source without a nextAction only names where the user came
 * from; nothing opens for it.
 */
public final class GroupNextActionRunnable implements Runnable {
    public final int id;
    public final String nextAction;
    public final GroupChatActivity activity;
    public final String source;

    public GroupNextActionRunnable(int id, String nextAction, GroupChatActivity activity, String source) {
        this.id = id;
        this.nextAction = nextAction;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void run() {
        if (nextAction == null || nextAction.isEmpty() || activity.isFinishing()) {
            return;
        }
        for (DeepLinkNavigator navigator : ServiceLoader.load(DeepLinkNavigator.class)) {
            navigator.openLink(nextAction, activity);
            return;
        }
    }
}
