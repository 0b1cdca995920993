/*
 * Drives one post's detail screen: the post body, a horizontal picture list, a reaction emoji
 * strip, the comment list, and a comment board with an emoji panel and image picking. The
 * constructor binds views, builds the adapters and helper managers, starts one lifecycleScope
 * coroutine for each view-model flow, and subscribes to RxBus events into disposables, so updates
 * reach the screen through those collectors. The board's open and close paths share replyTarget,
 * targetUser, commentDrafts and the keyboard and image flags. openCommentBoard sets the reply
 * target and restores its draft, and the outside-tap and keyboard-hide paths save the draft before
 * clearing the target. loadFeedDetail switches the post and resets lastUpdateTime so the new
 * post's updates pass the staleness check.
 */
package com.soltarex.feed.widget

import unnamed.CaseDispatcher
import app.callbacks.TouchHandler
import app.account.AccountUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.CommentCallbackHolder
import com.soltarex.common.chat.richtext.RichParserManager
import app.feed3.PostActionEvent
import app.feed3.StatusCode
import app.dispatch.ValueSupplier
import app.dispatch.DispatchFunction
import app.dispatch.ClickHandler
import app.callbacks.ChatVoiceTouchListener
import albumselect.MaterialSelectDeferredAction
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.base.widgets.R
import com.soltarex.common.config.EmojiModel
import com.soltarex.album.api.data.Item
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Poi
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.feed.R as FeedR
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding
import com.soltarex.feed.detail.adapter.FeedDetailBigPictureAdapter
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter
import com.soltarex.feed.detail.adapter.FeedDetailStateEmojiAdapter
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailPost
import com.soltarex.feed.model.FeedDetailStateResponse
import app.feed.comment.ComponentsFetcher
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailTargetCommentUser
import com.soltarex.utils.view.TopToast
import app.campus.CampusConfigUtils
import app.feed.comment.StatementPoster
import androidx.lifecycle.viewModelScope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import feed.detail.manager.CommentImageManager
import feed.detail.manager.FeedDetailStatementHandler
import feed.detail.manager.FeedGroupCardHelper
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import emoji.EmojiTask
import io.reactivex.schedulers.Schedulers
import emoji.EmojiSearchWatcher
import eventbus.RxBus
import deeplink.router.DeepLinkNavigator
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import app.ui.anim.VibrateUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.ServiceLoader
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import feed.detail.manager.DispatchRunnable2
import feed.detail.manager.FeedCommentBackgroundTaskManager
import com.google.android.material.search.DispatchingClickListener
import app.upload.SdkHelper
import manager.FeedDetailLoadingManager
import shareapi.ShareService
import switches.StatementSwitches
import verify.SchoolVerifyService

/**
 * 动态详情组件：负责详情内容、评论列表、评论板与表情面板之间的交互
 */
class FeedDetailComponent(
    @JvmField val context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val binding: FeedMapCommonComponentBinding,
    feedId: String,
    commentPlaceholder: String,
    @JvmField val isMapMode: Boolean,
    private val imageCommentEnabled: Boolean,
    @JvmField var isEditable: Boolean,
    @JvmField val pageSource: StatusCode,
) {
    var pendingDrafts: Map<String, String>? = null
    /**
     * Highest updateTime applied so far. The feedUpdateFlow collector drops any data whose
     * updateTime is not strictly greater, so a repeat with the same timestamp is ignored.
     * loadFeedDetail resets it to 0.
     */
    var lastUpdateTime = 0L

    /**
     * Replaced by each PostActionEvent with the event key converted by toLong and the event value,
     * so only the latest event is kept.
     */
    var pendingTags: Pair<Long, String>? = null

    // 回调
    @JvmField var onShowCallback: (() -> Unit)? = null
    @JvmField var onHideCallback: (() -> Unit)? = null
    /** Runs after the close button posts FeedCloseEvent (c_2 case 14). */
    @JvmField var onClose: (() -> Unit)? = null

    /** 键盘高度 */
    @JvmField var keyboardHeight = 0

    /** 表情键盘触发状态 */
    @JvmField var emojiKeyboardTriggered = false

    /** 图片相关 */
    @JvmField var imagePreviewActive = false
    /**
     * Kept in step by commentImageManager.onPickerOpen. While it is true, a keyboard hide leaves
     * the comment board open.
     */
    var isAlbumShowing = false
    private var pendingCommentImageUri: String? = null

    /**
     * Last keyboard state accepted by handleKeyboardVisibilityChange. A second report of the same
     * state returns early there.
     */
    @JvmField var keyboardVisible = false

    /** The id of the placeholder comment shown while a comment with pictures uploads. */
    @JvmField var loadingCommentId: String? = null

    /** 当前回复目标(FeedDetailCommentData or FeedDetailReplyCommentData) */
    @JvmField var replyTarget: Any? = null
    /**
     * Read by openCommentBoard for the reply hint's nickname but not set there, so a caller sets
     * it before opening the board. It is cleared together with replyTarget whenever the board
     * closes.
     */
    @JvmField var targetUser: FeedDetailTargetCommentUser? = null

    // 内部 ViewModel
    val feedViewModel: FeedDetailViewModel by lazy {
        // The three view models are plain instances created on first access and owned by this
        // component, not taken from a ViewModelStore. Their viewModelScope runs the fetch and post
        // coroutines.
        FeedDetailViewModel()
    }

    val stateViewModel: FeedDetailStateViewModel by lazy {
        FeedDetailStateViewModel()
    }

    val commentViewModel: FeedDetailCommentViewModel by lazy {
        FeedDetailCommentViewModel()
    }

    /**
     * Updated by the constructor and loadFeedDetail. performDefaultStatement passes it through
     * toLong, so it must be numeric by the time a statement is posted.
     */
    @JvmField var feedId = ""
    @JvmField var commentPlaceholder = ""
    var currentPostId = ""
    @JvmField var feedUserId = ""

    /** The post's place id (DataObservationCollector); the place page opens with it. */
    @JvmField var authorId = ""

    // RxJava 订阅管理
    @JvmField val disposables = CompositeDisposable()

    /**
     * Passed as the source argument to checkVerification, which forwards it to the verify page.
     */
    @JvmField var shareText = ""
    var commentDraftKey = ""

    /** 评论草稿，key=commentId, value=草稿内容 */
    val commentDrafts = LinkedHashMap<String, String>()

    /**
     * Computed once on first access. LazyThreadSafetyMode.NONE takes no lock, so the first access
     * must not race with another thread.
     */
    private val touchSlop by lazy(LazyThreadSafetyMode.NONE) {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    // 内部组件
    private var contentViewRef: FeedDetailDynamicLayout? = null
    /**
     * Root of the comment board. Its visibility is the open or closed state that
     * handleOutsideTouch and handleKeyboardVisibilityChange test.
     */
    @JvmField var commentBoardLayout: ConstraintLayout? = null
    /**
     * Holds keyboardBackgroundOverlay. showCommentBoard shows it and hideLoadingMask hides it, so
     * the two methods toggle the same view.
     */
    private var commentEditAreaView: View? = null
    /**
     * The state animation view starts hidden and is handed to emojiAnimator as its animation view.
     */
    private var commentLoadingView: LottieAnimationView? = null

    @JvmField var gestureDetector: GestureDetector? = null
    /**
     * Stays null unless context is an Activity, and in that case the picture list gets a null
     * adapter.
     */
    @JvmField var bigPictureAdapter: FeedDetailBigPictureAdapter? = null
    lateinit var commentAdapter: FeedDetailCommentAdapter
    lateinit var stateEmojiAdapter: FeedDetailStateEmojiAdapter
    lateinit var emojiAnimator: FeedDetailStatementHandler
    private var loadingHelper: FeedDetailLoadingManager? = null
    @JvmField var commentImageManager: CommentImageManager? = null
    @JvmField var commentLayoutHelper: FeedGroupCardHelper? = null

    /** The comment box's text parser with the emoji parser. */
    val lazyLayoutHelper: RichParserManager by lazy(DispatchFunction(this, 24) as () -> RichParserManager)

    /**
     * Order matters: views and adapters are bound first, then helpers and the image manager
     * callbacks, then the flow collectors, so each collector finds its target views and adapters
     * already set.
     */
    init {
        this.feedId = feedId
        this.commentPlaceholder = commentPlaceholder

        // 初始化动态布局，并设置地图模式标志
        contentViewRef = binding.clFeedDetailDynamicDragLayer
        // The drag layout is told about map mode before any post data reaches it.
        contentViewRef?.setIsMapMode(isMapMode)

        // 初始化评论板
        val commentBoardBinding = binding.commentBoard
        commentBoardLayout = commentBoardBinding.root
        commentEditAreaView = binding.keyboardBackgroundOverlay
        commentLoadingView = binding.lavFeedDetailStateAnim
        // The animation view stays hidden until emojiAnimator uses it.
        commentLoadingView?.visibility = View.GONE

        // 初始化底部操作栏
        val commentAreaView = commentBoardBinding.commentInput
        // Both close paths compare the hint with this exact text. They keep it, and replace any
        // other non-empty hint, such as a reply prompt, with an empty one.
        commentAreaView.hint = "说点什么…"
        val statementButton = binding.ivFeedDetailDynamicMapShareIcon
        val commentButton = binding.ivFeedDetailDynamicShareIcon
        val statementListButton = binding.ivFeedDetailDynamicMapBackIcon

        // In map mode statementButton and statementListButton show and commentButton hides.
        // Otherwise it is the reverse, so exactly one of the two button sets is visible.
        if (isMapMode) {
            commentButton.visibility = View.GONE
            statementButton.visibility = View.VISIBLE
            statementListButton.visibility = View.VISIBLE
        } else {
            commentButton.visibility = View.VISIBLE
            statementButton.visibility = View.GONE
            statementListButton.visibility = View.GONE
        }

        if (isMapMode) {
            // The listener is attached only in map mode. Outside it the button is gone and has no
            // listener.
            statementListButton.setOnClickListener(com.google.android.material.search.c_2(this, 14))
        }

        // 评论输入框监听
        commentAreaView.addTextChangedListener(SendButtonTextWatcher(this))

        // 双击手势
        gestureDetector = GestureDetector(context, DoubleTapStatementListener(this))
        val scrollView = binding.nsvFeedDetailScroll
        scrollView.setOnTouchListener(TouchHandler(this, 1))

        // 大图区域触摸
        val dataDragDistance = GestureDetector(context, DoubleTapListener(this))
        // This is the big picture list despite the variable name. Its touches go to a second
        // GestureDetector built with DoubleTapListener.
        val emojiIconRecyclerView = binding.rvFeedDetailDynamicBigPic
        emojiIconRecyclerView.setOnTouchListener(ChatVoiceTouchListener(dataDragDistance, 1))

        // 大图适配器
        if (context is Activity) {
            bigPictureAdapter = FeedDetailBigPictureAdapter(context)
            bigPictureAdapter?.doubleTapListener = BigPictureDoubleTapListener(this)
        }
        // The picture list scrolls horizontally. Its adapter is null when context is not an
        // Activity.
        emojiIconRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        emojiIconRecyclerView.adapter = bigPictureAdapter

        // 评论列表适配器
        val recyclerView = binding.rvFeedDetailDynamicComment
        commentAdapter = FeedDetailCommentAdapter(recyclerView, null)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The comment list is vertical and fed from commentsFlow by the collector below.
        recyclerView.adapter = commentAdapter
        recyclerView.setLoadMoreListener(MaterialSelectDeferredAction(this, 12) as () -> Unit)

        // Emoji Icon适配器
        stateEmojiAdapter = FeedDetailStateEmojiAdapter()
        val layoutManagerEmojiR横向 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val emojiRecycleView = binding.rvFeedDetailStateEmojiList
        emojiRecycleView.layoutManager = layoutManagerEmojiR横向
        emojiRecycleView.adapter = stateEmojiAdapter

        // emoji面板动画
        emojiAnimator = FeedDetailStatementHandler(binding, this.feedId)
        emojiAnimator?.context = context
        emojiAnimator?.animationView = commentLoadingView

        // 加载助手
        loadingHelper = FeedDetailLoadingManager(binding)

        // 群聊卡片
        commentLayoutHelper = FeedGroupCardHelper(binding)

        // 图片管理器
        val commentImageManager = CommentImageManager(context, binding, lifecycleOwner)
        // The local manager is also stored in the field, so onActivityResult and
        // resetImagePreviewState reach the same instance.
        this.commentImageManager = commentImageManager
        commentBoardBinding.imageButton.setOnClickListener(
            com.google.android.material.search.c_2(commentImageManager, 12)
        )

        // 初始化图片管理器
        commentImageManager.updateSendButtonBackground()

        // 设置ViewModel
        commentViewModel.uploadedPictures = commentImageManager
        // onActivityResult invokes this callback, so a picker result reopens the overlay and
        // brings the board to front.
        commentImageManager.onDismiss = {
            showCommentBoard()
        }
        // Keeps imagePreviewActive in step with the manager. resetImagePreviewState invokes this
        // with false.
        commentImageManager.onCommentBoardChange = { isInPreview ->
            imagePreviewActive = isInPreview
        }
        // Keeps isAlbumShowing in step with the picker, which handleKeyboardVisibilityChange
        // reads.
        commentImageManager.onPickerOpen = { entering ->
            isAlbumShowing = entering
        }

        // 开始观察 ViewModel 的 StateFlow
        lifecycleOwner.lifecycleScope.launch {
            // Each launch below starts its own coroutine in lifecycleScope, so the collectors run
            // side by side and are cancelled when the owner is destroyed.
            ToastMessageLambda(this@FeedDetailComponent).run()
        }

        lifecycleOwner.lifecycleScope.launch {
            PostDeletedObserver(this@FeedDetailComponent).observe()
        }

        lifecycleOwner.lifecycleScope.launch {
            commentViewModel.commentsFlow.collect {
                // The current total is read at the moment each list arrives. A change to the total
                // alone does not run this block.
                commentAdapter?.updateData(commentViewModel.totalCommentsFlow.value, it)
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            commentViewModel.hotCommentsFlow.collect {
                // Hot comments are applied only while the section is expanded. Emissions that
                // arrive while it is collapsed are ignored here.
                if (contentViewRef?.isHotCommentExpanded == true) {
                    contentViewRef?.initHotCommentSection(it)
                }
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            commentViewModel.isCommentEnableFlow.collect {
                contentViewRef?.isCommentEnable = it
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            ReactionResultObserver(this@FeedDetailComponent).observe()
        }

        // Reaction state is fetched once, with the constructor's id, even when that id is empty.
        // loadFeedDetail does not fetch it again.
        stateViewModel.fetchState(this.feedId)

        lifecycleOwner.lifecycleScope.launch {
            commentViewModel.hasMoreLiveCommentsFlow.collect {
                contentViewRef?.initLiveCommentSection(it)
            }
        }

        // Clicks in the reaction strip go to EmojiSelectedHandler.
        stateEmojiAdapter?.onEmojiClick = EmojiSelectedHandler(this)

        lifecycleOwner.lifecycleScope.launch {
            CommentCountCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            HasMoreCommentsLambda(this@FeedDetailComponent).run()
        }

        lifecycleOwner.lifecycleScope.launch {
            LoadMoreStateCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            ReplyListCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            SendCommentResultCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            CommentErrorCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            DeleteCommentCollector(this@FeedDetailComponent).collect()
        }

        lifecycleOwner.lifecycleScope.launch {
            DataObservationCollector(this@FeedDetailComponent).observe()
        }

        lifecycleOwner.lifecycleScope.launch {
            feedViewModel.feedUpdateFlow.collect { data ->
                if (data != null && data.updateTime > lastUpdateTime) {
                    lastUpdateTime = data.updateTime
                    contentViewRef?.update(data)
                }
            }
        }

        // setupDataObservation's block 7 (DetailDataObserverContinuation): loads the campus's reaction emoji
        lifecycleOwner.lifecycleScope.launch(block = DetailDataObserverContinuation(this, null) as suspend CoroutineScope.() -> Unit)

        lifecycleOwner.lifecycleScope.launch {
            // Each feedStatesFlow value goes to the EmojiListEmitter collector object.
            stateViewModel.feedStatesFlow.collect(EmojiListEmitter(this@FeedDetailComponent))
        }

        lifecycleOwner.lifecycleScope.launch {
            FeedStateObserver(this@FeedDetailComponent).observe()
        }

        lifecycleOwner.lifecycleScope.launch {
            // Null posts are ignored. Each non-null post opens the share path.
            feedViewModel.shareEvent.collect { post ->
                post?.let { shareFeed(it) }
            }
        }

        // 观察标签添加事件（通过 RxBus）
        disposables.add(
            RxBus.observe(PostActionEvent::class.java)
                .subscribe { event ->
                    pendingTags = event.key.toLong() to event.value
                }
        )

        // 观察评论进度事件
        disposables.add(
            RxBus.observe(FeedCommentBackgroundTaskManager.CommentUploadProgressEvent::class.java)
                .subscribe { event ->
                    val commentId = event.loadingCommentId.toString()
                    AppLogger.debug("FeedDetailComponent", "Comment upload progress event received: commentId=$commentId, progress=${event.progress}")
                    LoadingProgressUpdater(this, event).update()
                }
        )

        // 观察评论成功事件
        disposables.add(
            RxBus.observe(FeedCommentBackgroundTaskManager.CommentUploadCompleteEvent::class.java)
                .subscribe { event ->
                    AppLogger.debug("FeedDetailComponent", "Comment upload complete event received: clientContentId=${event.loadingCommentId}")
                }
        )

        // 评论编辑监听
        commentBoardBinding.commentInput.addTextChangedListener(CommentTextWatcher(this))

        // 表情按钮
        commentBoardBinding.emojiButton.setOnClickListener(ClickHandler(this, 13))

        // Emoji回调
        val emojiPanelCallbackHolder = EmojiPanelCallback(this)
        // The emoji panel gets an adapter with its recent and full lists and EmojiPanelCallback
        // for clicks. The same callback is stored on the panel so filtering can reach it.
        val emojiLayout = commentBoardBinding.emojiPanel
        val emojiBinding = emojiLayout.binding

        // 设置表情适配器数据和点击回调
        emojiBinding.emojiList.adapter =
            CommentEmojiAdapter(emojiLayout.recentItems, emojiLayout.emojiItems, emojiPanelCallbackHolder)

        // 保存引用用于过滤
        emojiLayout.emojiHandler = emojiPanelCallbackHolder
        emojiLayout.inputField = commentAreaView

        // 初始化Emoji过滤
        val searchWatcher = EmojiSearchWatcher(emojiLayout, commentAreaView)
        // Typing in the comment field also drives emoji filtering through this watcher.
        commentAreaView.addTextChangedListener(searchWatcher)

        // 加载表情数据
        val adapter = emojiBinding.emojiList.adapter as CommentEmojiAdapter?
        val emojiLoader = Observable.fromCallable(EmojiTask(adapter, 0))
        // EmojiTask runs on the io scheduler and its emitted value is discarded, so any effect
        // happens inside the task. ScopeProvider.UNBOUND never disposes it early, and failures are
        // only logged.
        emojiLoader.subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({}, { AppLogger.debug("FeedDetailComponent", "Emoji load failed: ${it.message}") })

        // 评论板按钮点击
        commentBoardBinding.sendButton.setOnClickListener(DispatchingClickListener(this, 15))

        // 评论列表回调
        commentAdapter?.textClickListener = ReplyUserClickHandler(this)
        commentAdapter?.textClickListener = CommentUserClickHandler(this)
        // Reply, blank-area, comment and reply-action clicks from the list are routed back into
        // this component.
        commentAdapter?.replyListener = SecondaryUserClickHandler(this)
        commentAdapter?.blankAreaClickListener = CommentCallbackHolder(CaseDispatcher(this, 15) as (Any?) -> Unit)
        commentAdapter?.commentClickListener = CommentActionListener(this)
        commentAdapter?.replyActionListener = ReplyActionListener(this)

        // 表态列表
        binding.tvFeedDetailDynamicDeclareText.setOnClickListener(app.dispatch.ViewClickHandler(this, 10))

        // 监听键盘显示状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.rootView.setOnApplyWindowInsetsListener(ImeInsetsListener(this))
        } else {
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        }

        // 评论板布局变化
        commentBoardLayout?.viewTreeObserver
            ?.addOnGlobalLayoutListener(CommentBoardLayoutListener(this))

        // postId 不为空时加载详情
        if (feedId.isNotEmpty()) {
            loadFeedDetail(feedId)
        }
    }

    /** The reaction action the statements are posted with (1 adds a reaction, 2 cancels one). */
    val version = 1

    fun loadFeedDetail(postId: String) {
        // lastUpdateTime is reset together with the id. Without the reset, after a post last
        // updated at 5000, a new post's first data with updateTime 3000 would be dropped by the
        // feedUpdateFlow collector.
        feedId = postId
        lastUpdateTime = 0L
        // The fetch runs in feedViewModel's scope, and its result arrives through feedUpdateFlow,
        // not as a return value.
        feedViewModel.viewModelScope.launch(block = ComponentsFetcher(feedViewModel, postId))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no image manager there is nothing to update, so the result is ignored.
        val imageManager = commentImageManager ?: return
        // Results for any other request code are ignored.
        if (requestCode != 1001) {
            return
        }

        val componentBinding = imageManager.binding
        val boardBinding = componentBinding.commentBoard
        val managerContext = imageManager.context
        val isVisible = boardBinding.root.visibility == View.VISIBLE
        AppLogger.debug(
            "FeedDetailCommentImageManager",
            "onActivityResult: requestCode=$requestCode, resultCode=$resultCode, commentBoardVisible=$isVisible"
        )
        // Only OK and CANCELED are handled. Any other result code does nothing past the log.
        when (resultCode) {
            Activity.RESULT_OK -> {
                AppLogger.debug("FeedDetailCommentImageManager", "onActivityResult: 用户确认选择图片，处理选中图片")
                if (data != null) {
                    val selected = data.getParcelableArrayListExtra<Item>("album_select_result")
                    // A null or empty selection leaves the current pictures untouched, but the
                    // overlay, focus and delayed onDismiss steps below still run.
                    if (selected != null && selected.isNotEmpty()) {
                        AppLogger.debug(
                            "FeedDetailCommentImageManager",
                            "handleSelectedCommentImages: received ${selected.size} items"
                        )
                        val selectedImages = imageManager.selectedCommentImages
                        AppLogger.debug(
                            "FeedDetailCommentImageManager",
                            "handleSelectedCommentImages: current selectedCommentImages size: ${selectedImages.size}"
                        )
                        AppLogger.debug(
                            "FeedDetailCommentImageManager",
                            "handleSelectedCommentImages: calling ensureCommentBoardVisible() first"
                        )
                        // The board is made visible before the selection changes, so the picture
                        // list it hosts is on screen when it is refreshed.
                        imageManager.ensureCommentBoardVisible()
                        // Clear then addAll replaces the previous selection instead of appending
                        // to it. Picking 2 pictures after 3 leaves 2.
                        selectedImages.clear()
                        selectedImages.addAll(selected)
                        AppLogger.debug(
                            "FeedDetailCommentImageManager",
                            "handleSelectedCommentImages: after update, selectedCommentImages size: ${selectedImages.size}"
                        )
                        // The picture row, the board (through onDismiss) and the send button are
                        // refreshed from the new selection.
                        imageManager.updateCommentPictureRecyclerView()
                        imageManager.onDismiss?.invoke()
                        imageManager.updateSendButtonBackground()
                    }
                }
                // The overlay is shown after any OK result, whether or not pictures came back.
                componentBinding.keyboardBackgroundOverlay.visibility = View.VISIBLE
                // Focus and the keyboard return only if the field had focus before the picker
                // opened.
                if (imageManager.hadFocus) {
                    boardBinding.commentInput.requestFocus()
                    (managerContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(boardBinding.commentInput, InputMethodManager.SHOW_IMPLICIT)
                }
                // hadFocus applies to one result only and is reset after every OK.
                imageManager.hadFocus = false
                // onDismiss runs again 100 ms later. When images were selected, the
                // callback therefore fires twice.
                boardBinding.root.postDelayed({
                    imageManager.onDismiss?.invoke()
                }, 100L)
            }

            // On cancel the current selection is kept and the board is reopened, with the same
            // focus restore as on OK.
            Activity.RESULT_CANCELED -> {
                AppLogger.debug("FeedDetailCommentImageManager", "onActivityResult: 用户取消相册选择，保持评论面板打开")
                imageManager.ensureCommentBoardVisible()
                componentBinding.keyboardBackgroundOverlay.visibility = View.VISIBLE
                if (imageManager.hadFocus) {
                    boardBinding.commentInput.requestFocus()
                    (managerContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(boardBinding.commentInput, InputMethodManager.SHOW_IMPLICIT)
                }
                // hadFocus is cleared on cancel too, so it never carries over to a later result.
                imageManager.hadFocus = false
                boardBinding.root.postDelayed({
                    imageManager.onDismiss?.invoke()
                }, 100L)
            }
        }
    }

    /**
     * 执行默认表态：必要时先校验认证状态，再播放首个表情的飞行动画并提交
     */
    fun performDefaultStatement() {
        // Runs in a coroutine because checkVerification suspends.
        lifecycleOwner.lifecycleScope.launch {
            // The verification check runs only while the switch is on. A false result from
            // checkVerification ends the statement before any animation or request.
            if (StatementSwitches.needVerify.value) {
                if (!checkVerification(this@FeedDetailComponent, shareText, "like")) {
                    return@launch
                }
            }
            val animator = emojiAnimator ?: return@launch
            val adapter = stateEmojiAdapter ?: return@launch
            val model = stateViewModel
            val postId = feedId
            val statementVersion = version
            val onAnimationEnd = ValueSupplier(15)
            // Only the first emoji of the strip is used. With an empty list nothing is animated or
            // posted.
            val emoji: EmojiModel? = if (adapter.emojiList.isNotEmpty()) adapter.emojiList[0] else null
            if (emoji != null) {
                val animatorBinding = animator.binding
                var centerX: Int
                var centerY: Int
                // The holder is null when position 0 is not laid out, and then the list's center
                // is used instead.
                val holder = if (adapter.itemCount > 0) {
                    animatorBinding.rvFeedDetailStateEmojiList.findViewHolderForAdapterPosition(0)
                } else {
                    null
                }
                val emojiView = holder?.itemView?.findViewById<XYImageView>(FeedR.id.iv_feed_detail_state_emoji)
                if (emojiView != null) {
                    val location = IntArray(2)
                    emojiView.getLocationOnScreen(location)
                    // The center is the view's screen position plus half its size. A view 40 wide
                    // at x 100 gives centerX 120.
                    centerX = emojiView.width / 2 + location[0]
                    centerY = emojiView.height / 2 + location[1]
                } else {
                    centerY = 0
                    centerX = 0
                }
                // 找不到表情视图时以列表中心为起点
                if (centerX == 0 && centerY == 0) {
                    val location = IntArray(2)
                    animatorBinding.rvFeedDetailStateEmojiList.getLocationOnScreen(location)
                    val listView = animatorBinding.rvFeedDetailStateEmojiList
                    centerX = listView.width / 2 + location[0]
                    centerY = location[1] + listView.height / 2
                }
                // The statements area is scrolled into view before the emoji flies from the
                // computed point.
                animator.shouldAnimate = true
                animator.scrollToStatements()
                animator.scrollToEmoji(
                    emoji, centerX, centerY
                ) {
                    // DeferredAction kind 4 and DispatchRunnable2 kind 0: 500 ms later on the panel.
                    animator.binding.rootView.postDelayed(DispatchRunnable2(0, onAnimationEnd, animator, emoji), 500L)
                }
                // The post starts right after the animation starts and does not wait for it to
                // end. postId must parse as a Long.
                model.viewModelScope.launch(block = StatementPoster(model, postId.toLong(), emoji.name, statementVersion))
                // A 50 ms vibration accompanies each posted statement.
                VibrateUtils.vibrate(XYUtilsCenter.getApplication(), 50L, 4)
            }
        }
    }

    /** Binds the post's reactions summary (FeedStateObserver). */
    fun updateUiState(state: FeedDetailStateResponse) {
        emojiAnimator?.bindState(state)
    }

    fun hideSoftInput() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token is used, so the keyboard closes whichever field in that
        // window has focus.
        inputManager.hideSoftInputFromWindow(binding.rootView.windowToken, 0)
    }

    @SuppressLint("WrongConstant")
    fun showKeyboard(editText: EditText) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT has effect only for a focused view. openCommentBoard requests focus first
        // and posts this call.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showCommentBoard() {
        // The board's own visibility is not set here. Callers such as openCommentBoard and
        // setBoardBottomMargin make it visible themselves.
        commentEditAreaView?.visibility = View.VISIBLE
        commentBoardLayout?.bringToFront()
    }

    fun saveDraft() {
        // Drafts are keyed by the reply target's id, so text typed with no target, or with any
        // other target type, is not saved.
        val replyTarget = replyTarget ?: return
        val commentText = binding.commentBoard.commentInput.text.toString()
        val commentId = when (replyTarget) {
            is FeedDetailCommentData -> replyTarget.id
            is FeedDetailReplyCommentData -> replyTarget.id
            else -> return
        }
        // Empty text removes the entry, so a cleared reply does not restore old text on the next
        // open.
        if (commentText.isNotEmpty()) {
            commentDrafts[commentId] = commentText
        } else {
            commentDrafts.remove(commentId)
        }
    }

    fun scrollToCommentBoard() {
        val targetCoords = IntArray(2)
        binding.tvFeedDetailDynamicComment.getLocationInWindow(targetCoords)
        val containerCoords = IntArray(2)
        binding.nsvFeedDetailScroll.getLocationInWindow(containerCoords)
        // Example: the comment title at window y 900 and the scroll view at y 100, with scrollY
        // 300, give a target of 300 + 800 = 1100.
        val relativeY = targetCoords[1] - containerCoords[1]
        val scrollY = binding.nsvFeedDetailScroll.scrollY + relativeY
        binding.nsvFeedDetailScroll.smoothScrollTo(0, scrollY)
    }

    fun hideLoadingMask() {
        // Hides the same overlay that showCommentBoard shows.
        commentEditAreaView?.visibility = View.GONE
    }

    /**
     * Closes the comment board when a comment is sent (the send button, DispatchingClickListener
     * case 15). Unlike an outside tap, no draft is saved and the reply target is kept: the send
     * still reads its author, and the send result (SendCommentResultCollector) resets it.
     */
    fun closeCommentPanel() {
        hideSoftInput()
        commentBoardLayout?.visibility = View.GONE
        binding.commentBoard.emojiPanel.visibility = View.GONE
        hideLoadingMask()
    }

    /** Empties the comment input once its text was taken for sending. */
    fun clearInput() {
        // Setting empty text also runs every text watcher attached in the constructor.
        binding.commentBoard.commentInput.setText("")
    }

    fun handleOutsideTouch(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is tested. Move and up events return false.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            // With no board the rect stays empty and the visibility test fails, so the method
            // returns false.
            commentBoardLayout?.getGlobalVisibleRect(rect)
            // Raw coordinates are used because getGlobalVisibleRect gives screen-space bounds.
            if (commentBoardLayout?.visibility == View.VISIBLE
                && !rect.contains(event.rawX.toInt(), event.rawY.toInt())
            ) {
                AppLogger.debug("FeedDetailComponent", "dispatchTouchEvent: 点击面板外区域，关闭评论面板")
                // The draft is saved before replyTarget is cleared, because saveDraft keys
                // the draft by that reply target and does nothing once it is null.
                saveDraft()
                hideSoftInput()
                commentBoardLayout?.visibility = View.GONE
                hideLoadingMask()
                replyTarget = null
                targetUser = null
                // Clearing focus keeps the emptied field from holding focus after the board
                // closes.
                if (context is androidx.appcompat.app.AppCompatActivity) {
                    (context as androidx.appcompat.app.AppCompatActivity).currentFocus?.clearFocus()
                }
                // A reply hint is blanked instead of being restored to the default text.
                val hint = binding.commentBoard.commentInput.hint.toString()
                if (hint != "说点什么…" && hint.isNotEmpty()) {
                    binding.commentBoard.commentInput.hint = ""
                }
                binding.commentBoard.emojiPanel.visibility = View.GONE
                // Returning true consumes the tap that closed the board.
                return true
            }
        }
        return false
    }

    fun handleKeyboardVisibilityChange(height: Int, isKeyboardVisible: Boolean) {
        // A positive height is stored even when the visible state has not changed, so the latest
        // keyboard height is kept for the next open.
        if (height > 0) {
            keyboardHeight = height
        }
        // Repeated reports of the same state change nothing else.
        if (keyboardVisible == isKeyboardVisible) {
            return
        }
        keyboardVisible = isKeyboardVisible
        val wasVisible = commentBoardLayout?.visibility == View.VISIBLE
        AppLogger.debug(
            "FeedDetailComponent",
            "handleKeyboardVisibilityChange: keyboard visible=$isKeyboardVisible, commentBoardVisible=$wasVisible, imagePreviewActive=$imagePreviewActive, isAlbumShowing=$isAlbumShowing"
        )
        if (keyboardVisible) {
            // The emoji panel and the keyboard share the space below the board, so the panel hides
            // when the keyboard shows.
            if (binding.commentBoard.emojiPanel.visibility == View.VISIBLE) {
                SdkHelper.setGone(binding.commentBoard.emojiPanel)
            }
            if (keyboardHeight > 0) {
                // The board sits on top of the keyboard. If no height has been seen yet, the
                // margin is left as it is.
                setBoardBottomMargin(keyboardHeight)
            }
            showCommentBoard()
            commentBoardLayout?.bringToFront()
        } else {
            // Branches are tested in order and only the first match runs. An emoji-button hide
            // wins over image preview, then the album, then closing a visible board.
            if (emojiKeyboardTriggered) {
                AppLogger.debug("FeedDetailComponent", "handleKeyboardVisibilityChange: 表情按钮触发的键盘隐藏，保持面板打开")
                // The flag is consumed here, so it covers exactly one keyboard hide.
                emojiKeyboardTriggered = false
                showCommentBoard()
            } else if (imagePreviewActive) {
                AppLogger.debug("FeedDetailComponent", "handleKeyboardVisibilityChange: 图片预览触发的键盘隐藏，保持面板打开")
            } else if (isAlbumShowing) {
                AppLogger.debug("FeedDetailComponent", "handleKeyboardVisibilityChange: 进入相册触发的键盘隐藏，保持面板打开")
            } else if (commentBoardLayout?.visibility == View.VISIBLE) {
                AppLogger.debug("FeedDetailComponent", "handleKeyboardVisibilityChange: 用户关闭键盘，关闭评论面板")
                // The draft is saved before replyTarget is cleared, because saveDraft looks up the
                // target.
                saveDraft()
                commentBoardLayout?.visibility = View.GONE
                hideLoadingMask()
                replyTarget = null
                targetUser = null
                val hint = binding.commentBoard.commentInput.hint.toString()
                if (hint != "说点什么…" && hint.isNotEmpty()) {
                    binding.commentBoard.commentInput.hint = ""
                }
                if (context is androidx.appcompat.app.AppCompatActivity) {
                    (context as androidx.appcompat.app.AppCompatActivity).currentFocus?.clearFocus()
                }
            } else if (binding.commentBoard.emojiPanel.visibility == View.GONE) {
                hideLoadingMask()
            }
        }
    }

    companion object {
        @JvmStatic
        fun indexOfComment(component: FeedDetailComponent, commentId: String): Int {
            // Searches only the top-level comments, not replies. It returns the first index with a
            // matching id, or -1.
            val comments = component.commentViewModel.commentsFlow.value
            for (i in comments.indices) {
                if (comments[i].id == commentId) return i
            }
            return -1
        }

        /**
         * 校验认证状态：审核中提示并返回 false，已认证返回 true，否则打开认证入口并返回 false
         */
        @JvmStatic
        suspend fun checkVerification(
            component: FeedDetailComponent, source: String, action: String
        ): Boolean {
            // A null info skips both checks and falls through to the verify page. The first
            // SchoolVerifyService found by ServiceLoader is opened. If none is registered, nothing
            // opens. Either way the result is false.
            val info = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
            // Pending is tested before success, so an info that reports both returns false after
            // the toast.
            if (info != null && info.hasVerifyPending()) {
                TopToast.show(
                    component.context,
                    component.context.getString(R.string.verify_pending_text), 0L, 12
                )
                return false
            }
            if (info != null && info.hasVerifySuccess()) {
                return true
            }
            val first = ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
            first?.openVerifyPage(component.context, action, source, false)
            return false
        }

        @JvmStatic
        fun openCommentBoard(component: FeedDetailComponent, comment: Any) {
            val editText = component.binding.commentBoard.commentInput
            // replyTarget is set first, so a later saveDraft keys this comment's text by its id.
            component.replyTarget = comment
            // The board is made visible here because showCommentBoard only handles the overlay and
            // z-order.
            component.commentBoardLayout?.visibility = View.VISIBLE
            component.showCommentBoard()
            val targetUser = component.targetUser
            when (comment) {
                is FeedDetailCommentData -> editText.hint = "回复 ${targetUser?.nickname}:"
                is FeedDetailReplyCommentData -> editText.hint = "回复 ${targetUser?.nickname}:"
            }
            // Any type other than the two comment classes falls back to an empty key.
            val commentId = when (comment) {
                is FeedDetailCommentData -> comment.id
                is FeedDetailReplyCommentData -> comment.id
                else -> ""
            }
            val draft = component.commentDrafts[commentId]
            // A saved draft is restored with the cursor at its end. Without one the field is
            // emptied, so text from another reply does not carry over.
            if (!draft.isNullOrEmpty()) {
                editText.setText(draft)
                editText.setSelection(draft.length)
            } else {
                editText.setText("")
                editText.setSelection(0)
            }
            editText.requestFocus()
            // Posting the keyboard request lets the focus change settle before showSoftInput runs.
            component.binding.rootView.post {
                component.showKeyboard(editText)
            }
        }

        @JvmStatic
        fun resizeCommentInput(component: FeedDetailComponent) {
            val ctx = component.context
            val editText = component.binding.commentBoard.commentInput
            val text = editText.text.toString()
            val availableWidth = editText.width - editText.paddingLeft - editText.paddingRight
            // Before the field is laid out its width gives no room, and the call does nothing.
            if (availableWidth <= 0) return
            try {
                // The text is measured at the field's real inner width, so wrapped lines count as
                // well as explicit line breaks.
                val layout = android.text.StaticLayout.Builder
                    .obtain(text, 0, text.length, editText.paint, availableWidth)
                    .setAlignment(android.text.Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
                val lineCount = layout.lineCount
                val minHeight = ctx.resources.getDimensionPixelSize(FeedR.dimen.widgets_dimension_52)
                var expectedHeight =
                    ctx.resources.getDimensionPixelSize(FeedR.dimen.widgets_dimension_134)
                if (lineCount <= 1) {
                    expectedHeight = minHeight
                } else {
                    // Several lines give lineHeight × lines + vertical padding, clamped between
                    // the two dimensions. With lineHeight 30, 3 lines and padding 8 + 8, that is
                    // 106 before clamping.
                    val calculated =
                        editText.lineHeight * lineCount + editText.paddingTop + editText.paddingBottom
                    expectedHeight = calculated.coerceIn(minHeight, expectedHeight)
                }
                val params = editText.layoutParams
                // Layout params are only replaced when the height changes, which avoids a new
                // layout pass on every keystroke.
                if (params.height != expectedHeight) {
                    params.height = expectedHeight
                    editText.layoutParams = params
                    editText.requestLayout()
                }
            } catch (e: Exception) {
                // 无法测量时按行数和字数估算高度
                val minHeight = ctx.resources.getDimensionPixelSize(FeedR.dimen.widgets_dimension_52)
                val maxHeight = ctx.resources.getDimensionPixelSize(FeedR.dimen.widgets_dimension_134)
                val estimatedHeight = when {
                    text.isEmpty() -> minHeight
                    // The estimate uses line and length thresholds. A single 100-character line
                    // exceeds 80, so it gets the midpoint between the minimum and maximum heights.
                    text.lines().size > 4 || text.length > 150 -> maxHeight
                    text.lines().size > 2 || text.length > 80 -> (minHeight + maxHeight) / 2
                    text.lines().size > 1 || text.length > 40 -> minHeight + (maxHeight - minHeight) / 3
                    else -> minHeight
                }
                val params = editText.layoutParams
                if (params.height != estimatedHeight) {
                    params.height = estimatedHeight
                    editText.layoutParams = params
                }
            }
        }

        @JvmStatic
        fun stripReplyPrefix(text: String): String {
            // The prefix must be 回复, a space, a name without a colon, a colon and a space. "回复 X:
            // hi " becomes "hi", and text without that prefix is returned unchanged and untrimmed.
            val matcher = Pattern.compile("^回复 [^:]+: ").matcher(text)
            return if (matcher.find()) text.substring(matcher.end()).trim() else text
        }
    }

    /**
     * 从列表中移除loading项
     */
    fun removeLoadingComment(commentId: String?) {
        if (commentId == null) return
        val comments = commentViewModel.commentsFlow.value
        // A copy is edited and handed to updateComments, so the list held by commentsFlow is not
        // changed in place.
        val list = ArrayList(comments)
        // The reply prefix is tested first because "loading_reply_" ids also start with
        // "loading_".
        val isReply = commentId.startsWith("loading_reply_")
        if (!isReply) {
            // Ids without a loading prefix are ignored.
            if (!commentId.startsWith("loading_")) return
            var loadingIndex = -1
            for (i in list.indices) {
                if (list[i].id == commentId) {
                    loadingIndex = i
                    break
                }
            }
            if (loadingIndex >= 0) {
                // Only the first top-level item with this id is removed.
                list.removeAt(loadingIndex)
                commentViewModel.updateComments(list, false)
                AppLogger.debug(
                    "FeedDetailComponent", "removeLoadingCommentItem: Removed loading primary comment with ID: $commentId"
                )
            }
            return
        } else {
            for (i in list.indices) {
                val parent = list[i]
                var loadingIndex = -1
                // Each parent's replies are searched in order, and the search stops at the first
                // parent holding the id.
                val iterator = parent.subComments.iterator()
                var j = 0
                while (iterator.hasNext()) {
                    if (iterator.next().id == commentId) {
                        loadingIndex = j
                        break
                    }
                    j++
                }
                if (loadingIndex >= 0) {
                    val subComments = ArrayList(parent.subComments).apply { removeAt(loadingIndex) }
                    // The parent is replaced by a copy with the shortened reply list, so the
                    // original object is not mutated.
                    list[i] = parent.copy(subComments = subComments)
                    commentViewModel.updateComments(list, true)
                    AppLogger.debug(
                        "FeedDetailComponent", "removeLoadingCommentItem: Removed loading reply comment with ID: $commentId from parent: ${parent.id}"
                    )
                    return
                }
            }
        }
    }

    /**
     * 重置图片预览状态
     */
    fun resetImagePreviewState() {
        // Acts only while the flag is set, so repeated calls do nothing.
        if (imagePreviewActive) {
            AppLogger.debug("FeedDetailComponent", "resetImagePreviewState: resetting image preview state")
            imagePreviewActive = false
            // The manager's callback is also invoked, and it writes false to imagePreviewActive as
            // installed in init.
            commentImageManager?.onCommentBoardChange?.invoke(false)
        }
    }

    fun setBoardBottomMargin(marginBottom: Int) {
        // The board must be non-null with FrameLayout params, otherwise this cast throws.
        val layoutParams =
            commentBoardLayout?.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = marginBottom
        commentBoardLayout?.layoutParams = layoutParams
        // Setting the margin also makes the board visible.
        commentBoardLayout?.visibility = View.VISIBLE
    }

    fun shareFeed(dataDragDistance: FeedDetailPost) {
        // The share panel opens only for an Activity context with a registered ShareService.
        // The click event below is sent in every case.
        if (context is Activity) {
            val sharePanel = ServiceLoader.load(ShareService::class.java)
                .firstOrNull()
            if (sharePanel != null) {
                sharePanel.shareFeed(
                    context as Activity, ShareFeedToChatBean(
                        postId = dataDragDistance.postId,
                        creatorId = dataDragDistance.creator.id,
                        avatar = dataDragDistance.creator.avatar,
                        image = dataDragDistance.images.getOrNull(0)?.url ?: "",
                        nickName = dataDragDistance.creator.name,
                        title = dataDragDistance.context,
                        poiInfo = dataDragDistance.poi.name + (dataDragDistance.poi.dragDistance ?: ""),
                        poiId = dataDragDistance.poi.id
                    ), FeedEditDialogHandler(this, dataDragDistance)
                )
            }
        }
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val eventType = TrackLite.TrackAction.CLICK
        // Building and sending the event holds the tracker's lock, so concurrent track calls on
        // the same tracker are serialized. The params map is sent empty.
        synchronized(tracker) {
            val event = TrackEvent().apply {
                source = TrackEvent.TrackSource.NATIVE
                pointId = 89648
                pageName = null
                elementName = "feed_share_button"
                action = eventType
                this.params = params
            }
            tracker.track(event)
        }
    }

    fun updateImageHeight(compact: Boolean) {
        val layoutParams = binding.rvFeedDetailDynamicBigPic.layoutParams
        val density = context.resources.displayMetrics.density
        // Heights are in dp and converted with the screen density, with toInt truncating. At
        // density 2.75 the compact height is 825 px and the full height is 962 px.
        layoutParams.height = ((if (compact) 300 else 350) * density).toInt()
        binding.rvFeedDetailDynamicBigPic.layoutParams = layoutParams
    }

    /**
     * Holds a post's update values with value equality over all twelve fields.
     */
    class FeedUpdateData(
        val postId: String,
        val likeCount: Int,
        val commentCount: Int,
        val emojiKey: String?,
        val poi: Poi,
        val context: String,
        val images: List<ImageModel>,
        val version: Int,
        val updateTime: Long,
        val campusId: String?,
        val schoolId: String?,
        val category: Int
    ) {
        /**
         * Fields are compared one by one. images uses List equality, so two lists are equal when
         * their elements are equal in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeedUpdateData) return false

            if (postId != other.postId) return false
            if (likeCount != other.likeCount) return false
            if (commentCount != other.commentCount) return false
            if (emojiKey != other.emojiKey) return false
            if (poi != other.poi) return false
            if (context != other.context) return false
            if (images != other.images) return false
            if (version != other.version) return false
            if (updateTime != other.updateTime) return false
            if (campusId != other.campusId) return false
            if (schoolId != other.schoolId) return false
            if (category != other.category) return false

            return true
        }

        /**
         * Combines the same twelve fields as equals with multiplier 31, and nullable fields hash
         * to 0. Objects that are equal therefore get the same hash.
         */
        override fun hashCode(): Int {
            var result = postId.hashCode()
            result = 31 * result + likeCount
            result = 31 * result + commentCount
            result = 31 * result + (emojiKey?.hashCode() ?: 0)
            result = 31 * result + poi.hashCode()
            result = 31 * result + context.hashCode()
            result = 31 * result + images.hashCode()
            result = 31 * result + version
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + (campusId?.hashCode() ?: 0)
            result = 31 * result + (schoolId?.hashCode() ?: 0)
            result = 31 * result + category
            return result
        }

        override fun toString(): String {
            return "FeedUpdateData(postId=$postId, likeCount=$likeCount, commentCount=$commentCount, emojiKey=$emojiKey, poi=$poi, context=$context, images=$images, version=$version, updateTime=$updateTime, campusId=$campusId, schoolId=$schoolId, category=$category)"
        }
    }
}
