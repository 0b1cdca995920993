/*
 * Binds a common share card message: title, description, first image with rounded corners, and a
 * tap that opens the card's deeplink through the router. Views are looked up once at construction.
 * bindChain runs the base binding first and then fills them.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.widgets.XYImageView
import com.therouter.router.Navigator
import imageloader.loadImage
import message.ui.MsgItemPresenter

class ChatCommonShareCardViewHolder(itemView: View) :
    ChatAssembleViewHolder<MsgItemPresenter>(itemView) {

    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)
    private val imageView: XYImageView = itemView.findViewById(R.id.iv_image)

    override fun getContentViews(): List<View>? {
        return listOf(rootLayout)
    }

    override fun bindChain(item: MsgItemPresenter, position: Int, payloads: List<Any>) {
        super.bindChain(item, position, payloads)

        // When the message has no share card, nothing is changed, so the views keep whatever an
        // earlier bind left in them.
        item.message.cardMsg.commonShareCard?.let {
            titleView.text = it.title
            subTitleView.text = it.desc
            // Falls back to an empty URL when imgs is empty. The 10dp radius is converted with the
            // system display density, for example 30 px at density 3.
            imageView.loadImage(
                it.imgs.firstOrNull() ?: "",
                radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            )
            // The deeplink comes from the card captured at bind time, not from whatever is bound
            // when the click happens.
            rootLayout.setOnClickListener { v -> Navigator(it.deeplink).navigation(v.context) }
        }
    }
}
