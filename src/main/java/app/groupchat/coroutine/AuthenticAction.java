/*
 * Deferred Function0 action that ends a yearbook-midpage join flow for a LinkJoinGroupDialog. When
 * the group's chat is already open it calls the dialog's shareGroup with the
 * yearbook_group_midpage source and true. Otherwise it routes to the group page and passes, as the
 * nextAction extra, a link that carries the current school id. Both paths then dismiss the dialog.
 */
package app.groupchat.coroutine;

import android.os.BaseBundle;

import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.common.account.data.School;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.account.AccountUtils;
import com.therouter.router.Navigator;

public final class AuthenticAction implements Function0 {
    /**
     * Set from the constructor's groupChatOpen argument. True takes the shareGroup branch of
     * invoke, and false takes the route-to-group branch.
     */
    public final boolean switching_field;

    public final LinkJoinGroupDialog dialog;

    public AuthenticAction(LinkJoinGroupDialog linkJoinGroupDialog, boolean groupChatOpen) {
        this.switching_field = groupChatOpen;
        this.dialog = linkJoinGroupDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean groupChatOpen = this.switching_field;
        LinkJoinGroupDialog linkJoinGroupDialog = this.dialog;
        if (groupChatOpen) {
            linkJoinGroupDialog.getClass();
            linkJoinGroupDialog.shareGroup("yearbook_group_midpage", true);
        } else {
            School schoolInfo = AccountUtils.getSchoolInfo();
            // A missing School or school id becomes an empty value because String.concat throws on
            // a null argument. For example, school id 42 ends the link with schoolId=42, and no
            // school ends it with schoolId=.
            String schoolId = schoolInfo != null ? schoolInfo.getSchoolId() : null;
            String nextAction = "campusx://rn/c-auth/authenticLayer?background_transparent_v2=true&needNewRootNavigation=true&source=yearbook_group_midpage&schoolId="
                    .concat(schoolId == null ? "" : schoolId);
            Navigator routeBuilder = new Navigator("campusx://group");
            BaseBundle extras = routeBuilder.getExtras();
            extras.putString("groupId", linkJoinGroupDialog.groupId);
            extras.putString("nextAction", nextAction);
            routeBuilder.navigation();
        }
        // Runs after either branch. The state-loss-tolerant dismissal lets it proceed even if the
        // host has already saved its instance state.
        linkJoinGroupDialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
