/*
 * Handles the result of a group-invite join request for one invite card. A successful result with
 * valid group info does three things: it shows a toast for the returned membership status, updates
 * the card's action button to match, and writes the status into the message's group_status extra
 * so it is saved with the message. For a joined group it also stores the group chat info stamped
 * with the current time. Any other result shows the server's message, or a generic cannot-join
 * text when that message is null or blank.
 */
package app.chat.listener;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.MsgExtra;
import com.soltarex.chat.datacenter.message.IMessageData;
import com.soltarex.chat.datacenter.model.GroupInviteExtraBean;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.entitys.chat.GroupChatInfoBean;
import com.soltarex.entitys.chat.UserGroupStatus;
import com.soltarex.entitys.chat.UserGroupStatusBean;
import com.soltarex.utils.view.TopToast;

import java.util.HashMap;

import app.chat.display.GsonHolder;
import app.preview.MultiClickListener;
import message.ui.MsgItemPresenter;
import retrofit.ApiResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import widgets.toast.ToastDispatcher;
import function.Function1;

public final class GroupInviteClickListener implements Function1<Object, Unit> {
    public final ChatGroupInviteCardViewHolder holder;
    public final MsgItemPresenter presenter;
    /**
     * Group id given to the go-to-chat click listener and used as the key when saving the joined
     * group's info.
     */
    public final String inviteGroupId;

    public GroupInviteClickListener(ChatGroupInviteCardViewHolder chatGroupInviteCardViewHolder, MsgItemPresenter msgItemPresenter, String inviteGroupId) {
        this.holder = chatGroupInviteCardViewHolder;
        this.presenter = msgItemPresenter;
        this.inviteGroupId = inviteGroupId;
    }

    @Override
    public final Unit invoke(Object obj) {
        // The argument must be an ApiResult; any other type throws ClassCastException.
        ApiResult apiResult = (ApiResult) obj;
        int defaultIndex = ChatGroupInviteCardViewHolder.defaultIndex;
        boolean hasMessage = false;
        ChatGroupInviteCardViewHolder chatGroupInviteCardViewHolder = this.holder;
        // areEqual against Boolean.TRUE treats a null success flag as failure.
        if (Intrinsics.areEqual(apiResult.getSuccess(), Boolean.TRUE)) {
            UserGroupStatusBean userGroupStatusBean = (UserGroupStatusBean) apiResult.getData();
            // Data that is null or lacks valid group info falls through to the error toast below,
            // even when success is true.
            if (userGroupStatusBean != null ? userGroupStatusBean.hasValidGroupInfo() : false) {
                UserGroupStatusBean userGroupStatusBean2 = (UserGroupStatusBean) apiResult.getData();
                UserGroupStatus status;
                // A missing status becomes Unknown, so later code always has a value to toast for
                // and to save.
                if (userGroupStatusBean2 == null || (status = userGroupStatusBean2.getStatus()) == null) {
                    status = UserGroupStatus.Unknown.INSTANCE;
                }
                if (status instanceof UserGroupStatus.Joined) {
                    TopToast.show(chatGroupInviteCardViewHolder.actionView.getContext(), chatGroupInviteCardViewHolder.actionView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_joined), 0L, 12);
                    chatGroupInviteCardViewHolder.actionView.setText(chatGroupInviteCardViewHolder.rootView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_go_chat));
                    TextView actionView = chatGroupInviteCardViewHolder.actionView;
                    // The button now says go to chat, and its click goes to MultiClickListener
                    // kind 2 with the holder and this group id.
                    actionView.setOnClickListener(new MultiClickListener(2, chatGroupInviteCardViewHolder, this.inviteGroupId));
                    UserGroupStatusBean userGroupStatusBean3 = (UserGroupStatusBean) apiResult.getData();
                    if (userGroupStatusBean3 != null) {
                        GroupChatInfoBean groupInfo = userGroupStatusBean3.getGroupInfo();
                        if (groupInfo != null) {
                            // Stamping the current time before insertOrUpdateGroupChatInfo stores
                            // the joined group with a last-message time of now.
                            groupInfo.setLastMsgTime(System.currentTimeMillis());
                            ImDataCenter.Companion.getINSTANCE().getGroupData().insertOrUpdateGroupChatInfo(this.inviteGroupId, groupInfo);
                        }
                    }
                } else if (status instanceof UserGroupStatus.Applying) {
                    TopToast.show(chatGroupInviteCardViewHolder.actionView.getContext(), chatGroupInviteCardViewHolder.actionView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_applied), 0L, 12);
                    View rootView = chatGroupInviteCardViewHolder.rootView;
                    chatGroupInviteCardViewHolder.actionView.setText(rootView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_applied));
                    TextView actionView = chatGroupInviteCardViewHolder.actionView;
                    // Applying and GroupFull leave the button in the same final state: disabled,
                    // disabled background, white text and no click listener, so the card offers no
                    // further action.
                    actionView.setEnabled(false);
                    actionView.setBackgroundResource(com.soltarex.chat.R.drawable.bg_group_invite_btn_disabled);
                    actionView.setTextColor(ContextCompat.getColor(rootView.getContext(), com.soltarex.chat.R.color.white));
                    actionView.setOnClickListener(null);
                } else if (status instanceof UserGroupStatus.GroupFull) {
                    TopToast.show(chatGroupInviteCardViewHolder.actionView.getContext(), chatGroupInviteCardViewHolder.actionView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_full), 0L, 12);
                    View rootView = chatGroupInviteCardViewHolder.rootView;
                    chatGroupInviteCardViewHolder.actionView.setText(rootView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_full));
                    TextView actionView = chatGroupInviteCardViewHolder.actionView;
                    actionView.setEnabled(false);
                    actionView.setBackgroundResource(com.soltarex.chat.R.drawable.bg_group_invite_btn_disabled);
                    actionView.setTextColor(ContextCompat.getColor(rootView.getContext(), com.soltarex.chat.R.color.white));
                    actionView.setOnClickListener(null);
                } else {
                    // Other statuses only toast and leave the button unchanged, yet their status
                    // value is still saved below.
                    TopToast.show(chatGroupInviteCardViewHolder.actionView.getContext(), chatGroupInviteCardViewHolder.actionView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join), 0L, 12);
                }
                IMessageData messageData = ImDataCenter.Companion.getINSTANCE().getMessageData();
                MsgItemPresenter msgItemPresenter = this.presenter;
                // The message's group id and UUID tell updateMessageExtra which stored message
                // receives the changed extras.
                String groupId = msgItemPresenter.message.getGroupId();
                MsgUIData msgUIData = msgItemPresenter.message;
                String msgUUID = msgUIData.getMsgUUID();
                // This map is changed with put and the same map is then handed to
                // updateMessageExtra.
                HashMap<String, MsgExtra> extraInfo = msgUIData.getExtraInfo();
                // Store the latest group status in the message's "group_status" extra
                MsgExtra extra = extraInfo.get("group_status");
                String extraStr;
                if (extra != null && (extraStr = extra.getExtraStr()) != null) {
                    // An existing extra keeps its other parsed fields and only its status is
                    // replaced; malformed JSON here makes Gson throw JsonSyntaxException.
                    GroupInviteExtraBean extraBean = GsonHolder.getGson().fromJson(extraStr, GroupInviteExtraBean.class);
                    extraBean.setStatus(status.getValue());
                    String json = GsonHolder.getGson().toJson(extraBean);
                    extraInfo.put("group_status", new MsgExtra(json, ""));
                } else {
                    Gson gson = GsonHolder.getGson();
                    int value = status.getValue();
                    // With no stored extra, a new bean is built with empty strings and 0 for its
                    // first three fields and only the status filled in.
                    String json = gson.toJson(new GroupInviteExtraBean("", "", 0, value));
                    extraInfo.put("group_status", new MsgExtra(json, ""));
                }
                messageData.updateMessageExtra(groupId, msgUUID, extraInfo);
                return Unit.INSTANCE;
            }
        }
        // Reached when success is false or null, or when the data has no valid group info.
        String msg = apiResult.getMsg();
        if (msg != null && !StringsKt.isBlank(msg)) {
            hasMessage = true;
        }
        if (!hasMessage) {
            msg = chatGroupInviteCardViewHolder.rootView.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join);
        }
        // Failures use ToastDispatcher, while the success paths above use TopToast with the card's
        // context.
        ToastDispatcher.showMessage(msg);
        return Unit.INSTANCE;
    }
}
