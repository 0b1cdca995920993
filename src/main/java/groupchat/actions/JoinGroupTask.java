/*
 * Defers one of two group actions behind a no-argument callback, chosen by which constructor ran.
 * The first form calls GroupChatCache.topGroupChatTask with a cache, a group id and the flag. The
 * second form serves a join-group dialog. It builds a contact link from the dialog's group id and
 * yearbook page id. With the flag set, it opens the link through the first DeepLinkNavigator that
 * ServiceLoader finds. Otherwise it routes to the group page and hands over the link as
 * nextAction. In both cases it then dismisses the dialog.
 */
package groupchat.actions;

import android.os.BaseBundle;
import android.view.View;

import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.lorvodex.ui.roudview.RoundTextView;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.LinkedList;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;


import deeplink.router.DeepLinkNavigator;


import com.therouter.router.Navigator;
import unnamed.WindowInsetsHelper;

public final class JoinGroupTask implements Function0 {
    public final int classId;
    public final Object first;
    public final boolean useService;
    public final Object second;

    public JoinGroupTask(GroupChatCache cache, String groupId, boolean useService) {
        this.classId = 0;
        this.first = cache;
        this.second = groupId;
        this.useService = useService;
    }

    public JoinGroupTask(LinkJoinGroupDialog dialog, boolean useService, RoundTextView button) {
        this.classId = 1;
        this.first = dialog;
        this.useService = useService;
        this.second = button;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.classId;
        Object second = this.second;
        Object first = this.first;
        switch (classId) {
            case 0:
                return GroupChatCache.topGroupChatTask((GroupChatCache) first, (String) second, this.useService);
            default:
                boolean useService = this.useService;
                LinkJoinGroupDialog linkJoinGroupDialog = (LinkJoinGroupDialog) first;
                View view = (RoundTextView) second;
                // The link carries the dialog's group id and yearbook page id as query values.
                String contactLink = WindowInsetsHelper.concat4("campusx://rn/c-group/contact?groupId=", linkJoinGroupDialog.groupId, "&yearbookPageIds=", linkJoinGroupDialog.yearBookPageId);
                if (useService) {
                    ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                    // Only the first implementation found is used; if there is none, no link
                    // opens, but the dialog is still dismissed below.
                    DeepLinkNavigator deepLinkNavigator = loader != null ? (DeepLinkNavigator) CollectionsKt.firstOrNull(loader) : null;
                    if (deepLinkNavigator != null) {
                        deepLinkNavigator.openLink(contactLink, view.getContext());
                    }
                } else {
                    // Without the service, the group route opens with the group id and the contact
                    // link as extras, so that page gets the link to continue to.
                    Navigator routeBuilder = new Navigator("campusx://group");
                    String groupId = linkJoinGroupDialog.groupId;
                    BaseBundle bundle = routeBuilder.getExtras();
                    bundle.putString("groupId", groupId);
                    bundle.putString("nextAction", contactLink);
                    routeBuilder.navigation();
                }
                // Dismissal happens on both paths; the state-loss variant lets it go ahead even
                // after the host has saved its state.
                linkJoinGroupDialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
