/*
 * Binds a group-invite card message. It fills the group avatar, the name with its number and a
 * sender line from the card. It then sets the action button from a status that comes from the
 * message's "groupInfo" extra JSON, or from a not-in-group default when that extra is absent.
 * bindChain stores the item in boundItem before calling bindActionButton, and openGroupChat later
 * reads boundItem to compare group ids. bindActionButton then repaints the avatar and name from
 * the extra bean, which overrides the card values wherever the bean has them.
 */
package com.soltarex.chat.conversation.adapter.binder

import app.chat.listener.ChatCardClickListener
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat2.ChatView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.model.GroupInviteExtraBean
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.entitys.chat.UserGroupStatus
import com.soltarex.utils.view.TopToast
import com.lorvodex.widgets.XYImageView
import app.chat.display.GsonHolder
import app.widget.ShapeStyle
import io.reactivex.android.schedulers.AndroidSchedulers
import com.therouter.router.Navigator
import app.chat.listener.ActionClickListener
import app.chat.listener.GroupInviteClickListener
import message.ui.ChatItem
import message.ui.MsgItemPresenter
import retrofit2.RetrofitHolder
import rx.subscribeAutoDisposeWithError
import unnamed.CallbackDispatcher2
import java.util.Collections
import com.soltarex.base.R as BaseR
import com.soltarex.base.widgets.R as WidgetsR

/**
 * 群组邀请卡片的ViewHolder
 */
class ChatGroupInviteCardViewHolder(
    itemView: View,
    callback: ChatView,
) : ChatAssembleViewHolder<ChatItem>(itemView) {
    private val callback: ChatView = callback
    /**
     * Single content view reported by getContentViews, and the source of the Context for every
     * string and color lookup.
     */
    @JvmField val rootView: View = itemView.findViewById(R.id.root)
    private val descView: TextView = itemView.findViewById(R.id.desc)
    val avatarView: XYImageView = itemView.findViewById(R.id.avatar)
    private val nickNameView: TextView = itemView.findViewById(R.id.nickName)
    @JvmField val actionView: TextView = itemView.findViewById(R.id.action)

    /**
     * Last item bound with an invite card. A message without a card leaves it unchanged.
     * openGroupChat reads its group id.
     */
    var boundItem: ChatItem? = null

    override fun getContentViews(): MutableList<View?> {
        return Collections.singletonList<View?>(rootView)
    }

    override fun bindChain(item: ChatItem, position: Int, attachIds: List<Any>) {
        super.bindChain(item, position, attachIds)
        val data = item.message
        val inviteCard = data.cardMsg.groupInviteCard
        // A message with no invite card skips all binding, so the views and boundItem keep
        // whatever the previous bind set.
        if (inviteCard != null) {
            this.boundItem = item

            val groupId = inviteCard.groupId
            //设定头像
            val avatarInfo = ShapeStyle(inviteCard.groupAvatar, 0, 0, null, 0, 0, 0, 0f, null, 1022)
            // The same image style is built again in bindActionButton when the extra bean carries
            // a non-empty avatar.
            XYImageView.applyImageInfo(avatarView, avatarInfo)
            //设定名字
            nickNameView.text = "${inviteCard.groupName}(${inviteCard.groupNum})"
            //设定description
            descView.text =
                inviteCard.senderName + rootView.context.resources.getString(R.string.group_chat_card_title)
            //背景气泡
            rootView.setBackgroundResource(R.drawable.chat_profile_empty_bg)

            //获取到额外的数据
            val extraInfo = data.extraInfo["groupInfo"] as MsgExtra?
            val hasExtra = extraInfo?.extraStr != null && extraInfo.extraStr!!.isNotEmpty()
            // The status comes from the "groupInfo" extra only when its string is non-empty.
            // Otherwise a bean is built from the card's name, avatar and number with status
            // UserNotInGroup, so the card shows the join state.
            val extraBean = if (hasExtra) {
                GsonHolder.getGson().fromJson(extraInfo?.extraStr, GroupInviteExtraBean::class.java)
            } else {
                GroupInviteExtraBean(
                    inviteCard.groupName,
                    inviteCard.groupAvatar,
                    inviteCard.groupNum,
                    UserGroupStatus.UserNotInGroup.value
                )
            }
            //设定群组邀请按钮状态
            bindActionButton(extraBean, groupId, item)
        }
    }

    /**
     * 绑定按钮
     * @param extra GroupInviteExtraBean
     * @param groupId String
     * @param item ChatItem
     */
    fun bindActionButton(
        extra: GroupInviteExtraBean,
        groupId: String,
        item: ChatItem,
    ) {
        // Each branch sets text, enabled state, background, text color and click handler together,
        // so a recycled button never keeps settings from another status. Applying and GroupFull
        // disable the button. Every other status leaves it clickable, each with its own handler.
        when (UserGroupStatus.fromValue(extra.status)) {
            is UserGroupStatus.UserNotInGroup -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_join)
                actionView.isEnabled = true
                actionView.setBackgroundResource(BaseR.drawable.bg_black_corner_24dp)
                actionView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.reds_White
                    )
                )
                // A not-in-group click goes to ActionClickListener with index 0, the group id and
                // the item.
                actionView.setOnClickListener(ActionClickListener(0, this, groupId, item))
            }

            is UserGroupStatus.Joined -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_chat_now)
                actionView.isEnabled = true
                actionView.setBackgroundResource(BaseR.drawable.bg_black_corner_24dp)
                actionView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.reds_White
                    )
                )
                // A joined user's click opens the group chat. If the card was posted in that same
                // group, it only shows a toast.
                actionView.setOnClickListener { openGroupChat(groupId) }
            }

            is UserGroupStatus.Applying -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_applied)
                actionView.isEnabled = false
                actionView.setBackgroundResource(R.drawable.bg_group_invite_btn_disabled)
                actionView.setTextColor(ContextCompat.getColor(rootView.context, R.color.white))
                // Clearing the listener keeps a disabled button from firing a handler set for an
                // earlier status.
                actionView.setOnClickListener(null)
            }

            is UserGroupStatus.GroupFull -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_full)
                actionView.isEnabled = false
                actionView.setBackgroundResource(R.drawable.bg_group_invite_btn_disabled)
                actionView.setTextColor(ContextCompat.getColor(rootView.context, R.color.white))
                actionView.setOnClickListener(null)
            }

            is UserGroupStatus.GroupRejected, is UserGroupStatus.Unknown -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_join)
                actionView.isEnabled = true
                actionView.setBackgroundResource(BaseR.drawable.bg_black_corner_24dp)
                actionView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.reds_White
                    )
                )
                // Rejected and Unknown look the same as the join state but route the click through
                // ViewClickHandler with code 3 instead of ActionClickListener.
                actionView.setOnClickListener(app.dispatch.ViewClickHandler(this, 3))
            }

            is UserGroupStatus.UserNotVerified -> {
                actionView.text = rootView.context.getString(WidgetsR.string.group_invite_join)
                actionView.isEnabled = true
                actionView.setBackgroundResource(BaseR.drawable.bg_black_corner_24dp)
                actionView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.reds_White
                    )
                )
                // UserNotVerified shows the join look but clicks through ChatCardClickListener,
                // with the same arguments the not-in-group branch passes.
                actionView.setOnClickListener(ChatCardClickListener(0, this, groupId, item))
            }
        }
        //更新名字头像等信息
        if (extra.groupAvatar.isNotEmpty()) {
            //设定头像
            val avatarInfo = ShapeStyle(extra.groupAvatar, 0, 0, null, 0, 0, 0, 0f, null, 1022)
            // Only a non-empty avatar from the extra replaces the card avatar set in bindChain. An
            // empty one leaves it as it is.
            XYImageView.applyImageInfo(avatarView, avatarInfo)
        }
        // A positive number gives a name like "Hiking(42)". Zero or less shows just "Hiking",
        // without the brackets.
        if (extra.groupNum > 0) {
            nickNameView.text = "${extra.groupName}(${extra.groupNum})"
        } else {
            nickNameView.text = extra.groupName
        }
    }

    /**
     * 申请加入群
     * @param groupId String
     * @param item ChatItem
     */
    fun applyToGroup(
        groupId: String,
        item: ChatItem,
    ) {
        // Sends the join request and moves results to the main thread. Success goes to
        // GroupInviteClickListener and errors go to CallbackDispatcher2 with code 8. The
        // subscription is tied to item.scope, and item must be a MsgItemPresenter or the cast
        // throws ClassCastException.
        RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(MsgServices::class.java).applyGroup(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeAutoDisposeWithError(
                item.scope,
                GroupInviteClickListener(this, item as MsgItemPresenter, groupId),
                CallbackDispatcher2(this, 8) as (Throwable) -> Unit
            )
    }

    /**
     * 打开群聊，若已处于该群聊则只提示
     * @param groupId String
     */
    fun openGroupChat(groupId: String) {
        // The id is compared with the group of the last bound message. With no bound item this is
        // null, which never equals the non-null groupId, so navigation runs.
        val currentGroupId = boundItem?.message?.groupId
        if (groupId == currentGroupId) {
            TopToast.show(
                actionView.context,
                actionView.context.getString(WidgetsR.string.group_invite_toast_already_in),
            )
        } else {
            // Navigates to the group route with the id passed as the "groupId" extra.
            val builder = Navigator("campusx://group")
            builder.extras.putString("groupId", groupId)
            builder.navigation()
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
