/*
 * Binds a location card message. The card's name, address and cover URL fill the title, subtitle
 * and cover, and the root gets a click handler built from the card. Without a poi card the bind
 * stops after the base binding and leaves the views as they were.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.TextView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.widgets.XYImageView
import app.chat2.ChatView
import app.chat2.UserListener
import com.therouter.router.Navigator
import message.ui.MsgItemPresenter
import java.util.Collections

class ChatPoiCardViewHolder(view: View, listener: ChatView) : ChatAssembleViewHolder<MsgItemPresenter>(view) {
    val listener: UserListener = listener
    val root: View = view.findViewById(R.id.root)
    val cover: XYImageView = view.findViewById(R.id.cover)
    val title: TextView = view.findViewById(R.id.title)
    val subTitle: TextView = view.findViewById(R.id.subTitle)
    val footContainer: View = view.findViewById(R.id.footContainer)

    override fun getContentViews(): List<View> = Collections.singletonList(root)

    override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
        super.bindChain(item, pos, items)
        val msgData = item.message
        val poiCard = msgData.cardMsg.poiCard ?: return
        title.text = poiCard.poiName
        subTitle.text = poiCard.address
        cover.setImageURI(poiCard.bgUrl)

        // The handler is built anew on each bind, so it holds this row's current card.
        root.setOnClickListener(app.dispatch.ViewClickHandler(poiCard, 4))
    }
}
