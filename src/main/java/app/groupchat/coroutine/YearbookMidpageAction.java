/*
 * Function0 action that holds both yearbook-midpage follow-ups in one type, chosen by an index.
 * Index 0 matches AuthenticAction and every other index matches YearbookFallbackAction. Inside
 * each, groupChatOpen decides between calling shareGroup on the dialog, with true for index 0 and
 * false otherwise, and routing to the group page. The dialog is dismissed at the end of every
 * path.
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

public final class YearbookMidpageAction implements Function0 {
    /**
     * Only 0 is special. DialogClickListener passes 0, so its join flow gets the nextAction
     * branch.
     */
    public final int switching_field;

    public final boolean groupChatOpen;

    public final LinkJoinGroupDialog dialog;

    public YearbookMidpageAction(boolean groupChatOpen, LinkJoinGroupDialog linkJoinGroupDialog, int which) {
        this.switching_field = which;
        this.groupChatOpen = groupChatOpen;
        this.dialog = linkJoinGroupDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.switching_field;
        LinkJoinGroupDialog linkJoinGroupDialog = this.dialog;
        boolean groupChatOpen = this.groupChatOpen;
        switch (which) {
            case 0:
                if (groupChatOpen) {
                    linkJoinGroupDialog.getClass();
                    linkJoinGroupDialog.shareGroup("yearbook_group_midpage", true);
                } else {
                    School schoolInfo = AccountUtils.getSchoolInfo();
                    String schoolId = schoolInfo != null ? schoolInfo.getSchoolId() : null;
                    // A null School or school id becomes an empty value, since String.concat
                    // throws on null. For example, school id 42 ends the link with schoolId=42.
                    String nextAction = "campusx://rn/c-auth/authenticLayer?background_transparent_v2=true&needNewRootNavigation=true&source=yearbook_group_midpage&schoolId="
                            .concat(schoolId == null ? "" : schoolId);
                    Navigator routeBuilder = new Navigator("campusx://group");
                    BaseBundle extras = routeBuilder.getExtras();
                    extras.putString("groupId", linkJoinGroupDialog.groupId);
                    extras.putString("nextAction", nextAction);
                    routeBuilder.navigation();
                }
                // Dismissal comes after the share or route call in both branches of this case.
                linkJoinGroupDialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                if (groupChatOpen) {
                    linkJoinGroupDialog.getClass();
                    linkJoinGroupDialog.shareGroup("yearbook_group_midpage", false);
                } else {
                    Navigator fallbackRouteBuilder = new Navigator("campusx://group");
                    BaseBundle fallbackExtras = fallbackRouteBuilder.getExtras();
                    fallbackExtras.putString("groupId", linkJoinGroupDialog.groupId);
                    // Here only the source tag travels with the groupId, and no nextAction link is
                    // built.
                    fallbackExtras.putString("source", "yearbook_group_midpage");
                    fallbackRouteBuilder.navigation();
                }
                linkJoinGroupDialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
