/*
 * Function0 action that builds a contact link from the dialog's groupId and yearBookPageId,
 * follows it, and then dismisses the LinkJoinGroupDialog. With the group's chat open, the link
 * goes straight to the first DeepLinkNavigator that ServiceLoader finds, using the context of the
 * dialog's root view. Otherwise the code routes to the group page and hands the link over as the
 * nextAction extra.
 */
package app.groupchat.coroutine;

import android.os.BaseBundle;

import com.soltarex.chat.databinding.DialogLinkJoinGroupBinding;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;

import java.util.LinkedList;
import java.util.ServiceLoader;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import deeplink.router.DeepLinkNavigator;
import com.therouter.router.Navigator;

public final class ContactShareAction implements Function0 {

    public final LinkJoinGroupDialog dialog;

    public final boolean groupChatOpen;

    public ContactShareAction(LinkJoinGroupDialog linkJoinGroupDialog, boolean groupChatOpen) {
        this.dialog = linkJoinGroupDialog;
        this.groupChatOpen = groupChatOpen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LinkJoinGroupDialog linkJoinGroupDialog = this.dialog;
        // Plain concatenation, so a null id shows up as the text null. For example, groupId g1 and
        // page p2 give ...contact?groupId=g1&yearbookPageIds=p2.
        String contactLink = "campusx://rn/c-group/contact?groupId=" + linkJoinGroupDialog.groupId + "&yearbookPageIds=" + linkJoinGroupDialog.yearBookPageId;
        boolean groupChatOpen = this.groupChatOpen;
        DialogLinkJoinGroupBinding missingBinding = null;
        if (groupChatOpen) {
            // Only the first registered DeepLinkNavigator is used. If none is registered,
            // firstOrNull yields null and nothing is opened, but the dialog is still dismissed
            // below.
            ServiceLoader service = ServiceLoader.load(DeepLinkNavigator.class);
            if (service != null) {
                DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(service);
                if (deepLinkNavigator != null) {
                    DialogLinkJoinGroupBinding binding = linkJoinGroupDialog.binding;
                    deepLinkNavigator.openLink(contactLink, (binding != null ? binding : missingBinding).getRoot().getContext());
                }
            }
        } else {
            Navigator routeBuilder = new Navigator("campusx://group");
            BaseBundle extras = routeBuilder.getExtras();
            extras.putString("groupId", linkJoinGroupDialog.groupId);
            // The same contact link serves both paths. Here it travels as nextAction next to the
            // groupId instead of being opened directly.
            extras.putString("nextAction", contactLink);
            routeBuilder.navigation();
        }
        linkJoinGroupDialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
