/*
 * Copies a server group-info bean onto an existing GroupChat entity and returns that same entity.
 * It sets the group id and builds the local id from it and the current user id. It maps the role
 * through GroupRole and copies the name, announcement, member count, avatar, mute, top and block
 * fields.
 */
package app.chat.display;

import app.account.AccountUtils;

import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.user.GroupRole;
import com.soltarex.entitys.chat.GroupChatInfoBean;

import java.lang.reflect.Type;

import startup.AppInit;

public final class GroupChatConverter {

    public static final GroupChat fillGroupChat(GroupChatInfoBean groupChatInfoBean, GroupChat groupChat, String str) {
        // When this check holds, the case is only logged under GroupIdBlank; the id is still set
        // and the copy continues.
        if (f20.q_2.r0(str)) {
            ImLog.info("GroupIdBlank", "GroupChatEntityConvert.convertToGroupChatEntity, group id is blank, " + groupChatInfoBean);
        }
        groupChat.setGroupId(str);
        // Reads static fields only to force class initialization.
        Type type = GsonTypes.TYPE;
        String groupId = groupChat.getGroupId();
        int clinit = AppInit.clinit;
        // For example, group "g1" and user "u9" give "g1@u9".
        groupChat.setLocalGroupChatId(groupId + "@" + AccountUtils.getUserId2());
        groupChat.setGroupAnnouncement(groupChatInfoBean.getAnnouncement());
        groupChat.setGroupName(groupChatInfoBean.getGroupName());
        groupChat.setUserNum(groupChatInfoBean.getUserNum());
        groupChat.setGroupImage(groupChatInfoBean.getAvatar());
        GroupRole.Companion companion = GroupRole.Companion;
        groupChat.setGroupRole(companion.convertRole(groupChatInfoBean.getRole()));
        groupChat.setMute(groupChatInfoBean.getMute());
        groupChat.setTop(groupChatInfoBean.isTop());
        groupChat.setForbidden(groupChatInfoBean.isBlock());
        // lastActivatedAt never moves back: a bean time of 100 against a stored 150 keeps 150.
        groupChat.setLastActivatedAt(Math.max(groupChatInfoBean.getLastMsgTime(), groupChat.getLastActivatedAt()));
        return groupChat;
    }
}
