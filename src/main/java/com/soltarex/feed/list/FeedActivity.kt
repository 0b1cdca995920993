/*
 * Hosts the campus feed: it inflates the layout, colours the system bars, and puts the category
 * pages into a ViewPager2 that the user cannot swipe. onCreate starts the view model collectors
 * and wires clicks and RxBus subscriptions. It then resolves which school to show and triggers the
 * first feed load and notification fetch. The page view model is shared with helper classes
 * (FeedNotificationFetcher, ObserveTabsCollector, FeedResultHandler, SchoolInfoTagsLoader) that
 * receive this activity or the view model, while RxBus subscriptions live in one
 * CompositeDisposable cleared in onDestroy.
 */
package com.soltarex.feed.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.feed.async.FeedNotificationFetcher
import com.example.reds_color.R as RedsColorR
import com.soltarex.feed.databinding.ActivityFeedBinding
import com.soltarex.feed.list.adapter.FeedPageAdapter
import com.soltarex.feed.list.viewmodel.FeedPageViewModel
import com.soltarex.feed.model.CampusState
import com.soltarex.utils.R as UtilsR
import tracker.TrackEvent
import tracker.TrackerFactory
import eventbus.RxBus
import theme.ColorResolver
import app.account.AccountUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.monitor.MiscUtils
import red.data.platform.tracker_lite.TrackLite
import app.feed3.FeedEvent
import app.tracker.TrackEventType
import uiutil.DebouncedClickListener
import app.feed2.FeedResultHandler
import app.feed2.ObserveTabsCollector
import com.soltarex.common.school.SchoolInfoViewModel
import app.feed2.SchoolInfoTagsLoader
import io.reactivex.disposables.CompositeDisposable

class FeedActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and read with !! afterwards, so any access before onCreate throws.
     */
    var binding: ActivityFeedBinding? = null

    val feedViewModel by viewModels<FeedPageViewModel>()

    /** The school picker's recommended schools (SchoolInfoTagsLoader). */
    val schoolInfoViewModel: Lazy<SchoolInfoViewModel> = viewModels<SchoolInfoViewModel>()

    // ViewPager2 适配器
    val pageAdapter by lazy {
        // Built lazily on first access, which is the adapter assignment in onCreate, so it
        // captures whatever currentSchoolId holds at that moment.
        FeedPageAdapter(this, feedViewModel.currentSchoolId)
    }

    /**
     * Holds the RxBus subscriptions from setupEvents; disposing them in onDestroy stops them from
     * reloading or fetching for a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // 导航栏与状态栏颜色
        val color = ColorResolver.getColor(RedsColorR.color.reds_Bg0)
        window?.navigationBarColor = color
        ColorResolver.setStatusBarColor(this, ColorResolver.getColor(RedsColorR.color.reds_Bg0))
        ColorResolver.setStatusBarLightMode(this)
        // 设置 ViewPager
        binding!!.viewPager.apply {
            // With swiping off, only code changes the page; one neighbouring page on each side is
            // kept alive.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            adapter = pageAdapter
        }
        // 启动数据监听协程
        observeData()
        // 点击事件与 EventBus 订阅
        setupEvents()
        // The first non-null value wins: a non-empty intent extra, then the cached campus school,
        // then the account's school, then "1". An extra of "" becomes null through takeIf and
        // falls through, but an empty account schoolId would be kept because the elvis only skips
        // null.
        feedViewModel.currentSchoolId = intent.getStringExtra("schoolId").takeIf { !it.isNullOrEmpty() }
            ?: getStoredCampusSchoolId()
            ?: AccountUtils.getSchoolInfo()?.schoolId
            ?: "1"
        // 监听校园信息，更新校园选择器
        lifecycleScope.launch {
            // Runs until the activity's lifecycle ends, so every campusState emission updates the
            // selector.
            feedViewModel.campusState.collect { campusState ->
                applyCampusState(campusState)
            }
        }
        feedViewModel.loadFeedData(feedViewModel.currentIndex, feedViewModel.currentSchoolId, feedViewModel.defaultCursor)
        // Fetches the unread notification data once at start; each FeedEvent on RxBus fetches it
        // again.
        lifecycleScope.launch { FeedNotificationFetcher(feedViewModel).fetch() }
    }

    override fun onResume() {
        super.onResume()
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        // Locking on the shared tracker keeps building and sending this event from interleaving
        // with other threads using it. The impression fires on every resume, including returns
        // from other screens.
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85362
            event.pageName = "campus_feed"
            event.elementName = "feed_impression"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun finish() {
        super.finish()
        // Both finish and back press play the same exit animation, with this screen sliding out to
        // the top.
        overridePendingTransition(UtilsR.anim.stay, UtilsR.anim.slide_out_top)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(UtilsR.anim.stay, UtilsR.anim.slide_out_top)
    }

    // 仅当缓存的校园状态属于当前用户且学校有效时返回其学校 ID
    private fun getStoredCampusSchoolId(): String? {
        // Requires lazyUserId to hold a non-null String; otherwise the cast throws.
        val targetUserId = feedViewModel.lazyUserId.value as String
        val campusState = synchronized(MiscUtils) {
            val cachedUserId = MiscUtils.campusState?.userId
            // The cache is used only for the same, non-empty user: cached "a" with target "a"
            // returns the state, while cached "a" with target "b", or an empty target, returns
            // null.
            if (!cachedUserId.isNullOrEmpty() && targetUserId.isNotEmpty() &&
                MiscUtils.campusState?.userId == targetUserId
            ) {
                MiscUtils.campusState
            } else {
                null
            }
        }
        // A matching cache still yields null unless it has a valid school, which lets onCreate
        // fall back to the account.
        return campusState
            ?.takeIf { it.hasValidSchool() }
            ?.schoolId
    }

    // 根据校园名称更新选择器文字与箭头
    fun applyCampusState(state: CampusState) {
        // An empty school name leaves the selector text unchanged and hides the arrow.
        val text = if (state.schoolName.isNotEmpty()) "${state.schoolName} " else ""
        if (text.isNotEmpty()) {
            binding!!.campusSelector.setText(text)
        }
        // The arrow shows only when there is a name and the selector itself is visible.
        binding!!.selectorImg.visibility =
            if (text.isNotEmpty() && binding!!.campusSelector.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    // 点击事件与 EventBus 订阅
    private fun setupEvents() {
        // Any TrackEventType reloads the categories, and errors from this stream are ignored.
        disposables.add(
            RxBus.observe(TrackEventType::class.java)
                .subscribe({ reload() }, { })
        )
        disposables.add(
            RxBus.observe(FeedEvent::class.java)
                .subscribe { lifecycleScope.launch { FeedNotificationFetcher(feedViewModel).fetch() } }
        )
        // 返回按钮
        binding!!.backImageView.setOnClickListener { finish() }
        // 重试按钮
        binding!!.errorView.setOnClickListener { reload() }
        // A selected category tab shows its page (FeedResultHandler case 0).
        binding!!.contentTabLayout.setTabSelectedListener(FeedResultHandler(this, 0) as (Int) -> Unit)
        // 互动通知入口
        binding!!.interactionComponent.setOnClickListener { launchNotification("feed") }
        // Tapping the title asks the view model to refresh.
        binding!!.title.setOnClickListener { feedViewModel.refresh() }
        // 校园筛选（防抖点击）
        binding!!.campusSelectorContainer.setOnClickListener(
            // Loads the recommended schools and opens the campus picker (LambdaDispatcher2 case 13).
            DebouncedClickListener(Ref.LongRef()) {
                // Passes the current school id so the loader knows the selected campus; the
                // Ref.LongRef gives the debounced listener a mutable long kept across clicks.
                lifecycleScope.launch(block = SchoolInfoTagsLoader(this, feedViewModel.currentSchoolId, null))
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any>()
                val action = TrackLite.TrackAction.CLICK
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.source = TrackEvent.TrackSource.NATIVE
                    event.pointId = 94577
                    event.extra = null
                    event.elementName = "feed_switch_campus"
                    event.action = action
                    event.params = params
                    tracker.track(event)
                }
            }
        )
    }

    // 监听 ViewModel 的数据流
    private fun observeData() {
        // Each flow gets its own coroutine because collect suspends until cancelled, so a second
        // collect in the same coroutine would never start.
        lifecycleScope.launch {
            // The category tabs, the pager's pages and the loading and empty views follow the
            // page view model's tab state (ObserveTabsCollector).
            ObserveTabsCollector(this@FeedActivity).observe()
        }
        lifecycleScope.launch {
            // The badge shows only for a non-null model with unreadCount above zero; null or 0
            // hides it.
            feedViewModel.feedNotification.collect { feedNotificationModel ->
                binding!!.notificationCount.visibility =
                    if (feedNotificationModel != null && feedNotificationModel.unreadCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /** Loads the campus's categories again (the error view's retry and TrackEventType). */
    private fun reload() {
        // Uses the same arguments as the first load, read at call time, so a retry reflects the
        // current index and school.
        feedViewModel.loadFeedData(feedViewModel.currentIndex, feedViewModel.currentSchoolId, feedViewModel.defaultCursor)
    }

    // 切换列表区域的显示状态
    private fun controlViewPager2State(allVisible: Boolean) {
        // The tab bar and the pager are shown or hidden together.
        binding!!.contentTabLayout.visibility = if (allVisible) View.VISIBLE else View.GONE
        binding!!.viewPager.visibility = if (allVisible) View.VISIBLE else View.GONE
    }

    private fun launchNotification(feedType: String) {
        // Opens the notice screen through a deep link carrying feedType; startActivity throws
        // ActivityNotFoundException if nothing handles the rlt scheme.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("rlt://feed_notice?source=0&feedType=$feedType")))
    }
}
