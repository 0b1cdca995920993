/*
 * Renders a pet gift card message in the chat list and picks between a closed and an opened look.
 * On each bind the holder removes any image load it posted earlier and reads the card from the
 * message. It then takes the opened state and a background id from the JSON string in the
 * message's "petGift" extra info, and uses the card's own flag when that string is absent. The
 * opened state sets the image size and source, and the root's click listener gets the same state
 * and background id that the row shows.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.widgets.XYImageView
import app.chat2.ChatView
import app.chat2.UserListener
import app.chat.listener.PetGiftShareClickListener
import chat.binder.ChatItemBinderConfig
import app.widget.ShapeStyle
import app.types.ChatMessageItemBinder
import message.ui.MsgItemPresenter
import java.util.Collections

/**
 * Supplies ChatPetGiftCardViewHolder for this message type and hands it the ChatView given to this
 * binder.
 */
class ChatPetGiftCardItemBinder(adapter: ChatItemBinderConfig, val listener: ChatView) : ChatMessageItemBinder<MsgItemPresenter>(adapter, listener) {

    override fun createViewHolder(view: View): ChatAssembleViewHolder<MsgItemPresenter> = ChatPetGiftCardViewHolder(view, listener)

    class ChatPetGiftCardViewHolder(view: View, listener: ChatView) : ChatAssembleViewHolder<MsgItemPresenter>(view) {

        val listener: UserListener = listener
        val root: ConstraintLayout = view.findViewById(R.id.root)
        val giftImage: XYImageView = view.findViewById(R.id.iv_gift_image)
        // Holds the image load posted by the last opened-state bind, so the next bind of this
        // recycled holder can remove it before it runs over newer content.
        private var pendingImageTask: Runnable? = null

        override fun getContentViews(): List<View> = Collections.singletonList(root)

        override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
            super.bindChain(item, pos, items)
            // This runs before the card check, so even a row rebound to a message without a gift
            // card drops the old load.
            pendingImageTask?.let { giftImage.removeCallbacks(it) }
            pendingImageTask = null
            val msgData = item.message
            val petGiftCard = msgData.cardMsg.petGiftCard ?: return

            // 通过extraInfo判断礼包是否已打开
            val petGiftExtra = msgData.extraInfo["petGift"]
            val extraStr = petGiftExtra?.extraStr
            // A parse error, a missing "opened" key or a JSON null there all give false, because
            // asBoolean on JsonNull throws. Only a null extraStr uses the card's own opened flag.
            val isJustOpened = try {
                // 如果extraStr为空，从petGiftCard中读取opened状态
                if (extraStr == null) {
                    petGiftCard.opened
                } else {
                    // 解析extraStr中的opened状态
                    val json = Gson().fromJson(extraStr, JsonObject::class.java)
                    json.get("opened")?.asBoolean ?: false
                }
            } catch (e: Exception) {
                false
            }

            // 获取背景图ID
            val backgroundId = if (extraStr != null) {
                try {
                    val jsonMap = Gson().fromJson(extraStr, JsonObject::class.java)
                    // A JSON null here also makes asString throw, so it ends up as "" just like a
                    // missing key or unparsable JSON.
                    jsonMap.get("backgroundId")?.asString ?: ""
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }

            // 更新视图大小和内容
            if (isJustOpened) {
                // 已打开状态：使用尺寸 160*264
                (giftImage.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.apply {
                        // The dp values are converted with the system display metrics. At density
                        // 2.0, for example, this gives 320 by 528 px.
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics).toInt()
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 264f, Resources.getSystem().displayMetrics).toInt()
                    }
                    giftImage.layoutParams = params
                }
                // 有extraStr时使用其中的giftOpenedImageUrl，否则使用messageImageUrl
                val openedImageUrl = if (extraStr != null) {
                    // This branch is reached with extraStr only after the same string has parsed
                    // with opened true. A missing or JSON null URL falls back to the pet avatar in
                    // the task below.
                    val json = Gson().fromJson(extraStr, JsonObject::class.java)
                    json.get("giftOpenedImageUrl")?.takeIf { !it.isJsonNull }?.asString
                } else {
                    petGiftCard.messageImageUrl
                }

                val task = Runnable {
                    XYImageView.applyImageInfo(giftImage, ShapeStyle(openedImageUrl ?: petGiftCard.petAvatar, 0, 0, null, 0, 0, 0, 0f, null, 1022))
                }
                pendingImageTask = task
                giftImage.post(task)
            } else {
                // 未打开状态：使用尺寸 100*100
                (giftImage.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.apply {
                        // This makes a 100 dp square, for example 200 by 200 px at density 2.0.
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, Resources.getSystem().displayMetrics).toInt()
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, Resources.getSystem().displayMetrics).toInt()
                    }
                    giftImage.layoutParams = params
                }
                // 使用 ShapeStyle 加载礼包图片
                val shapeStyle = ShapeStyle(petGiftCard.messageImageUrl ?: petGiftCard.petAvatar, 0, 0, null, 0, 0, 0, 0f, null, 1022)
                // Unlike the opened image this loads at once, with the pet avatar used when
                // messageImageUrl is null.
                XYImageView.applyImageInfo(giftImage, shapeStyle)
            }

            // 添加点击事件
            root.setOnClickListener(
                PetGiftShareClickListener(
                    isJustOpened,
                    backgroundId,
                    petGiftCard,
                    item,
                    this
                )
            )
        }
    }
}
