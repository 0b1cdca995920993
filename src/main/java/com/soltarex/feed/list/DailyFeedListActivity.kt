/*
 * Shows one day's campus feed as a scrolling list with a collapsing header image, a fading title
 * bar and a floating publish button, and reports item actions to analytics. onCreate builds the
 * view, then wires the adapter, list, refresh, state observer, bus events and clicks before the
 * first load, so the observer is already collecting when the view model reports state. Data flows
 * from DailyFeedListViewModel.uiState into the MultiTypeAdapter, while bus events either reload
 * the day or patch one post in place. Scroll callbacks share scrollY, canLoadMore and
 * isButtonAnimating with updateActionButton to decide when the button slides in or out, and some
 * animation end actions call back into updateActionButton to reconcile.
 */
package com.soltarex.feed.list

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.soltarex.feed.widget.PublishIcon
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.account.AccountUtils
import eventbus.RxBus
import app.feed.statement.FeedActionCallback
import app.campus.CampusConfigUtils
import app.feed3.PostActionEvent
import publish.PublishService
import theme.ColorResolver
import tracker.TrackEvent
import tracker.TrackerFactory
import uiutil.ViewUtils
import verify.SchoolVerifyService
import io.reactivex.disposables.CompositeDisposable

import com.drakeet.multitype.MultiTypeAdapter
import com.example.reds_color.R
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.feed.databinding.ActivityFeedDailyListBinding
import com.soltarex.feed.list.itembinder.DailyFeedItemViewBinder
import com.soltarex.feed.list.itembinder.DailyFeedLoadMoreViewBinder
import com.soltarex.feed.list.itembinder.FeedErrorViewBinder
import com.soltarex.feed.list.itembinder.FeedHeaderViewBinder
import com.soltarex.feed.list.itembinder.FeedLoadingViewBinder
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel
import com.soltarex.feed.model.DailyFeedLoadMoreItem
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedHeaderItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedLoadingItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DisplayUtils
import com.lorvodex.utils.core.ScreenUtils

import red.data.platform.tracker_lite.TrackLite

import kotlinx.coroutines.launch
import app.dispatch.DispatchFunction
import app.feed2.DailyFeedScrollAction

import java.util.HashMap
import java.util.ServiceLoader

import kotlin.math.max
import kotlin.math.min

class DailyFeedListActivity : AppCompatActivity(), FeedActionCallback {
    lateinit var binding: ActivityFeedDailyListBinding
    @JvmField var scrollY = 0
    /**
     * True from the moment a show or hide slide of ibFeed starts until its end action runs; each
     * animation path checks it first so two slides are not started on top of each other.
     */
    @JvmField var isButtonAnimating = false
    /**
     * The value stays 0 in this class, so the hide branches fire only once the watched item's
     * bottom edge has moved above the list's top.
     */
    private var scrollThreshold = 0

    /**
     * Recomputed on every scroll: true only when the list's scroll range is taller than the
     * screen; e.g. a 2000 px screen with 1800 px of content gives false, and the button logic in
     * both scroll callbacks is then skipped.
     */
    private var canLoadMore = true

    /**
     * Empty until setupData reads the "date" extra; the refresh listener, error retry and bus
     * reload read it at call time, so they use the current value.
     */
    private var dailyDate: String = ""

    companion object {
        const val ZERO = 0
    }

    val viewModel by viewModels<DailyFeedListViewModel>()

    val adapter = MultiTypeAdapter()

    private val disposables = CompositeDisposable()

    /**
     * Only its dailyId is set, from dailyDate in setupData.
     */
    private val shareBean = ShareDailyToChatBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedDailyListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val backgroundColor = ColorResolver.getColor(R.color.reds_Bg0)
        window?.navigationBarColor = backgroundColor
        ColorResolver.setStatusBarColor(this, 0)
        ColorResolver.applyStatusBarStyle(this)

        // 读取系统导航栏高度
        val resources = resources
        // Looks up the platform's navigation_bar_height dimension by name; getIdentifier returns 0
        // when it is missing, which the next line turns into a zero margin, so ibFeed sits above
        // the system navigation bar only when one is reported.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val systemNavHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else ZERO
        ViewUtils.setBottomMargin(systemNavHeight, binding.ibFeed)

        binding.ibFeed.apply {
            // 在视图树的生命周期销毁时释放组合
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublishIcon(onClick = { handlePublishClick() })
            }
        }

        // Binders are registered before the adapter is attached, and setupData runs last so the
        // uiState collector started in setupObservers is already running when loading begins.
        setupAdapter()
        setupRecyclerView()
        setupListeners()
        setupObservers()
        setupEvents()
        setupClickListeners()
        setupData()

        enableEdgeToEdge()

        // Sends one impression event each time the activity is created, through the shared track
        // helper.
        track(91107, "feed_impression", TrackLite.TrackAction.IMPRESSION)

    }

    /**
     * Maps each list model class to its binder so one adapter can mix the header, loading
     * placeholder, posts, error row and load-more footer. The error binder's retry reloads
     * dailyDate as it is at tap time.
     */
    private fun setupAdapter() {
        adapter.register(FeedHeaderItem::class.java, FeedHeaderViewBinder())
        adapter.register(FeedLoadingItem::class.java, FeedLoadingViewBinder())
        adapter.register(FeedItem::class.java, DailyFeedItemViewBinder(this, this))
        adapter.register(FeedErrorItem::class.java, FeedErrorViewBinder { loadData(dailyDate) })
        adapter.register(DailyFeedLoadMoreItem::class.java, DailyFeedLoadMoreViewBinder(DailyFeedScrollAction(this, 0)))
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this@DailyFeedListActivity)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy

                // 处理标题栏渐变效果
                val layoutManager = recyclerView.layoutManager
                // Header fade: while the item at position 0 is on screen, how far its top has
                // moved above the list (-top) sets the top bar's alpha.
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val firstChild = layoutManager.findViewByPosition(firstVisibleItemPosition)

                    if (firstVisibleItemPosition == 0 && firstChild != null) {
                        val scrollY = -firstChild.top
                        val headerHeight = firstChild.height

                        // Fades across the band from 40% to 50% of the header height; for a 500 px
                        // header, fadeStart is 200 and fadeEnd 250, so 225 px scrolled gives
                        // (225-200)/50 = 0.5 alpha, and the title shows only above 0.8, i.e.
                        // beyond 240 px.
                        val fadeStartPx = (headerHeight * 0.4f).toInt()
                        val fadeEndPx = (headerHeight * 0.5f).toInt()

                        var alpha = 0f
                        if (scrollY > 0) {
                            alpha = when {
                                scrollY < fadeStartPx -> 0f
                                scrollY >= fadeEndPx -> 1f
                                else -> (scrollY - fadeStartPx).toFloat() / (fadeEndPx - fadeStartPx).toFloat()
                            }
                        }

                        val clampedAlpha = max(0f, min(1f, alpha))
                        binding.topBg.alpha = clampedAlpha
                        binding.title.visibility = if (alpha > 0.8f) VISIBLE else GONE
                    }
                    else if (firstVisibleItemPosition > 0) {
                        // Once the header has left the screen the bar is forced opaque with the
                        // title shown; when no item is visible (position -1) neither branch
                        // changes anything.
                        binding.topBg.alpha = 1.0f
                        binding.title.visibility = VISIBLE
                    }
                }

                // Uses the accumulated field scrollY, not the header-local value computed above,
                // which is scoped to that block.
                setHeaderOffset(scrollY)

                val windowHeight = ScreenUtils.getScreenHeight(XYUtilsCenter.getApplication())
                val contentHeight = recyclerView.computeVerticalScrollRange()
                canLoadMore = windowHeight < contentHeight

                // When the content fits the screen, the floating button is left in whatever state
                // it has.
                if (!canLoadMore) return
                val lastItem = adapter.items[adapter.itemCount - 1]
                if (lastItem != null && adapter.items.size > 1) {
                    // The item just before the footer is the one watched: whether its view is laid
                    // out, visible, and where its bottom sits decides the button.
                    val view = if (adapter.itemCount >= 2) {
                        (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(adapter.itemCount - 2)
                    } else {
                        null
                    }
                    // No view means that item is not laid out, and nothing changes here;
                    // updateActionButton handles that case when scrolling stops.
                    view?.let {
                        // An attached but non-VISIBLE view counts as absent, so a hidden button
                        // slides in: it becomes VISIBLE at start and moves to -16 dp over 300 ms.
                        if (it.visibility != VISIBLE) {
                            if (binding.ibFeed.visibility == GONE && !isButtonAnimating) {
                                isButtonAnimating = true
                                binding.ibFeed.animate()
                                    .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                    .setDuration(300)
                                    .withStartAction { binding.ibFeed.visibility = VISIBLE }
                                    .withEndAction {
                                        isButtonAnimating = false
                                        // After the slide the button is re-checked against the
                                        // list, which may have moved meanwhile; updateActionButton
                                        // returns early if scrolling is still going on.
                                        updateActionButton(recyclerView)
                                    }
                            }
                        } else {
                            // Hide: slides 72 dp to the right and becomes GONE only when the
                            // animation ends, so it stays visible while it slides out.
                            if (it.bottom < scrollThreshold) {
                                if (binding.ibFeed.visibility == VISIBLE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.ibFeed.animate()
                                        .translationX(DisplayUtils.dpToPxInt(72f).toFloat())
                                        .setDuration(300)
                                        .withEndAction {
                                            binding.ibFeed.visibility = GONE
                                            isButtonAnimating = false
                                            updateActionButton(recyclerView)
                                        }
                                }
                            } else {
                                // Otherwise the watched item's bottom is still at or below the
                                // threshold, and a hidden button is brought back in.
                                if (binding.ibFeed.visibility == GONE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.ibFeed.animate()
                                        .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                        .setDuration(300)
                                        .withStartAction {
                                            binding.ibFeed.visibility = VISIBLE
                                        }
                                        .withEndAction {
                                            isButtonAnimating = false
                                            updateActionButton(recyclerView)
                                        }
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling settles, the button is reconciled, but only for content taller
                // than the screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                    updateActionButton(recyclerView)
                }
            }
        })
    }

    /**
     * Moves the background image up by the scroll offset, capped at its height; e.g. with a 300 px
     * image, offset 120 gives -120 and offset 450 gives -300, while zero or negative offsets reset
     * it to 0.
     */
    fun setHeaderOffset(offset: Int) {
        val headerHeight = binding.bgImg.height
        // 偏移量最多为头部高度，使其能完全隐藏
        val translationY = if (offset <= 0) {
            0f
        } else {
            -min(offset.toFloat(), headerHeight.toFloat())
        }
        binding.bgImg.translationY = translationY
    }

    /**
     * Settles the publish button after scrolling stops or an onScrolled slide ends; it returns
     * while the list is moving or a slide is running, so it does not start a competing animation.
     */
    fun updateActionButton(recyclerView: RecyclerView) {
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE || isButtonAnimating) return
        // getOrNull keeps lists shorter than two from throwing; size > 1 then requires a real
        // second-to-last item.
        val secondLastItem = adapter.items.getOrNull(adapter.itemCount - 2)
        if (secondLastItem != null && adapter.items.size > 1) {
            val view = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(adapter.itemCount - 2)
            val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // 倒数第二项尚未出现在屏幕中时显示按钮
            if (adapter.itemCount - 2 > lastVisibleItemPosition && view == null) {
                if (binding.ibFeed.visibility == GONE) {
                    isButtonAnimating = true
                    binding.ibFeed.animate()
                        .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                        .setDuration(300)
                        .withStartAction { binding.ibFeed.visibility = VISIBLE }
                        .withEndAction {
                            isButtonAnimating = false
                        }
                }
            }
            // When the item is laid out, the same three cases as onScrolled apply, except the end
            // actions only clear the flag and do not re-check.
            view?.let {
                if (it.visibility != VISIBLE) {
                    if (binding.ibFeed.visibility == GONE && !isButtonAnimating) {
                        isButtonAnimating = true
                        binding.ibFeed.animate()
                            .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                            .setDuration(300)
                            .withStartAction { binding.ibFeed.visibility = VISIBLE }
                            .withEndAction {
                                isButtonAnimating = false
                            }
                    }
                } else {
                    if (it.bottom < scrollThreshold) {
                        if (binding.ibFeed.visibility == VISIBLE && !isButtonAnimating) {
                            isButtonAnimating = true
                            binding.ibFeed.animate()
                                .translationX(DisplayUtils.dpToPxInt(72f).toFloat())
                                .setDuration(300)
                                .withEndAction {
                                    binding.ibFeed.visibility = GONE
                                    isButtonAnimating = false
                                }
                        }
                    } else {
                        if (binding.ibFeed.visibility == GONE && !isButtonAnimating) {
                            isButtonAnimating = true
                            binding.ibFeed.animate()
                                .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                .setDuration(300)
                                .withStartAction { binding.ibFeed.visibility = VISIBLE }
                                .withEndAction {
                                    isButtonAnimating = false
                                }
                        }
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        // Pull-to-refresh reloads the current day through loadData, which resets the list to Idle
        // before fetching.
        binding.refreshLayout.setOnRefreshListener { loadData(dailyDate) }
        binding.refreshLayout.setColorSchemeResources(R.color.reds_AlwaysBlack)
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorWhite))
    }

    private fun setupObservers() {
        // The collector is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch {
                // Every emission, including Idle which empties the list, ends with a full
                // notifyDataSetChanged because the adapter's list is replaced wholesale.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is DailyFeedListViewModel.UiState.Idle -> {
                            adapter.items = emptyList()
                        }
                        is DailyFeedListViewModel.UiState.Refreshing -> {
                            // In Refreshing the spinner is hidden and the adapter items are left
                            // as they were.
                            binding.refreshLayout.isRefreshing = false
                        }
                        is DailyFeedListViewModel.UiState.Success -> {
                            adapter.items = state.list
                            // While the Success state still carries a Loading action, the refresh
                            // spinner keeps running.
                            if (state.loadAction !is DailyFeedListViewModel.LoadAction.Loading) {
                                binding.refreshLayout.isRefreshing = false
                            }
                        }
                    }
                    // 确保适配器大小与UI状态匹配
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setupEvents() {
        // 订阅 PostActionEvent
        val postActionSubscription = RxBus
            .observe(PostActionEvent::class.java)
            .subscribe {
                // Any post action event reloads the whole day from scratch.
                loadData(dailyDate)
            }
        disposables.add(postActionSubscription)

        // 订阅 FeedUpdateEvent
        val feedUpdateSubscription = RxBus
            .observe(FeedUpdateEvent::class.java)
            .subscribe { event ->
                // 查找对应的帖子项并更新
                val currentList = ArrayList(viewModel.items)

                // Only the first FeedItem whose postId matches is patched; an id not in the list
                // leaves everything untouched.
                val itemIndex = currentList.indexOfFirst { it is FeedItem && it.post.postId == event.postId }
                if (itemIndex != -1) {
                    val newItem = currentList[itemIndex] as FeedItem
                    // The copy keeps the old emojiKey when the event carries null, but likeCount,
                    // commentCount, poi, context and images are replaced outright; images go in as
                    // a fresh mutable list.
                    val updatedPost = newItem.post.copy(
                        emojiKey = event.emojiKey ?: newItem.post.emojiKey,
                        likeCount = event.likeCount,
                        commentCount = event.commentCount,
                        poi = event.poi,
                        context = event.context,
                        images = event.images.toMutableList()
                    )
                    currentList[itemIndex] = FeedItem(updatedPost)
                    // The view model and the adapter get the same new list so later edits start
                    // from it, and only that one row is rebound.
                    viewModel.items = currentList
                    adapter.items = currentList
                    adapter.notifyItemChanged(itemIndex)
                }
            }
        // Both subscriptions are disposed in onDestroy.
        disposables.add(feedUpdateSubscription)
    }

    private fun setupClickListeners() {
        binding.icBgShadow.setOnClickListener { finish() }
        binding.ivClose.setOnClickListener { finish() }
        binding.ivShare.setOnClickListener { }
        binding.ibFeed.setOnClickListener { handlePublishClick() }
        // The history button is tracked, then the issue picker opens in the activity's lifecycle scope.
        viewModel.onDateClick = DispatchFunction(this, 19) as () -> Unit
    }

    private fun setupData(){
        // Cancels any load still running so its result cannot land after the reset.
        viewModel.loadJob?.cancel()
        viewModel.items.clear()
        // Publishing Idle makes the observer empty the adapter before the new fetch.
        viewModel.uiState.value = DailyFeedListViewModel.UiState.Idle

        // A missing extra yields an empty date, which is passed to loadFeedData unchanged.
        dailyDate = intent.getStringExtra("date") ?: ""
        viewModel.loadFeedData(dailyDate, false)

        shareBean.dailyId = dailyDate

    }
    /**
     * Reload path used by loadData: clears items and shows Idle like the no-argument overload, but
     * leaves viewModel.loadJob alone and does not reread the intent or touch shareBean.
     */
    private fun setupData(id: String ){
        viewModel.items.clear()
        viewModel.uiState.value = DailyFeedListViewModel.UiState.Idle
        viewModel.loadFeedData(id, false)
    }

    private fun loadData(id: String){
        setupData(id)
    }

    /**
     * Public entry that reloads the day currently shown.
     */
    fun loadFeedData() = loadData(dailyDate)


    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscriptions so later events no longer touch the view model or adapter.
        disposables.dispose()

    }

    /**
     * Returns the header ViewHolder only while position 0 is laid out and bound by
     * FeedHeaderViewBinder; it is null when the header has scrolled away or the layout manager is
     * not linear.
     */
    fun findHeaderHolder(): FeedHeaderViewBinder.ViewHolder? {
        // 找到 RecyclerView 的 LayoutManager
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager

        // 获取当前位置为 0 的 View (即 Header)
        val headerView = layoutManager?.findViewByPosition(ZERO)

        // 返回该 View 对应的 ViewHolder
        return if (headerView != null) {
            val viewHolder: RecyclerView.ViewHolder = binding.recyclerView.getChildViewHolder(headerView)
            if (viewHolder is FeedHeaderViewBinder.ViewHolder) {
                viewHolder
            } else {
                null
            }
        } else {
            null
        }
    }

    fun handlePublishClick() {
        // 检查用户是否已认证
        val authSchool = viewModel.lazyDiffCallback.value.getBoolean(
            "isVerified",
            false
        )

        if (authSchool) {
            launchPublish()
        } else {
            lifecycleScope.launch {
                // 判断用户的认证状态
                val info = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
                when {
                    // 如果已经认证过了，直接进入发布界面
                    info?.hasVerifySuccess() == true -> {
                        launchPublish()
                    }
                    // 如果待认证
                    info?.hasVerifyPending() == true -> {
                        // Pending and unverified users both go to the verification page, with the
                        // flag telling it which case applies.
                        openPostPage(true)
                    }
                    // 如果未认证
                    else -> {
                        openPostPage(false)
                    }
                }
            }
        }
    }

    private fun openPostPage(isPending: Boolean) {
        // The verification page comes from the first SchoolVerifyService found by ServiceLoader;
        // with no provider the click does nothing, and a missing school id is passed as an empty
        // string.
        val service = ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
        if (service != null) {
            val schoolId = AccountUtils.getSchoolInfo()?.schoolId ?: ""
            service.openVerifyPage(this, "post", schoolId, isPending)
        }
    }

    private fun launchPublish() {
        // The click is tracked even when no PublishService provider is found and no page opens.
        ServiceLoader.load(PublishService::class.java).firstOrNull()?.openPublish(this)
        track(92407, "feed_post_button", TrackLite.TrackAction.CLICK)
    }

    /**
     * Builds one TrackEvent for this page with an empty params map; creation and dispatch run
     * while holding the tracker's monitor, so they are serialized with other code that locks the
     * same tracker instance.
     */
    private fun track(pointId: Int, elementName: String, action: TrackLite.TrackAction) {
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = pointId
            event.pageName = "campus_daily_page"
            event.elementName = elementName
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun finish() {
        super.finish()
        // Every close, including both close buttons, slides the page out toward the top while the
        // screen underneath stays in place.
        overridePendingTransition(
            com.soltarex.utils.R.anim.stay,
            com.soltarex.utils.R.anim.slide_out_top
        )
    }

    /**
     * Each of these callbacks only records a click event for this page; the point id and element
     * name passed in are what tell the events apart.
     */
    override fun onRetry() {
        track(91110, "feed_content_cmment_button", TrackLite.TrackAction.CLICK)
    }

    override fun onRefresh() {
        track(91376, "feed_profile_picture", TrackLite.TrackAction.CLICK)
    }

    override fun onDetailClick() {
        track(91112, "feed_content_card", TrackLite.TrackAction.CLICK)
    }

    override fun onDismiss() {
        track(91111, "feed_content_reaction_button", TrackLite.TrackAction.CLICK)
    }

    override fun getSource(): String {
        return "8"
    }
}
