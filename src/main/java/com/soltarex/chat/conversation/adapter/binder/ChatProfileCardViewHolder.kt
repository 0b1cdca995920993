/*
 * Binds a profile card message and switches between two looks depending on whether the card has a
 * background image. Without one, the root gets chat_profile_empty_bg, the text uses dark and
 * description colors, and the gradient is hidden. With one, the cover image sits under white text
 * with the gradient and a color_333 foot. Each bind that has a card resets every color and
 * background, so a recycled row does not keep the other look. The bind then fills school,
 * abbreviation, a circular avatar, the nickname and a major/grade line.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.TextView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.widgets.XYImageView
import app.chat2.ChatView
import app.chat2.UserListener
import app.widget.ShapeStyle
import app.widget.ShapeType
import message.ui.MsgItemPresenter
import theme.ColorResolver
import uiutil.ViewUtils
import app.upload.SdkHelper
import java.util.Collections

class ChatProfileCardViewHolder(view: View, listener: ChatView) : ChatAssembleViewHolder<MsgItemPresenter>(view) {
    val listener: UserListener = listener
    val root: View = view.findViewById(R.id.root)
    val cover: XYImageView = view.findViewById(R.id.cover)
    val university: TextView = view.findViewById(R.id.university)
    val abbreviation: TextView = view.findViewById(R.id.abbreviation)
    val avatar: XYImageView = view.findViewById(R.id.avatar)
    val nickName: TextView = view.findViewById(R.id.nickName)
    val desc: TextView = view.findViewById(R.id.desc)
    val gradient: View = view.findViewById(R.id.gradient)
    val footContainer: View = view.findViewById(R.id.footContainer)

    override fun getContentViews(): List<View> = Collections.singletonList(root)

    override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
        super.bindChain(item, pos, items)
        val msgData = item.message
        // Without a profile card the row keeps whatever the previous bind set.
        val profileCard = msgData.cardMsg.profileCard ?: return
        if (profileCard.backgroundUrl.isEmpty()) {
            val textColor333 = R.color.color_333
            nickName.setTextColor(ColorResolver.getColor(textColor333))
            university.setTextColor(itemView.resources.getColor(R.color.reds_Description))
            abbreviation.setTextColor(itemView.resources.getColor(R.color.reds_Description))
            desc.setTextColor(ColorResolver.getColor(textColor333))
            root.setBackgroundResource(R.drawable.chat_profile_empty_bg)
            SdkHelper.setInvisible(gradient)
            // This branch leaves the foot's visibility unchanged; only the image branch sets it
            // visible.
            footContainer.background = null
        } else {
            root.background = null
            footContainer.setBackgroundColor(itemView.resources.getColor(R.color.color_333))
            university.setTextColor(itemView.resources.getColor(R.color.white))
            abbreviation.setTextColor(itemView.resources.getColor(R.color.white))
            nickName.setTextColor(ColorResolver.getColor(R.color.white))
            desc.setTextColor(ColorResolver.getColor(R.color.white))
            SdkHelper.setVisible(gradient)
            SdkHelper.setVisible(footContainer)
        }

        // Visibility follows a non-empty backgroundUrl, and the URL load is passed in as a lambda
        // alongside that condition.
        SdkHelper.setVisibleIf(cover, profileCard.backgroundUrl.isNotEmpty(), { cover.setImageURI(profileCard.backgroundUrl) })
        university.text = profileCard.schoolName
        abbreviation.text = profileCard.abbreviation

        val avatarShape = ShapeStyle(profileCard.avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950)
        XYImageView.applyImageInfo(avatar, avatarShape)

        nickName.text = profileCard.nickName
        // For example, "Math" and "Junior" give "Math | Junior". If either part is empty the two
        // are joined with no separator, so a single value shows alone and two empty values give
        // "".
        val descText = if (profileCard.majorName.isNotEmpty() && profileCard.gradeName.isNotEmpty()) {
            "${profileCard.majorName} | ${profileCard.gradeName}"
        } else {
            "${profileCard.majorName}${profileCard.gradeName}"
        }
        desc.text = descText

        // The click handler is rebuilt on every bind with the current card.
        root.setOnClickListener(com.google.android.material.datepicker.d(profileCard, 10))
    }
}
