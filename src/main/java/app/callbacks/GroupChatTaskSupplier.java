/*
 * Builds deferred tasks for group chats, with mode choosing what invoke does with the three stored
 * objects. Mode 0 handles a click on a group view port: it records the click, then either opens
 * the port's deeplink and hides the port, or routes to the yearbook page with the user's school
 * id. Modes 1 to 4 pass receiver, groupId and payload straight to static helpers on the group chat
 * and group user caches and return what those helpers return.
 */
package app.callbacks;

import app.account.AccountUtils;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.model.NoticeWindowType;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.User;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.user.GroupUserCache;
import com.soltarex.common.account.data.School;
import com.soltarex.entitys.chat.GroupChatInfoBean;

import deeplink.router.DeepLinkNavigator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;

import pageroute.PageRouteService;

import router.threads.PendingRouteQueue;

import app.router.UrlRouter;

public final class GroupChatTaskSupplier implements Function0 {
    public final Object groupId, payload, receiver;

    public final int mode;

    /**
     * Arguments are stored unchecked in the order mode, receiver, groupId, payload, so a
     * mismatched type only shows up as a ClassCastException when invoke runs.
     */
    public GroupChatTaskSupplier(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.receiver = obj;
        this.groupId = obj2;
        this.payload = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                BaseGroupViewPort baseGroupViewPort = (BaseGroupViewPort) this.receiver;
                // In mode 0 the groupId field carries the notice window type rather than an id,
                // and payload carries the activity.
                NoticeWindowType noticeWindowType = (NoticeWindowType) this.groupId;
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.payload;
                int i = GroupChatActivity.$stable;
                // The click is recorded before any routing check, so it counts even when no page
                // opens.
                baseGroupViewPort.trackClick();
                boolean isVerified = AccountUtils.isVerified();
                String str = null;
                fz.m unit = fz.m.a;
                // The Yearbook check on the notice type matters only for unverified accounts, and
                // verified ones always take the deeplink path.
                if (isVerified || !rz.k.a(noticeWindowType, NoticeWindowType.Yearbook.INSTANCE)) {
                    String deeplink = baseGroupViewPort.getDeeplink();
                    // The result of this call on the deeplink decides between the
                    // DeepLinkNavigator loaded through ServiceLoader and the URL router.
                    if (f20.m.g0(deeplink, "campusx://rn/", false)) {
                        ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                        if (loader != null) {
                            DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) gz.y_2.z0(loader);
                            if (deepLinkNavigator != null) {
                                deepLinkNavigator.openLink(deeplink, baseGroupViewPort.getContext());
                            }
                        }
                    } else {
                        LinkedList<Object> pending = PendingRouteQueue.pending;
                        UrlRouter.showWithContext$default(deeplink, null, 3);
                    }
                    // Only the deeplink path hides the view port, and the yearbook route below
                    // leaves it in place.
                    groupChatActivity.hideViewPort();
                    return unit;
                }
                PageRouteService pageRouteService = (PageRouteService) gz.y_2.z0(ServiceLoader.load(PageRouteService.class));
                // When no PageRouteService is found, the click does nothing beyond the tracking
                // above.
                if (pageRouteService == null) {
                    return unit;
                }
                School schoolInfo2 = AccountUtils.getSchoolInfo2();
                if (schoolInfo2 != null) {
                    str = schoolInfo2.getSchoolId();
                }
                // A missing school info or school id is sent as an empty string rather than null.
                pageRouteService.route(groupChatActivity, "yearbook_group_midpage", str == null ? "" : str, false);
                return unit;
            }
            case 1: {
                // Modes 1 to 4 expect a cache as receiver, a String as groupId and the group info,
                // entity, user or user list as payload.
                return GroupChatCache.insertOrUpdateGroupChatInfoTask((GroupChatCache) this.receiver, (String) this.groupId, (GroupChatInfoBean) this.payload);
            }
            case 2: {
                return GroupChatCache.putGroupChat((GroupChat) this.payload, (GroupChatCache) this.receiver, (String) this.groupId);
            }
            case 3: {
                return GroupUserCache.deleteAction((GroupUserCache) this.receiver, (String) this.groupId, (User) this.payload);
            }
            default: {
                return GroupUserCache.insertOrUpdateUsersAction((GroupUserCache) this.receiver, (String) this.groupId, (ArrayList) this.payload);
            }
        }
    }
}
