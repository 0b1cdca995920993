/*
 * Implements a chat input bar as a LinearLayout that inflates its own layout and reacts to text
 * edits, button clicks, soft-keyboard height changes and the host activity's lifecycle. Text
 * changes swap the plus button and the send button with short alpha fades and move the emoji
 * button's constraints. Clicks and keyboard-height events go to a lazily created
 * InputStateMachine, which is built with this box and calls back into toggleEmojiPanel,
 * togglePlusPanel and updateKeyboardHeight to resize the bottom panel. Heights above 5 are saved
 * to a key-value store, and while paused, reports of the keyboard opening are ignored. The
 * companion object shows and hides the quote view.
 */
package com.soltarex.chat.input

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge6.WrappedListener
import app.album.select.EventCallback
import app.preview.SwitchFunction1
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ImInputBoxBinding
import com.soltarex.chat.richtext.RichEditTextPro
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.common.chat.richtext.base.EmojiParser
import com.soltarex.common.chat.richtext.base.MentionRichText
import com.soltarex.entitys.chat.MojiTab
import com.uber.autodispose.ScopeProvider
import chat.pluspanel.ChatPlusListPresenter
import app.chat.display.AlphaFadeListener
import app.chat.display.FadeAnimators
import app.chat.display.ImEventTracker
import app.chat.input.InputBoxListener
import app.chat.input.InputClickSource
import app.chat.input.InputPanelState
import app.chat.input.InputStateMachine
import app.chat.input.VoiceTouchListener
import keyboard.InputPopup
import keyboard.KeyboardHeightListener
import app.monitor.MiscUtils
import theme.ColorResolver
import rx.ViewClickUtils
import view.rx.ViewTouchObservable
import storage.KvStore
import app.lottie.bridge.TaskRunner
import app.text.filter.MaxLengthFilter
import app.upload.SdkHelper
import uiutil.ViewUtils
import unnamed.LifecycleLogUtils
import app.album.select.CaptureLambda
import app.dispatch.ResultCallback

/**
 * The view is its own TextWatcher, click listener and keyboard-height listener, so all three event
 * streams read and write the same fields below; binding is assigned in init before any listener is
 * registered.
 */
class IMInputBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KeyboardHeightListener, View.OnClickListener,
    TextWatcher {

    /**
     * Assigned once in init from the layout inflated into this view; every method reaches its
     * child views through it.
     */
    @JvmField
    val binding: ImInputBoxBinding

    // Set at the end of init; still null when handed to the bottom panel.
    private var noopCallback: ((String) -> Unit)? = null

    /**
     * Animation durations in milliseconds. When the send button fades out, the plus button's
     * fade-in is delayed by the 50 ms hide duration, so the hide ends before the 150 ms show
     * begins.
     */
    private val heightAnimDuration: Long = 80
    private val alphaShowDuration: Long = 150
    private val alphaHideDuration: Long = 50
    private val popupAnimDuration: Long = 200
    private val menuKeyboardAnimDuration: Long = 150
    /**
     * Read-only accessors that return the private durations above unchanged.
     */
    val DEFAULT_ANIM_HEIGHT_DURATION: Long get() = heightAnimDuration
    val DEFAULT_ANIM_ALPHA_SHOW_DURATION: Long get() = alphaShowDuration
    val DEFAULT_ANIM_ALPHA_HIDE_DURATION: Long get() = alphaHideDuration
    val DEFAULT_ANIM_POPUP_LL_DURATION: Long get() = popupAnimDuration
    val DEFAULT_ANIM_MENU_KEYBOARD_DURATION: Long get() = menuKeyboardAnimDuration

    /**
     * Last height passed to onKeyboardHeightChanged, including zero or negative values reported
     * when the keyboard closes.
     */
    var keyboardHeight: Int = 0

    /** The send button's alpha as the chat screens last set it (0.4 while a reply is awaited). */
    var sendButtonAlpha: Float = 1f

    /** The voice button's alpha as the chat screen last set it (0.4 while dimmed). */
    var voiceAlpha: Float = 1f
    /**
     * Subtracted from each opening height. It is only set in the closing branch, to a value of 0
     * or below, so a close reported as 0 followed by an open of 800 passes 800 to
     * updateKeyboardHeight.
     */
    private var baseKeyboardHeight: Int = 0
    /**
     * Snapshot taken in beforeTextChanged so onTextChanged can compare it with the line count
     * after the edit.
     */
    private var lineCount: Int = 1
    /**
     * Set by the lifecycle observer on pause and resume. It stays false when the context is not an
     * Activity.
     */
    private var isPaused: Boolean = false
    /**
     * Passed to FadeAnimators on every swap; nothing in this class changes it from 1.0.
     */
    private var animSpeed: Float = 1.0f

    val inputEditText: RichEditTextPro get() = binding.inputTextView

    /**
     * True while the send button is the visible one. It makes the swap run only when the text
     * crosses between blank and non-blank, not on every keystroke.
     */
    private var sendButtonShown: Boolean = false
    /**
     * Both swap animators are kept so they can be cancelled before an opposite swap starts.
     * Otherwise a half-finished fade could keep updating the button alpha.
     */
    private var plusButtonAnimator: ValueAnimator? = null
    private var sendButtonAnimator: ValueAnimator? = null

    @JvmField
    var inputListener: InputBoxListener? = null
    /**
     * Called from onTextChanged when a single '@' has just been typed.
     */
    var onAtSymbolInputListener: (() -> Unit)? = null

    // The group chat screen's input box (set by GroupChatActivity).
    private var groupMode: Boolean = false

    fun setGroupMode(groupMode: Boolean) {
        this.groupMode = groupMode
    }
    /**
     * Created on the first ON_RESUME only; on ON_DESTROY its host is cleared and it is dismissed.
     */
    var inputPopup: InputPopup? = null
    /**
     * The setter also hands the presenter to the panel, so the panel and this box always refer to
     * the same presenter.
     */
    var chatPlusPresenter: ChatPlusListPresenter<*>? = null
        set(value) {
            field = value
            binding.panel.plusPresenter = value
        }

    /**
     * Lazy, so the state machine is built on first use rather than while init is still running and
     * before binding exists.
     */
    private val inputStateMachine = lazy {
        InputStateMachine(this)
    }

    private fun getInputStateMachine(): InputStateMachine {
        return inputStateMachine.value
    }

    /**
     * A height of 0 or less means the keyboard closed. If the emoji or plus panel is the current
     * state, that panel is shown at its own height with no delay instead of collapsing to zero;
     * otherwise the panel is animated to 0. A positive height while paused is dropped before
     * keyboardHeight is updated. A positive height otherwise notifies the listener, puts the state
     * machine into the input-field state and resizes the panel.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        if (height > 0 && isPaused) {
            return
        }
        if (height <= 0) {
            val machine = getInputStateMachine()
            val state = machine.panelState
            when (state) {
                InputPanelState.EMOJI_KEYBOARD -> machine.inputBox.toggleEmojiPanel(0, true)
                InputPanelState.PLUS_KEYBOARD -> machine.inputBox.togglePlusPanel(0, true)
                else -> {
                    machine.inputBox.updateKeyboardHeight(0)
                }
            }
            baseKeyboardHeight = height
        } else {
            inputListener?.onKeyboardHidden()
            getInputStateMachine().handleClick(InputClickSource.CLICK_INPUT_FIELD)
            updateKeyboardHeight(height - baseKeyboardHeight)
        }
        keyboardHeight = height
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Records the line count before the framework applies the edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lineCount = binding.inputTextView.lineCount
    }

    /**
     * Blank text counts as empty because isNullOrBlank is used, so typing only spaces keeps the
     * plus button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val b = binding
        val text = b.inputTextView.text?.toString()
        val hasText = !text.isNullOrBlank()
        val plusBtn = b.plusBtn
        if (hasText) {
            if (!sendButtonShown) {
                plusButtonAnimator?.cancel()
                sendButtonAnimator?.cancel()
                plusButtonAnimator = FadeAnimators.animateFade(
                    b.sendBtn,
                    true,
                    alphaShowDuration,
                    alphaHideDuration,
                    animSpeed
                )
                // The plus button is faded only while it is enabled; updateSendButtonLayout(false)
                // disables it and so turns off this fade.
                if (plusBtn.isEnabled) {
                    sendButtonAnimator = FadeAnimators.animateFade(
                        b.plusBtn,
                        false,
                        alphaHideDuration,
                        0L,
                        animSpeed
                    )
                }
                sendButtonShown = true
                updateRedDot(false)
                // Gone rather than invisible, so the plus button gives up its space and the emoji
                // button can move next to the send button.
                SdkHelper.setGone(plusBtn)
                val emojiBtn = b.emojiBtn
                // Anchors the emoji button between the input and the send button with a 12 dp end
                // margin. These are the same constraints as updateSendButtonLayout(false).
                val lp = emojiBtn.layoutParams as ConstraintLayout.LayoutParams
                lp.startToEnd = R.id.inputTextView
                lp.endToStart = R.id.sendBtn
                lp.bottomToBottom = R.id.inputTextView
                lp.topToTop = R.id.inputTextView
                lp.marginEnd = LifecycleLogUtils.dipToPixels(1, 12f).toInt()
                emojiBtn.layoutParams = lp
            }
        } else {
            if (sendButtonShown) {
                plusButtonAnimator?.cancel()
                sendButtonAnimator?.cancel()
                // The plus button comes back only if it is enabled. updateSendButtonLayout(true)
                // makes it visible again and moves the emoji button back next to R.id.line with a
                // 6 dp margin.
                if (plusBtn.isEnabled) {
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.duration = alphaShowDuration
                    animator.addUpdateListener(AlphaFadeListener(plusBtn, true))
                    animator.startDelay = alphaHideDuration
                    animator.start()
                    sendButtonAnimator = animator
                    updateSendButtonLayout(true)
                }
                val animator = ValueAnimator.ofFloat(1f, 0f)
                animator.duration = alphaHideDuration
                animator.addUpdateListener(AlphaFadeListener(b.sendBtn, false))
                animator.startDelay = 0
                animator.start()
                plusButtonAnimator = animator
                sendButtonShown = false
                // The dot returns only if a presenter item asks for it and the send button is not
                // visible (see updateRedDot).
                updateRedDot(true)
            }
        }
        // Keeps the snapshot in line with the text after the edit.
        if (lineCount != b.inputTextView.lineCount) {
            lineCount = b.inputTextView.lineCount
        }
        // Fires only for a one-character insert whose character is '@'; getOrNull guards against a
        // start beyond the text. Typing "hi @" gives start 3 and count 1 and fires, while pasting
        // "@bob" gives count 4 and does not.
        if (count == 1 && start >= 0 && s?.getOrNull(start) == '@') {
            onAtSymbolInputListener?.invoke()
        }
    }

    /**
     * Order matters: inflate, then bind, before any view is configured. The input gets a
     * MaxLengthFilter built from 1000 and a string resource formatted with 1000.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.im_input_box, this)
        binding = ImInputBoxBinding.bind(this)
        val filters = arrayOf<InputFilter>(
            MaxLengthFilter(1000, context.getString(R.string.im_chat_max_length_content_toast, 1000))
        )
        binding.inputTextView.apply {
            setFilters(filters)
            setSelectNotCleanFocusMode(true)
            // A new parser manager is stored on the input. The emoji parser is registered first,
            // then a mention parser built over the input's atUserInfos.
            RichParserManager(getContext()).also { parserManager = it }
                .registerParser(EmojiParser(getContext(), 0))
            parserManager.registerParser(MentionRichText(atUserInfos))
            // The box watches its own input, so onTextChanged runs for every edit, including edits
            // made in code.
            addTextChangedListener(this@IMInputBox)
            // Touch events from the input are subscribed with ScopeProvider.UNBOUND, so the
            // subscription is not tied to a lifecycle scope.
            ViewClickUtils.subscribeAutoDisposeWithError(
                ViewTouchObservable(
                    this, SwitchFunction1(6) as (MotionEvent) -> Boolean
                ), ScopeProvider.UNBOUND, EventCallback(9) as (MotionEvent) -> Unit, ResultCallback(8) as (Throwable) -> Unit
            )
        }
        binding.sendBtn.setOnClickListener(this)
        binding.plusBtn.setOnClickListener(this)
        binding.emojiBtn.setOnClickListener(this)
        binding.voiceIv.setOnClickListener(this)
        // Hands the panel the input view, this box wrapped in a listener and the callback field,
        // which is still unset at this point.
        binding.panel.updateEmojiKeyboard(
            binding.inputTextView,
            WrappedListener(this),
            MiscUtils(),
            noopCallback
        )
        val voiceTouchListener = VoiceTouchListener(this)
        binding.chatVoiceBar.setOnTouchListener(voiceTouchListener)
        // No observer is added when the context is not an Activity. In that case isPaused never
        // changes and inputPopup stays null.
        val activityContext = context as? Activity
        if (activityContext != null) {
            val lifecycleOwner = ViewUtils.findLifecycleOwner(activityContext)
            lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            isPaused = false
                            // The null check makes the popup a one-time creation even though
                            // ON_RESUME fires on every return to the screen.
                            if (inputPopup == null) {
                                val popup = InputPopup(activityContext)
                                inputPopup = popup
                                popup.host = this@IMInputBox
                                // Posted to run after the current message on the view's queue
                                // rather than inside the lifecycle callback.
                                post(TaskRunner(this@IMInputBox, 7))
                            }
                        }
                        Lifecycle.Event.ON_PAUSE -> {
                            isPaused = true
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            inputPopup?.host = null
                            inputPopup?.apply {
                                host = null
                                dismiss()
                            }
                        }
                        else -> {}
                    }
                }
            })
        }
        noopCallback = { }
    }

    /**
     * The panel is always animated to newHeight, but only values above 5 are stored as the emoji
     * keyboard height and persisted. A close with 0 therefore keeps the last open height, for
     * example 780, for the next emoji panel.
     */
    fun updateKeyboardHeight(newHeight: Int) {
        val b = binding
        b.panel.animateHeight(newHeight)
        if (newHeight > 5) {
            b.panel.emojiKeyboardHeight = newHeight
            KvStore.getDefault().putInt2("im_keyboard_height", newHeight)
        }
    }

    /**
     * Flips the voice bar, then reads its visibility back to choose the rest. The input is made
     * invisible rather than gone, so it keeps its layout space, and the icon shows a keyboard
     * while the voice bar is up.
     */
    fun toggleVoiceInput() {
        val b = binding
        val voiceBar = b.chatVoiceBar
        SdkHelper.setVisibleIf(
            voiceBar,
            !SdkHelper.isVisible(voiceBar),
            null
        )
        val showVoice = SdkHelper.isVisible(b.chatVoiceBar)
        if (showVoice) {
            SdkHelper.setInvisible(b.inputTextView)
            inputListener?.onInputFocused()
        } else {
            SdkHelper.setVisible(b.inputTextView)
        }
        val resId = if (SdkHelper.isVisible(b.chatVoiceBar)) {
            R.drawable.im_chat_keyboard
        } else {
            R.drawable.im_chat_voice_ic
        }
        val drawable = ColorResolver.getDrawable(resId)
        b.voiceIv.setImageDrawable(drawable)
    }

    fun onOtherInputClick() {
        getInputStateMachine().handleClick(InputClickSource.CLICK_OTHER)
    }

    /**
     * true makes the plus button visible and enabled and anchors the emoji button before R.id.line
     * with 6 dp. false hides and disables the plus button and anchors the emoji button before
     * sendBtn with 12 dp.
     */
    fun updateSendButtonLayout(showSend: Boolean) {
        val b = binding
        SdkHelper.setVisibleIf(b.plusBtn, showSend, null)
        b.plusBtn.isEnabled = showSend
        val emojiBtn = b.emojiBtn
        if (!showSend) {
            val lp = emojiBtn.layoutParams as ConstraintLayout.LayoutParams
            lp.startToEnd = R.id.inputTextView
            lp.endToStart = R.id.sendBtn
            lp.bottomToBottom = R.id.inputTextView
            lp.topToTop = R.id.inputTextView
            lp.marginEnd = LifecycleLogUtils.dipToPixels(1, 12f).toInt()
            emojiBtn.layoutParams = lp
        } else {
            val lp = emojiBtn.layoutParams as ConstraintLayout.LayoutParams
            lp.startToEnd = R.id.inputTextView
            lp.endToStart = R.id.line
            lp.bottomToBottom = R.id.inputTextView
            lp.topToTop = R.id.inputTextView
            lp.marginEnd = LifecycleLogUtils.dipToPixels(1, 6f).toInt()
            emojiBtn.layoutParams = lp
        }
    }

    /**
     * Showing animates the panel to its stored emoji keyboard height, fades the keyboard in after
     * the delay, switches the icon to the keyboard image and focuses the input. Hiding only fades
     * the view out and restores the icon; it does not change the panel height.
     */
    fun toggleEmojiPanel(delay: Long, show: Boolean) {
        val b = binding
        if (show) {
            val keyboardHeight = b.panel.emojiKeyboardHeight
            b.panel.animateHeight(keyboardHeight)
            val panel = b.panel
            val emojiKeyboard = panel.emojiKeyboard
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = alphaShowDuration
            animator.addUpdateListener(AlphaFadeListener(emojiKeyboard, true))
            animator.startDelay = delay
            animator.start()
            val drawable = ColorResolver.getDrawable(R.drawable.im_chat_keyboard)
            b.emojiBtn.setImageDrawable(drawable)
            b.inputTextView.requestFocus()
            inputListener?.onKeyboardHidden()
        } else {
            val emojiKeyboard = b.panel.obtainEmojiKeyboard()
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = alphaHideDuration
            animator.addUpdateListener(AlphaFadeListener(emojiKeyboard, false))
            animator.startDelay = delay
            animator.start()
            val drawable = ColorResolver.getDrawable(R.drawable.im_select_emoji)
            b.emojiBtn.setImageDrawable(drawable)
        }
    }

    /**
     * The presenter is told the new visibility first. Showing sizes the panel from the plus view's
     * layout height; hiding only fades the view out.
     */
    fun togglePlusPanel(delay: Long, show: Boolean) {
        chatPlusPresenter?.setVisible(show)
        val b = binding
        val chatPlusView = b.panel.obtainChatPlusView()
        if (show) {
            val targetHeight = chatPlusView.layoutParams.height
            b.panel.animateHeight(targetHeight)
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = alphaShowDuration
            animator.addUpdateListener(AlphaFadeListener(chatPlusView, true))
            animator.startDelay = delay
            animator.start()
            inputListener?.onKeyboardHidden()
        } else {
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = alphaHideDuration
            animator.addUpdateListener(AlphaFadeListener(chatPlusView, false))
            animator.startDelay = delay
            animator.start()
        }
    }

    /**
     * The dot is shown only when show is true, a presenter exists, one of its items has showRedDot
     * set and the send button is not visible; a null presenter gives false.
     */
    fun updateRedDot(show: Boolean) {
        val plusRedDot = binding.plusRedDot
        val shouldShow = if (show) {
            val presenter = chatPlusPresenter
            presenter?.items?.any { it.showRedDot } == true &&
                !SdkHelper.isVisible(binding.sendBtn)
        } else false
        SdkHelper.setVisibleIf(plusRedDot, shouldShow, null)
    }

    /**
     * Requests focus before asking for the soft keyboard. The literal flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    fun showKeyboard() {
        val b = binding
        b.inputTextView.requestFocus()
        val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
        inputMethodManager.showSoftInput(b.inputTextView, 1)
    }

    /**
     * Routes each button to the state machine or listener. For the plus button, the tracked event
     * id and name depend on whether the presenter reports a non-empty page tag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.plusBtn -> {
                getInputStateMachine().handleClick(InputClickSource.CLICK_PLUS_BUTTON)
                updateRedDot(false)
                val hasPageTag = chatPlusPresenter?.getPageTag()?.isNotEmpty() == true
                if (hasPageTag) {
                    ImEventTracker.trackClick(89636, "group_chat_add_button")
                } else {
                    ImEventTracker.trackClick(89626, "chat_add_button")
                }
            }
            R.id.emojiBtn -> {
                getInputStateMachine().handleClick(InputClickSource.CLICK_EMOJI_BUTTON)
                inputListener?.onSendClicked()
            }
            R.id.sendBtn -> {
                // A null text is sent as an empty string; the listener receives the full text with
                // a second argument of 1.
                val text = binding.inputTextView.text?.toString() ?: ""
                inputListener?.onInsertText(text, 1)
            }
            R.id.voiceIv -> {
                getInputStateMachine().handleClick(InputClickSource.CLICK_VOICE_BUTTON)
            }
        }
    }

    /**
     * Goes through obtainEmojiKeyboard rather than the emojiKeyboard property used when showing
     * the panel.
     */
    fun setCustomEmojiTab(tabs: List<MojiTab>) {
        binding.panel.obtainEmojiKeyboard().setCustomEmojiTab(tabs)
    }

    companion object {
        const val NOOP_VALUE = 0

        @JvmStatic
        fun showQuote(inputBox: IMInputBox, quotedText: String) {
            val stubRoot = inputBox.binding.quoteViewStub
            val chatQuoteView = stubRoot.findViewById<TextView>(R.id.chatQuoteView)
            chatQuoteView.text = quotedText
            inputBox.getInputStateMachine().handleClick(InputClickSource.CLICK_INPUT_FIELD)
            inputBox.inputListener?.onKeyboardHidden()
            val stub = inputBox.binding.quoteViewStub
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 150
            animator.addUpdateListener(AlphaFadeListener(stub, true))
            animator.startDelay = 0
            animator.start()
            val cancelBtn = stubRoot.findViewById<View>(R.id.cancelQuoteView)
            cancelBtn.setOnClickListener(app.dispatch.ViewClickHandler(inputBox, 6))
        }

        @JvmStatic
        fun hideQuote(inputBox: IMInputBox) {
            val b = inputBox.binding
            SdkHelper.setVisibleIf(
                b.quoteViewStub,
                false,
                CaptureLambda(3, inputBox, "")
            )
            val stub = b.quoteViewStub
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = 50
            animator.addUpdateListener(AlphaFadeListener(stub, false))
            animator.startDelay = 0
            animator.start()
            val chatQuoteView = stub.findViewById<TextView>(R.id.chatQuoteView)
            chatQuoteView?.text = ""
        }
    }
}
