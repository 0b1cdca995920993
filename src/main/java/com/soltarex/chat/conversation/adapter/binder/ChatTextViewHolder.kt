/*
 * Binds a text chat message into a bubble. bindChain picks the bubble and text colors by whether
 * the current user sent the message, and caps the text width. It parses the message string through
 * a RichParserManager: emoji always, plus @-mentions and a shared click style in group chats. It
 * then aligns the bubble to the end for own messages and to the start for others. A
 * GravityPreDrawListener re-centers narrow text before each draw, and the holder listens for skin
 * changes only between onAttach and onDetach.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.example.reds_color.R as ColorR
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.soltarex.chat.datacenter.model.MsgAtUserCommand
import com.soltarex.common.chat.richtext.AtUserInfo
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.common.chat.richtext.base.EmojiParser
import com.soltarex.common.chat.richtext.base.MentionRichText
import com.lorvodex.utils.core.ScreenUtils
import app.richtext.TextSegment
import com.lorvodex.widgets.R as WidgetsR

import app.chat.display.GsonHolder
import app.chat.display.RichParserHolder
import app.bridge6.ViewActionBridge
import app.chat2.ChatView
import im.UserIdChecker
import message.ui.ChatItem
import message.ui.MsgItemPresenter
import skin.SkinManager

class ChatTextViewHolder(
    itemView: View,
    val callback: ChatView
) : ChatAssembleViewHolder<ChatItem>(itemView), SkinManager.SkinChangeListener  {

    val textContainer: LinearLayout = itemView.findViewById(R.id.ll_text_container)
    val contentView: AppCompatTextView = itemView.findViewById(R.id.chatContentView)

    /**
     * One listener instance per holder, so bindChain can remove and re-add the very same object on
     * every bind.
     */
    private val gravityPreDrawListener = GravityPreDrawListener(contentView)

    /**
     * Recomputed at the start of every bind from the sender id; true when the current user sent
     * the message.
     */
    var selfSender = false

    /**
     * Width cap for the text: screen width minus twice (36 + 16 + 8) dp, each term truncated to
     * whole pixels. At density 2 on a 720 px screen that is 720 − (72 + 32 + 16) × 2 = 480 px. It
     * is computed once when the holder is created.
     */
    val maxTextWidth: Int = ScreenUtils.getScreenWidth(itemView.context) - (
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).toInt() +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt() +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
            ) * 2

    /**
     * Both the bubble container and the text view are reported as content views to the base
     * holder.
     */
    override fun getContentViews(): List<View> =
        listOf(textContainer, contentView)

    override fun bindChain(item: ChatItem, offset: Int, payloads: List<Any>) {
        // Throws ClassCastException for any item that is not a MsgItemPresenter; after the cast,
        // item is treated as a MsgItemPresenter for the rest of the method.
        item as MsgItemPresenter
        super.bindChain(item, offset, payloads)

        // Left and right padding are both 10 dp; top and bottom keep whatever the view already
        // has.
        val textPaddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val chatContentViewMinHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, Resources.getSystem().displayMetrics).toInt()

        val msg = item.message

        selfSender = UserIdChecker.isCurrentUser(msg.senderId)

        contentView.apply {
            minHeight = chatContentViewMinHeight
            setPadding(
                textPaddingHorizontal,
                paddingTop,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                paddingBottom
            )
        }

        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
        // Own messages get a yellow bubble with corner radius TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics). Others get the
        // shared bubble from createBubbleDrawable.
        if (selfSender) GradientDrawable().apply {
            cornerRadius = radius
            setColor(
                RichParserHolder.themeColor(
                    R.color.yellow, R.color.yellow
                )
            )
        }.let {
            textContainer.background = it
            contentView.setTextColor(
                RichParserHolder.themeColor(
                    WidgetsR.color.xhsTheme_colorWhitePatch1, WidgetsR.color.xhsTheme_colorWhitePatch1_night
                )
            )
        } else {
            textContainer.background = createBubbleDrawable(this)
            contentView.setTextColor(
                RichParserHolder.themeColor(
                    WidgetsR.color.xhsTheme_colorGrayLevel1, WidgetsR.color.xhsTheme_colorGrayLevel1_night
                )
            )
        }

        if (!selfSender) {
            textContainer.background = createBubbleDrawable(this)
        }

        contentView.maxWidth = maxTextWidth

        // Removing before adding keeps exactly one registration of the listener when a recycled
        // holder is bound again.
        contentView.viewTreeObserver.removeOnPreDrawListener(gravityPreDrawListener)
        contentView.viewTreeObserver.addOnPreDrawListener(gravityPreDrawListener)
        // BREAK_STRATEGY_SIMPLE wraps lines without the balanced or high-quality line breaking
        // pass; it is only set on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }

        // This color replaces the one set in the bubble branch above, so own messages end with
        // reds_Title text and others with the GrayLevel1 pair.
        val textColor: Int = if (UserIdChecker.isCurrentUser(msg.senderId)) {
            RichParserHolder.themeColor(
                R.color.reds_Title,
                R.color.reds_Title
            )
        } else {
            RichParserHolder.themeColor(
                WidgetsR.color.xhsTheme_colorGrayLevel1,
                WidgetsR.color.xhsTheme_colorGrayLevel1_night
            )
        }
        contentView.setTextColor(textColor)

        // A new parser manager is built on each bind, and the emoji parser is registered for every
        // message, one-to-one chats included.
        val parserManager = RichParserManager(itemView.context)
        parserManager.registerParser(EmojiParser(itemView.context, 0))

        if (msg.isGroupChat) {
            // 需要 @ 解析支持
            var atUserList: List<AtUserInfo> = emptyList()
            var atCommand: MsgAtUserCommand? = null

            // Any exception here, such as malformed JSON in command.info, leaves atUserList empty,
            // because it is only assigned as the last step.
            try {

                // The command already attached to the message is used first; command.info is
                // parsed as JSON only when it is null.
                atCommand = msg.msgAtCommand
                if (atCommand == null) {
                    atCommand = GsonHolder.getGson().fromJson(
                        msg.command?.info,
                        MsgAtUserCommand::class.java
                    )
                }

                if (atCommand != null) {
                    // Only types 1, 2 and 3 keep the command; any other value drops it, and the
                    // text is parsed with no mention users.
                    val validTypes = arrayOf(1, 2, 3)

                    if (!validTypes.contains(atCommand.types)) {
                        atCommand = null
                    }

                    if (atCommand != null) {
                        // Each user name is trimmed before it is handed to the mention parser; a
                        // null atUsers list leaves atUserList empty.
                        atCommand.atUsers?.map {
                            AtUserInfo(it.userName.trim(), it.userId, 0)
                        }?.toList()?.let {
                            atUserList = it
                        }
                    }
                }
            } catch (e: Exception) {

            }

            parserManager.registerParser(MentionRichText(atUserList))

            // 设置点击事件
            val style = ViewActionBridge(this)
            // Every registered parser, emoji as well as mention, is cast to TextSegment and given
            // the same ViewActionBridge style.
            parserManager.parsers.forEach {
                (it as TextSegment).style = style
            }
        }

        val sb = parserManager.parseText(itemView.context, msg.strMsg)
        // LinkMovementMethod lets clickable spans in the parsed text receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        contentView.text = sb

        val isCurrent = UserIdChecker.isCurrentUser(msg.senderId)
        val lp = textContainer.layoutParams
            (lp as? LinearLayout.LayoutParams)?.let { params ->
                val wantedGravity = when {
                    isCurrent -> Gravity.END
                    else -> Gravity.START
                }
                // The layout params are reassigned only when the gravity actually changes, so a
                // recycled holder that keeps its side triggers no extra layout request.
                if (wantedGravity != params.gravity) {
                    params.gravity = wantedGravity
                    textContainer.layoutParams = params
                }
            }
    }

    /**
     * Before each draw, text whose measured width equals the view's minimum width is centered both
     * ways; wider text is start-aligned and vertically centered. Returning true lets the draw go
     * ahead.
     */
    class GravityPreDrawListener(val textView: AppCompatTextView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val measuredWidth = textView.measuredWidth
            textView.gravity =
                if (measuredWidth == textView.minWidth) Gravity.CENTER else Gravity.CENTER_VERTICAL or Gravity.START
            return true
        }


    }

    override fun onRecycle() {}
    /**
     * Skin-change registration is paired with onDetach, so the listener is registered only while
     * the holder's view is attached.
     */
    override fun onAttach() {
        SkinManager.getInstance(itemView.context).addListener(this)
    }

    override fun onDetach() {
        SkinManager.getInstance(itemView.context).removeListener(this)
    }
  companion object {
      const val NO_VALUE = 0

      /**
       * Bubble for messages from others: 10 dp corners, against 12 dp for the own-message bubble,
       * filled with the reds_Bg1 color pair.
       */
      fun createBubbleDrawable(holder: ChatTextViewHolder): GradientDrawable {
          return GradientDrawable().apply {
              cornerRadius = TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  10f,
                  Resources.getSystem().displayMetrics
              )
              setColor(
                  RichParserHolder.themeColor(
                      ColorR.color.reds_Bg1, ColorR.color.reds_Bg1_night
                  )
              )
          }

      }

  }
}
