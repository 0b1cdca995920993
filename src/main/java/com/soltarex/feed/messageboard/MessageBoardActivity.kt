/*
 * Drives a message board screen with a snapping horizontal carousel of cards above a vertical
 * comment list, a quick-emoji row, and a comment input panel that moves with the soft keyboard.
 * onCreate reads userId and cardId from the intent, sets up the three adapters, registers keyboard
 * and window-inset listeners, and launches coroutines in lifecycleScope. updateInputState takes a
 * keyboard height and visibility, reshapes the panel, moves it with setInputBottomMargin, and
 * switches between showCommentInput and updateEmptyView. The fields replyTarget, keyboardHeight,
 * inputVisible and basePaddingBottom are shared by these methods, so binding and the adapters must
 * be set up in onCreate before any of them run.
 */
package com.soltarex.feed.messageboard

import unnamed.CallbackDispatcher
import app.album.ui.UiActionHandler
import app.color.ColorHelper
import app.dispatch3.TaskRunnable
import app.album.ui.ViewFactoryCallable
import app.dispatch.ClickHandler
import android.graphics.Rect
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.messageboard.glue.ReplyActionListener
import app.messageboard.glue.CommentAdapterCallbacks
import app.messageboard.glue.CommentTextWatcher
import app.messageboard.glue.CopyTextCallback
import app.messageboard.glue.ImeInsetsListener
import app.messageboard.glue.ItemTextCallback
import app.messageboard.glue.KeyboardLayoutListener
import app.messageboard.glue.LoadMoreFunction
import app.messageboard.glue.ReplyTextCallback
import app.messageboard.glue.CanCommentObservationCoroutine
import app.messageboard.glue.CardListObservationCoroutine
import app.messageboard.glue.EmojiObservationCoroutine
import app.messageboard.glue.ActivityInvokeHandler
import app.messageboard.glue.CommentActionListener
import app.messageboard.glue.CommentTargetUserCoroutine
import app.messageboard.glue.RecyclerLoadMoreCoroutine
import app.messageboard.glue.CanCommentCollector
import app.messageboard.glue.CardListCollector
import app.messageboard.glue.CommentErrorCollector
import app.messageboard.glue.CommentListCollector
import app.messageboard.glue.CommentSendCollector
import app.messageboard.glue.DeleteCommentCollector
import app.messageboard.glue.EmojiListCollector
import app.messageboard.glue.HasMoreCollector
import app.messageboard.glue.LoadingStateCollector
import app.messageboard.glue.RefreshStateCollector
import app.messageboard.glue.ReplyListCollector
import android.graphics.drawable.GradientDrawable
import androidx.activity.viewModels
import app.util.NavigationBarUtils
import com.soltarex.common.chat.richtext.base.EmojiParser
import com.soltarex.feed.model.AboutMe
import com.soltarex.utils.view.TopToast
import kotlinx.coroutines.CoroutineScope
import uiutil.KeyboardUtils
import app.messageboard.glue.DeferredUpdateRunnable
import unnamed.ComposerUtils
import unnamed.LifecycleLogUtils
import com.google.android.material.internal.ContextUtils
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.feed.R
import com.soltarex.feed.databinding.ActivityMessageBoardBinding
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter
import com.soltarex.feed.messageboard.adapter.QuickEmojiAdapter
import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import com.soltarex.feed.model.CheckCanCommentModel
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailTargetCommentUser
import app.action.CommentCallbackHolder
import albumselect.MaterialSelectDeferredAction
import app.dispatch.DispatchingFunction
import app.dispatch.ProviderFactory
import java.util.ServiceLoader
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.predy.ActivityTracker
import red.data.platform.tracker_lite.TrackLite
import deeplink.router.DeepLinkNavigator
import tracker.TrackEvent
import tracker.Tracker
import tracker.TrackerFactory
import uiutil.KeyboardHeightListener
import uiutil.ViewUtils
import unnamed.ActionDispatcher

class MessageBoardActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Assigned in onCreate right after inflation; reading it any earlier throws, because it is a
     * lateinit property.
     */
    lateinit var binding: ActivityMessageBoardBinding
    /**
     * Computed on first read by the function object built here; getActivityRef returns this value.
     */
    val activityHolder: Lazy<MessageBoardActivity> = lazy(DispatchingFunction(this, 16) as () -> MessageBoardActivity)

    lateinit var cardMsgAdapter: CardMsgAdapter

    lateinit var commentAdapter: FeedDetailCommentAdapter

    lateinit var quickEmojiAdapter: QuickEmojiAdapter

    /**
     * Holds the comment or reply that the input is answering; showReplyInput sets it and
     * resetCommentInput clears it to null.
     */
    @JvmField var replyTarget: Any? = null

    @JvmField var targetCommentUser: FeedDetailTargetCommentUser? = null

    /**
     * Only positive heights are stored, so after the keyboard hides this keeps the last known
     * height for the next time it shows.
     */
    @JvmField var keyboardHeight: Int = 0

    /**
     * The visibility that updateInputState last applied; the show and hide branches run only when
     * a new value differs from it.
     */
    @JvmField var inputVisible: Boolean = false

    /**
     * The panel's bottom padding from the layout, captured in onCreate before any nav-bar padding
     * is added; setInputBottomMargin builds on it in both of its branches.
     */
    @JvmField var basePaddingBottom: Int = 0

    @JvmField var checkCanCommentModel: CheckCanCommentModel = CheckCanCommentModel()

    @JvmField val titleText: String = ""

    @JvmField var subtitleText: String = ""

    @JvmField var userId: String = ""

    @JvmField var cardId: String = ""

    @JvmField var extraText: String = ""

    @JvmField val schoolId: String = ""

    /**
     * Read by showReplyInput using the id of the comment or reply being answered, to restore
     * unsent text.
     */
    @JvmField val commentDrafts: MutableMap<String, String> = LinkedHashMap()
    /**
     * Activity-scoped view models, created on first access; commentViewModel and
     * getMessageBoardViewModel read them through these holders.
     */
    val viewModelHolder: Lazy<MessageBoardViewModel> = viewModels()
    val commentViewModelHolder: Lazy<FeedDetailCommentViewModel> = viewModels()

    /**
     * Passed to FeedDetailCommentAdapter in onCreate.
     */
    @JvmField val pageSize: Int = 8

    @JvmField val defaultHeight: Int = 20

    /**
     * Read in onCreate and in setInputBottomMargin when the panel needs padding above the
     * navigation bar.
     */
    val navBarHeightHolder: Lazy<Int> = lazy(MaterialSelectDeferredAction(this, 11) as () -> Int)

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must happen on one thread;
     * onCreate reads it on the main thread when it builds CardMsgAdapter.
     */
    val richParserHolder: Lazy<RichParserManager> = lazy(LazyThreadSafetyMode.NONE, ViewFactoryCallable(this, 18) as () -> RichParserManager)

    @JvmField val pendingDrafts: MutableMap<String, String> = LinkedHashMap()
    @JvmField val authorId = lazy(ProviderFactory(16))
    @JvmField val dialogContext = lazy(LoadMoreFunction(this, 1))

    // Scales each card from 0.6 at the edges up to 1.0 at the center of the list
    fun applyCarouselScale(view: RecyclerView) {
        val centerX = (view.right + view.left) / 2.0f
        val halfWidth = view.width / 2.0f
        val childCount = view.childCount
        for (index in 0 until childCount) {
            val child = view.getChildAt(index)
            val childCenterX = (child.right + child.left) / 2.0f
            // The distance is divided by half the width and capped at 1, then mapped into
            // 0.6..1.0; for example, with halfWidth 500 and a child 250 px from center, the ratio
            // is 0.5 and the scale is (1 - 0.5) * 0.4 + 0.6 = 0.8, and any child 500 px or farther
            // away gets 0.6.
            val scale = (1.0f - Math.min(1.0f, Math.abs(childCenterX - centerX) / halfWidth)) * (1.0f - 0.6f) + 0.6f
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    // 按 comment id 找到 index
    fun indexOfComment(id: String): Int {
        // Scans the current snapshot of commentsFlow in a straight line and returns the first
        // match, or -1 when the list is empty or no comment has that id.
        val list: List<FeedDetailCommentData> = commentViewModel.commentsFlow.value
        for (index in 0 until list.size) {
            if (list[index].id == id) return index
        }
        return -1
    }

    fun getMessageBoardViewModel(): MessageBoardViewModel {
        return viewModelHolder.value
    }

    fun openUserProfile(userId: String) {
        // Uses the first DeepLinkNavigator registered with ServiceLoader; when none is registered,
        // the method does nothing.
        val loader = ServiceLoader.load(DeepLinkNavigator::class.java)
        if (loader != null) {
            val navigator = loader.firstOrNull()
            if (navigator != null) {
                // The profile deep link is built from the userId argument and the schoolId field.
                navigator.openLink(
                    "campusx://rn/c-profile/main-page?userId=$userId&schoolId=$schoolId&source=",
                    this
                )
            }
        }
    }

    /**
     * Switches the panel into reply mode for the given comment or reply, restores any saved draft
     * for its id, and focuses the input.
     */
    fun showReplyInput(target: Any?) {
        val editText = this.binding.etCommentBoard
        this.replyTarget = target
        this.showCommentInput()
        if (target is FeedDetailCommentData) {
            // The hint is built from targetCommentUser, not from target, so that field should be
            // set before this is called.
            editText.hint = "\u56de\u590d " + targetCommentUser?.nickname + ":"
        } else if (target is FeedDetailReplyCommentData) {
            editText.hint = "\u56de\u590d " + targetCommentUser?.nickname + ":"
        }
        // Any target that is neither a comment nor a reply falls back to an empty id.
        val id = if (target is FeedDetailCommentData) {
            target.id
        } else if (target is FeedDetailReplyCommentData) {
            target.id
        } else {
            ""
        }
        val draft = commentDrafts[id]
        if (!draft.isNullOrEmpty()) {
            editText.setText(draft)
            // The caret goes after the restored text; for example, a 5-character draft puts the
            // selection at 5.
            editText.setSelection(draft.length)
        } else {
            editText.setText("")
            editText.setSelection(0)
        }
        editText.requestFocus()
        // Posted to the root view so the runnable runs after the current layout and focus change
        // have been handled.
        this.binding.root.post(androidx.core.widget.a_2(this, 10))
    }

    /**
     * Puts the input back in general leave-message mode, with the default hint, empty text and no
     * reply target.
     */
    fun resetCommentInput() {
        val editText = this.binding.etCommentBoard
        editText.hint = this.getString(R.string.leave_message_to_others_hint)
        editText.setText("")
        editText.setSelection(0)
        this.replyTarget = null
    }

    val commentViewModel: FeedDetailCommentViewModel
        get() = commentViewModelHolder.value

    fun getActivityRef(): MessageBoardActivity {
        return this.activityHolder.value
    }

    fun updateInputState(height: Int, visible: Boolean) {
        // Heights of zero or below are ignored, so a hide event can still pass 0 without losing
        // the remembered height.
        if (height > 0) {
            this.keyboardHeight = height
        }

        // Round the top corners of the input panel only while it is shown
        val delegate = this.binding.layoutCommentBoard.delegate
        // The uniform radius and all four corners are zeroed first, so no rounding from the
        // previous state is left over; only the top two are then set, and delegate.update()
        // applies the shape.
        delegate.radius.value = 0.0f
        val radii = delegate.cornerRadii
        radii.topLeft = 0.0f
        radii.topRight = 0.0f
        radii.bottomRight = 0.0f
        radii.bottomLeft = 0.0f
        radii.topLeft = LifecycleLogUtils.dipToPixels(1, if (visible) 16.0f else 0.0f)
        radii.topRight = LifecycleLogUtils.dipToPixels(1, if (visible) 16.0f else 0.0f)
        delegate.update()

        // Calls that repeat the current visibility only update the height and corners, so the
        // panel is not moved again and focus is not cleared again.
        if (this.inputVisible != visible) {
            this.inputVisible = visible
            if (visible) {
                val currentHeight: Int = this.keyboardHeight
                // If no keyboard height has been recorded yet, the margin stays as it is when the
                // panel is shown.
                if (currentHeight > 0) {
                    this.setInputBottomMargin(currentHeight)
                }

                this.showCommentInput()
                this.binding.layoutCommentBoard.bringToFront()
            } else {
                // Hiding reverses showCommentInput, drops the panel back to margin 0 (which adds
                // the nav-bar padding again), and clears focus from the input.
                this.updateEmptyView()
                this.setInputBottomMargin(0)
                this.binding.etCommentBoard.clearFocus()
            }
        }
    }

    /**
     * Undoes showCommentInput; the no-comment label comes back only when the comment adapter has
     * no items.
     */
    fun updateEmptyView() {
        binding.keyboardBackgroundOverlay.visibility = View.GONE
        binding.lineCommentTop.visibility = View.VISIBLE
        if (commentAdapter.itemCount == 0) {
            binding.tvNoComment.visibility = View.VISIBLE
        } else {
            binding.tvNoComment.visibility = View.GONE
        }
    }

    // Scrolls the comment list by the vertical distance between the total-comment label and the list
    fun scrollToInput() {
        val rootLoc = IntArray(2)
        binding.tvTotalComment.getLocationInWindow(rootLoc)

        val nsvLoc = IntArray(2)
        binding.rvCardMsgDetailComment.getLocationInWindow(nsvLoc)

        // If the label is at window y 900 and the list at y 300, delta is 600 and the list scrolls
        // by 600.
        val delta = rootLoc[1] - nsvLoc[1]

        // A negative delta, when the label sits above the list's top, scrolls the list the other
        // way.
        binding.rvCardMsgDetailComment.scrollBy(0, delta)
    }

    /**
     * Puts the screen in typing mode: the overlay is shown, the divider above the comments is
     * hidden, and the empty label is hidden; updateEmptyView reverses all of this.
     */
    fun showCommentInput() {
        binding.keyboardBackgroundOverlay.visibility = View.VISIBLE
        binding.lineCommentTop.visibility = View.GONE
        if (binding.tvNoComment.visibility == View.VISIBLE) {
            binding.tvNoComment.visibility = View.GONE
        }

        // bring to front
        binding.layoutCommentBoard.bringToFront()
    }

    /**
     * For example, with the keyboard open (margin 800) the padding is just basePaddingBottom; at
     * margin 0, with a 48 px nav bar and a base of 24, the padding becomes 72 so the panel stays
     * above the bar.
     */
    fun setInputBottomMargin(bottomMargin: Int) {
        val lp = binding.layoutCommentBoard.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = bottomMargin
        if (bottomMargin > 0) {
            ViewUtils.setBottomPadding(this.basePaddingBottom, binding.layoutCommentBoard)
        } else {
            ViewUtils.setBottomPadding(this.navBarHeightHolder.value + this.basePaddingBottom, binding.layoutCommentBoard)
        }

        // Setting the params again makes the margin change take effect on the next layout pass.
        binding.layoutCommentBoard.setLayoutParams(lp)
        binding.layoutCommentBoard.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fully transparent status bar; the next lines switch to dark status icons.
        window.statusBarColor = Color.TRANSPARENT

        val wc = WindowCompat.getInsetsController(window, window.decorView)
        wc.isAppearanceLightStatusBars = true

        // From API 30 on, the decor stops fitting system windows so content draws under the bars;
        // older versions get the same edge-to-edge layout through the legacy systemUiVisibility
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        val binding = ActivityMessageBoardBinding.inflate(this.getLayoutInflater())
        this.binding = binding
        this.setContentView(binding.root)

        // The original padding is captured before the nav-bar height is added, so
        // setInputBottomMargin can later switch between the two values.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            val paddingBottom = binding.layoutCommentBoard.paddingBottom
            this.basePaddingBottom = paddingBottom
            ViewUtils.setBottomPadding(this.navBarHeightHolder.value + paddingBottom, binding.layoutCommentBoard)
        } else {
            this.basePaddingBottom = binding.layoutCommentBoard.paddingBottom
        }

        this.userId = intent.getStringExtra("userId").toString()
        intent.getStringExtra("source")
        this.cardId = intent.getStringExtra("cardId").toString()

        AppLogger.debug("MessageBoardActivity", "getIntentParams:userId: ${this.userId}, cardId: ${this.cardId}")

        // This runs before CommentTextWatcher is attached further down, so clearing the text here
        // does not reach that watcher.
        this.resetCommentInput()

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which makes the cards a horizontal
        // carousel.
        val layoutManager = LinearLayoutManager(this, 0, false)
        binding.cardsRv.setLayoutManager(layoutManager)
        this.cardMsgAdapter = CardMsgAdapter(this, this.richParserHolder.value)
        binding.cardsRv.setAdapter(this.cardMsgAdapter)
        // With no item animator, adapter changes such as a new selection appear without change
        // animations.
        binding.cardsRv.setItemAnimator(null)

        // A tap scrolls smoothly to the tapped card; the snap helper then settles it, and the idle
        // callback below selects it.
        this.cardMsgAdapter.onItemClick = { position -> binding.cardsRv.smoothScrollToPosition(position) }
        this.cardMsgAdapter.onColorChanged = UiActionHandler(this, 2) as (Int, ColorHelper.ColorValue) -> Unit

        // Settles the carousel on one card at a time, so findSnapView below returns the centered
        // card.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.cardsRv)

        binding.cardsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AppLogger.debug("MessageBoardActivity", "recyclerView onScrollStateChanged: newState = $newState")
                // The selection changes only once the scroll has settled, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = pagerSnapHelper.findSnapView(layoutManager) ?: return
                    val pos = recyclerView.getChildAdapterPosition(snapView)
                    // NO_POSITION means the snapped view has no adapter position, for example while
                    // it is being removed, so the selection is left as it was.
                    if (pos != RecyclerView.NO_POSITION) {
                        cardMsgAdapter.setSelectedPosition(pos)
                        AppLogger.debug("MessageBoardActivity", "recyclerView scroll idle, centered position = $pos")
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.debug("MessageBoardActivity", "recyclerView onScrolled: dx = $dx, dy = $dy")
                // The scale is recomputed on every scroll frame, so the cards grow and shrink
                // continuously as they pass the center.
                applyCarouselScale(recyclerView)
            }
        })

        // Posted so the runnable runs after cardsRv has been laid out.
        binding.cardsRv.post(TaskRunnable(this, 14))

        binding.etCommentBoard.addTextChangedListener(CommentTextWatcher(this))

        val keyboardCallback = ActivityInvokeHandler(this, 0)

        val activity = ContextUtils.getActivity(this)
        if (activity != null) {
            val content = activity.findViewById<View>(android.R.id.content)
            if (content != null) {
                // These two flags are mutable holders shared with KeyboardHeightListener for the
                // life of that listener.
                val initialHeight = kotlin.jvm.internal.Ref.BooleanRef()
                val bottomMax = kotlin.jvm.internal.Ref.BooleanRef()
                val listener = KeyboardHeightListener(content, this, initialHeight, bottomMax, keyboardCallback)
                content.getViewTreeObserver().addOnGlobalLayoutListener(listener)
                content.getViewTreeObserver().removeOnGlobalLayoutListener(null)
            }
        }

        // On API 30 and later, window insets are delivered to the root view; older versions use a
        // global layout listener instead, and both are in addition to KeyboardHeightListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.setOnApplyWindowInsetsListener(ImeInsetsListener(this))
        } else {
            val vto = binding.root.getViewTreeObserver()
            vto.addOnGlobalLayoutListener(KeyboardLayoutListener(this, 0))
        }

        // The comment list uses a page size of 8, and its load-more and pull-to-refresh actions
        // each start work tied to this activity.
        this.commentAdapter = FeedDetailCommentAdapter(binding.rvCardMsgDetailComment, this.pageSize)
        val commentList = binding.rvCardMsgDetailComment
        commentList.setLoadMoreListener { LoadMoreFunction(this, 0).invoke() }
        commentList.setLayoutManager(LinearLayoutManager(this))
        commentList.setAdapter(this.commentAdapter)
        // The refresh coroutine runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        binding.refreshLayout.setOnRefreshListener { lifecycleScope.launch(block = RecyclerLoadMoreCoroutine(this, null) as suspend CoroutineScope.() -> Unit) }

        this.quickEmojiAdapter = QuickEmojiAdapter { ActionDispatcher(this, 9).invoke(it) }

        val emojiList = binding.rvEmojiList
        // 12 dp of padding at both ends of the emoji row, matching the 12 dp spacing between items
        // below.
        val paddingStart = LifecycleLogUtils.dipToPixels(1, 12.0f).toInt()
        val paddingEnd = LifecycleLogUtils.dipToPixels(1, 12.0f).toInt()
        emojiList.setPadding(paddingStart, emojiList.getPaddingTop(), paddingEnd, emojiList.getPaddingBottom())
        emojiList.setLayoutManager(LinearLayoutManager(emojiList.getContext(), 0, false))
        emojiList.setAdapter(this.quickEmojiAdapter)
        emojiList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val itemSpacing: Int = LifecycleLogUtils.dipToPixels(1, 12.0f).toInt()

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // The first item has no left offset, and every item gets 12 dp on its right, so
                // two neighbours end up 24 dp apart (12 on the right of one plus 12 on the left of
                // the next); a position of NO_POSITION is not 0, so it also gets the left spacing.
                outRect.left = if (position == 0) 0 else itemSpacing
                outRect.right = itemSpacing
                outRect.top = 0
                outRect.bottom = 0
            }
        })

        binding.ivBack.setOnClickListener(
            com.google.android.material.search.DispatchingClickListener(this, 13)
        )
        binding.keyboardBackgroundOverlay.setOnClickListener(ClickHandler(this, 12))
        binding.tvSendComment.setOnClickListener(
            com.google.android.material.search.g(this, 13)
        )

        val commentAdapter = this.commentAdapter
        commentAdapter.replyListener = ItemTextCallback(this)
        commentAdapter.textClickListener = CopyTextCallback(this)
        commentAdapter.textClickListener = ReplyTextCallback(this)
        commentAdapter.replyDataSource = CommentAdapterCallbacks(this)

        // The blank-area listener wraps a function object built from this activity.
        val blankClickListener = CommentCallbackHolder(CallbackDispatcher(this, 13) as (Any?) -> Unit)
        commentAdapter.blankAreaClickListener = blankClickListener

        commentAdapter.commentClickListener = CommentActionListener(this)
        commentAdapter.replyActionListener = ReplyActionListener(this)

        // Every observer is launched in lifecycleScope from onCreate, so each one keeps collecting
        // while the activity is stopped and ends only when the activity is destroyed.
        lifecycleScope.launch(block = CanCommentObservationCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch(block = EmojiObservationCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch(block = CardListObservationCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch { ReplyListCollector() }
        lifecycleScope.launch { CardListCollector() }
        lifecycleScope.launch { CommentListCollector() }
        lifecycleScope.launch { HasMoreCollector() }
        lifecycleScope.launch { LoadingStateCollector() }
        lifecycleScope.launch { RefreshStateCollector() }
        lifecycleScope.launch { CommentSendCollector() }
        lifecycleScope.launch { CommentErrorCollector() }
        lifecycleScope.launch { DeleteCommentCollector() }
        lifecycleScope.launch { EmojiListCollector() }
        lifecycleScope.launch { CanCommentCollector() }

        // Reports the created status here; onStop reports the stopped status.
        ActivityTracker.dispatchActivityStatus(
            this,
            ActivityTracker.ActivityStatus.ACTIVITY_STATUS_CREATED
        )

        val tracker: Tracker = TrackerFactory.getTracker()
        val map = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION

        // The impression event is built and sent while holding the tracker's monitor, with an
        // empty params map and no page name.
        synchronized(tracker) {
            val source: TrackEvent.TrackSource = TrackEvent.TrackSource.NATIVE
            val eventBuilder = TrackEvent()
            eventBuilder.source = source
            eventBuilder.pointId = 88540
            eventBuilder.pageName = null
            eventBuilder.elementName = "profile_impression"
            eventBuilder.action = action
            eventBuilder.params = map
            tracker.track(eventBuilder)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The engine attached to predyView, if there is one, is destroyed along with the activity.
        val engine = this.binding.predyView.predyEngine
        if (engine != null) {
            engine.destroy()
        }
    }

    override fun onStop() {
        super.onStop()
        ActivityTracker.dispatchActivityStatus(
            this,
            ActivityTracker.ActivityStatus.ACTIVITY_STATUS_STOPPED
        )
    }
}
