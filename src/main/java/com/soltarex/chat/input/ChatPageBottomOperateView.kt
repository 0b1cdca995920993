/*
 * Hosts the bottom panels of a chat input area, an emoji keyboard and a plus panel, inside a
 * FrameLayout. Each panel is built on first access and added hidden. Settings given before that
 * (presenter, keyboard height, user id, input callbacks) are kept in fields and read by the lazy
 * initializers. Once a panel exists, the setters push new values straight to it. animateHeight
 * resizes the whole container, and nothing here makes a panel visible.
 */
package com.soltarex.chat.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import app.text.SpanEditCallback
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.bridge6.WrappedListener
import com.soltarex.chat.input.emojipanel.EmojiKeyboard
import com.soltarex.chat.input.pluspanel.ChatPlusView
import com.soltarex.chat.richtext.RichEditTextPro
import io.reactivex.subjects.BehaviorSubject
import chat.pluspanel.ChatPlusListPresenter

/**
 * @description: 底部表情，功能面板等区域
 */
class ChatPageBottomOperateView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 240dp is converted with the system display metrics rather than the view's context, so at
         * density 3.0 it becomes 720 px, with any fraction truncated.
         */
        @JvmField val DEFAULT_EMOJI_KEYBOARD_HEIGHT =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, Resources.getSystem().displayMetrics).toInt()
    }

    private val chatEmojiBgSubject by lazy { BehaviorSubject.create<Boolean>() }

    private val defaultEmojiKeyboardHeight by lazy { DEFAULT_EMOJI_KEYBOARD_HEIGHT }

    // Held as Lazy so it can be checked whether the keyboard was created yet
    private val emojiKeyboardLazy = lazy {
        // Built on first access from userId and the pending callbacks, then added hidden at the
        // recorded keyboard height, or the default height if none was set.
        EmojiKeyboard(userId, context).also { view ->
            view.bindCallbacks(
                    pendingEmojiListener,
                    pendingEditText,
                    pendingSendCallback,
                    pendingInputCallback,
                    pendingInputBox
            )
            this@ChatPageBottomOperateView.addView(
                    view, LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    if (keyboardHeight != 0) keyboardHeight else defaultEmojiKeyboardHeight
            )
            )
            // Hidden at creation, so reading emojiKeyboard or its height never shows the keyboard
            // by itself.
            view.visibility = View.GONE
        }
    }
    // Reading this creates and attaches the keyboard if it does not exist yet.
    val emojiKeyboard: EmojiKeyboard
        get() = emojiKeyboardLazy.value

    // Held as Lazy so it can be checked whether the panel was created yet
    private val chatPlusViewLazy = lazy {
        ChatPlusView(context).also { view ->
            plusPresenter?.let { view.setPresenter(it) }
            // The plus panel always takes the default height; keyboardHeight does not affect it.
            this@ChatPageBottomOperateView.addView(
                    view, LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    defaultEmojiKeyboardHeight
            )
            )
            view.visibility = View.GONE
        }
    }
    private val chatPlusView: ChatPlusView
        get() = chatPlusViewLazy.value

    fun obtainChatPlusView(): ChatPlusView {
        return chatPlusView
    }

    fun obtainEmojiKeyboard(): EmojiKeyboard {
        return emojiKeyboard
    }

    // Before the panel exists, the value is only stored and later applied by the lazy initializer.
    // Setting null never clears a presenter already given to a created panel.
    var plusPresenter: ChatPlusListPresenter<*>? = null
        set(value) {
            if (chatPlusViewLazy.isInitialized()) {
                value?.let { this.chatPlusView.setPresenter(it) }
            }
            field = value
        }

    // A value of 0 means no height was recorded, so the keyboard is created at the default height.
    var keyboardHeight = 0
        private set


    // Reading the height forces the keyboard to be created, but setting it does not. Setting only
    // records the value until creation.
    var emojiKeyboardHeight: Int
        get() = emojiKeyboard.layoutParams.height
        set(value) {
            if (emojiKeyboardLazy.isInitialized()) {
                emojiKeyboard.layoutParams.height = value
            }
            keyboardHeight = value
        }

    // Read once, when the keyboard is created; later changes do not reach an existing keyboard.
    var userId = ""

    // Applied to the emoji keyboard once it gets created
    private var pendingEmojiListener: WrappedListener? = null
    private var pendingEditText: SpanEditCallback? = null
    private var pendingSendCallback: WrappedListener? = null
    private var pendingInputCallback: Any? = null
    private var pendingInputBox: ((String) -> Unit)? = null

    fun animateHeight(targetHeight: Int) {
        // Requires layoutParams to be set. For example, going from 0 to 720 steps the height over
        // 80 ms, calling requestLayout on each frame.
        if (layoutParams.height != targetHeight) {
            val animator = ValueAnimator.ofInt(layoutParams.height, targetHeight)
            animator.duration = 80L
            animator.addUpdateListener { animation ->
                layoutParams.height = animation.animatedValue as Int
                requestLayout()
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                // Pins the exact target so the last frame's rounding cannot leave the height off.
                // This also runs if the animation is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    layoutParams.height = targetHeight
                    requestLayout()
                }
            })
            animator.start()
        }
    }

    fun updateEmojiKeyboard(editText: RichEditTextPro?,
                            sendCallback: WrappedListener?,
                            inputCallback: Any?,
                            inputBox: ((String) -> Unit)?) {
        if (emojiKeyboardLazy.isInitialized()) {
            // On an existing keyboard, the emoji listener slot is always passed as null.
            emojiKeyboard.bindCallbacks(
                    null,
                    editText,
                    sendCallback,
                    inputCallback,
                    inputBox
            )
        } else {
            // Stored values are overwritten on each call, so only the latest set reaches the
            // keyboard when it is built.
            pendingEmojiListener = null
            pendingEditText = editText
            pendingSendCallback = sendCallback
            pendingInputCallback = inputCallback
            pendingInputBox = inputBox
        }
    }

}
