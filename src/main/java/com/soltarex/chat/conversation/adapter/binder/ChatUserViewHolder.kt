/*
 * Binds the sender side of a chat row: the avatar image, its size and click actions, and the
 * sender name. bindChain stores the item in currentItem and makes a tap on the avatar open the
 * sender's profile route. It then branches on group versus one-to-one chat and on whether the
 * current user sent the message. In groups the sender is looked up in the group user cache. A hit
 * shows the name with a 4 dp top margin and a long-click handler; a miss shows the default avatar
 * and starts a sync of that user. One-to-one chats hide the name and use a 0 dp top margin.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.util.TypedValue
import app.upload.SdkHelper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.therouter.router.Navigator
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.User

import app.account.AccountUtils
import app.chat.listener.NoOpUserLongClickListener
import app.chat.listener.UserLongClickHandler
import app.chat2.UserListener
import app.dispatch.MultiActionHandler
import im.UserIdChecker
import message.ui.ChatItem
import message.ui.MsgItemPresenter
import uiutil.ViewUtils

class ChatUserViewHolder(
    itemView: View,
    val callback: UserListener
) : ChatAssembleViewHolder<ChatItem>(itemView) {

    companion object {
        const val NO_VALUE = 0
    }

    // 代表选中
    private val selectView: ImageView = itemView.findViewById(R.id.select)

    val nameView: TextView? = itemView.findViewById(R.id.userNameLayout)

    val avatarView: ImageView = itemView.findViewById(R.id.userAvatarView)

    val contentLayout: ConstraintLayout = itemView.findViewById(R.id.contentViewLayout)

    /**
     * Set on every bind; the group branches read the group id from it.
     */
    var currentItem: MsgItemPresenter? = null
    override fun getContentViews(): List<View>? = null

    override fun bindChain(item: ChatItem, offset: Int, payloads: List<Any>) {
        item as MsgItemPresenter

        super.bindChain(item, offset, payloads)

        currentItem = item

        val msg = item.message
        val userId = msg.senderId
        val isGroup = msg.isGroupChat

        // click list
        val clickListener = View.OnClickListener { Navigator("campusx://rn/c-profile/main-page?userId=$userId").navigation(it.context) }
        avatarView.setOnClickListener(clickListener)

        // The avatar is 36 dp wide and 38 dp tall, and the content layout starts 16 dp in.
        val avatarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).toInt()
        val avatarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, Resources.getSystem().displayMetrics).toInt()
        val avatarMarginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
        val contentViewMarginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()

        // When the avatar has no layout params the sizing is skipped; otherwise the changed params
        // are reassigned and a layout is requested.
        avatarView.layoutParams?.apply {
            this.height = avatarHeight
            this.width = avatarWidth
        }?.let { avatarLayoutParams ->
            avatarView.layoutParams = avatarLayoutParams
            avatarView.requestLayout()
        }

        // The 2 dp top offset goes into the avatar's top padding, keeping its other paddings.
        avatarView.setPadding(avatarView.paddingLeft, avatarMarginTop, avatarView.paddingRight, avatarView.paddingBottom)

        SdkHelper.setMarginStart(contentViewMarginLeft, contentLayout)

        // 分组显示
        if (isGroup) {
            if (UserIdChecker.isCurrentUser(userId)) {
                // 用户头像设置
                Glide.with(avatarView).load(
                    AccountUtils.getUserInfo()?.info?.avatar
                ).circleCrop().placeholder(R.drawable.ic_default_avatar).into(avatarView)
                // Own group messages never show a name, so the content root gets a 0 dp top
                // margin.
                nameView?.let { SdkHelper.setGone(it) }

                // 当不显示名称时,需要增加对应顶部的间距,方式布局难看
                val viewRoot = this.findOrCreateContentRoot()
                ViewUtils.setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(), viewRoot)
                // A no-op long-click listener replaces any handler left from an earlier bind of
                // this recycled holder.
                avatarView.setOnLongClickListener(NoOpUserLongClickListener())
            } else {
                val user = ImDataCenter.INSTANCE.groupUserData.getUser(
                    currentItem?.message?.groupId ?: "", userId
                )

                if (user != null) {
                    // 用户头像设置
                    Glide.with(avatarView).load(user.avatar).circleCrop().placeholder(R.drawable.ic_default_avatar)
                        .into(avatarView)
                    // Falls back to nickname when userName is empty; the 4 dp top margin below
                    // leaves room for the visible name.
                    nameView?.text = if (user.userName.isEmpty()) user.nickname else user.userName
                    nameView?.let { SdkHelper.setVisible(it) }

                    val viewRoot = this.findOrCreateContentRoot()
                    ViewUtils.setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt(), viewRoot)

                    bindAvatarLongClick(avatarView, user)
                } else {
                    // On a cache miss the row shows the default avatar with no name and no
                    // long-click action.
                    Glide.with(avatarView).load(R.drawable.ic_default_avatar).circleCrop().into(avatarView)
                    nameView?.let { SdkHelper.setGone(it) }
                    ViewUtils.setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(), this.findOrCreateContentRoot())
                    avatarView.setOnLongClickListener(NoOpUserLongClickListener())
                    // 拉群组用户
                    ImDataCenter.INSTANCE.groupUserData.syncGroupChatUser(
                        currentItem?.message?.groupId ?: "", userId,
                        MultiActionHandler(this, 3) as (List<User>) -> Unit
                    )
                }
            }
        } else {
            // One-to-one chats never show a name, whoever sent the message.
            nameView?.let { SdkHelper.setGone(it) }
            // 当不显示名称时,需要增加对应顶部的间距,方式布局难看
            val viewRoot = this.findOrCreateContentRoot()
            ViewUtils.setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(), viewRoot)

            if (UserIdChecker.isCurrentUser(userId)) {
                // 用户头像设置
                Glide.with(avatarView).load(
                    AccountUtils.getUserInfo()?.info?.avatar
                ).circleCrop().placeholder(R.drawable.ic_default_avatar).into(avatarView)
            } else {
                // The peer's avatar comes from the chat record. When there is none, the default
                // avatar is shown.
                val otherUser = ImDataCenter.INSTANCE.chatData.getChat(userId)
                if (otherUser != null) {
                    // 用户头像设置
                    Glide.with(avatarView).load(otherUser.avatar).circleCrop().placeholder(R.drawable.ic_default_avatar)
                        .into(avatarView)
                } else {
                    Glide.with(avatarView).load(R.drawable.ic_default_avatar).circleCrop().into(avatarView)
                }
            }
        }
    }

    /**
     * Attaches the user long-click handler unless the item view's context is an Activity that is
     * finishing, in which case the previous listener stays. A non-Activity context gives a null
     * currentActivity, so the handler is still attached.
     */
    fun bindAvatarLongClick(avatar: ImageView, user: User) {
        // 判断context是否是Activity
        val currentActivity = (itemView.context as? Activity)
            .takeIf { itemView.context is Activity }
        if (currentActivity?.isFinishing == true) {
            return
        }
        avatar.setOnLongClickListener(
            UserLongClickHandler(this, user)
        )
    }

}
