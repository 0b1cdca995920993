/*
 * Function0 action for the yearbook-midpage flow. With the group's chat open, it calls the
 * dialog's shareGroup with the yearbook_group_midpage source and false. Otherwise it routes to the
 * group page with that source tag as an extra. Both paths then dismiss the dialog.
 */
package app.groupchat.coroutine;

import android.os.BaseBundle;

import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.therouter.router.Navigator;

public final class YearbookFallbackAction implements Function0 {
    public final boolean switching_field;

    public final LinkJoinGroupDialog dialog;

    public YearbookFallbackAction(LinkJoinGroupDialog linkJoinGroupDialog, boolean groupChatOpen) {
        this.switching_field = groupChatOpen;
        this.dialog = linkJoinGroupDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean groupChatOpen = this.switching_field;
        LinkJoinGroupDialog linkJoinGroupDialog = this.dialog;
        if (groupChatOpen) {
            linkJoinGroupDialog.getClass();
            linkJoinGroupDialog.shareGroup("yearbook_group_midpage", false);
        } else {
            Navigator routeBuilder = new Navigator("campusx://group");
            BaseBundle extras = routeBuilder.getExtras();
            extras.putString("groupId", linkJoinGroupDialog.groupId);
            // Unlike AuthenticAction, no nextAction link is built, and only the source tag goes
            // along with the groupId.
            extras.putString("source", "yearbook_group_midpage");
            routeBuilder.navigation();
        }
        linkJoinGroupDialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
