/*
 * Runs a looping bullet-comment ("barrage") display over the map. scheduleNextRound waits out a
 * cool down, then either shows the shared pending list or fetches fresh bullets through the view
 * model, with each result handled by BarrageDataCollector. showBarrageList merges pending items
 * first, applies per-creator limits and a random batch size, and records counts. It then starts
 * showBarrageSequence, whose showBarrageAt posts one builder per item on the main handler. When a
 * sequence ends, postRoundOnView queues the next round, so the loop keeps going until handler
 * callbacks are removed. lastShowTimeMs, creatorShownCounts and the animators map persist across
 * rounds until resetState wipes them.
 */
package app.barrage

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewModelScope
import app.map.action.mapBulletFetcher
import app.campus.CampusConfigUtils
import app.log.AppLogger
import app.network.call.RequestResult
import app.network.call.StateFlowFactory
import app.zoom.ModeAnimationUpdater
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.entitys.BulletAboutMeList
import com.soltarex.entitys.BulletAboutMeModel
import com.soltarex.map.R
import com.soltarex.map.ui.MapViewModel
import com.lorvodex.redmap.basemap.XYMapView
import kotlinx.coroutines.flow.FlowCollector
import red.data.platform.tracker_lite.TrackLite
import storage.KvStore
import tracker.TrackEvent
import tracker.TrackerFactory
import kotlinx.coroutines.launch
import kotlin.math.min
import unnamed.LifecycleLogUtils

/**
 * Rounds are launched in coroutineScope, while fetch requests run in the view model's own scope.
 */
class BarrageManager(
    @JvmField val mapView: XYMapView, @JvmField val context: Context, @JvmField val viewModel: MapViewModel,
    @JvmField
    val coroutineScope: LifecycleCoroutineScope
) {

    /**
     * Holds the width of the last shown bullet so showBarrageAt can space the next one; it is null
     * before the first item of each sequence, which makes that item wait the appear interval.
     */
    @JvmField var lastMetric: BarrageMetric? = null
    private var paused = false
    /**
     * Counts consecutive rounds with nothing to show; reaching maxEmptyRounds starts a cool down
     * and resets it to zero.
     */
    @JvmField var emptyRoundCount = 0
    /**
     * Wall-clock time of the last shown batch or empty-round cool down; rounds are skipped while
     * now minus this is under getRepeatIntervalMs(), and 0 means no cool down is active.
     */
    @JvmField var lastShowTimeMs: Long = 0
    private var sequenceSize = 0
    private var visible = true

    /**
     * Views currently in the container; hideBarrages and showBarrages only toggle their
     * visibility, while clearAllBarrages detaches them.
     */
    @JvmField val barrageViews = mutableListOf<View>()
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Scaled by screen density, e.g. density 2.0 gives 200 px here and 120 px for spacingPx below.
     */
    @JvmField val baseSpacingPx = (100 * context.resources.displayMetrics.density).toInt()
    /**
     * Gap added after the previous bullet's width when computing how long to wait before the next
     * one.
     */
    private val spacingPx = (60 * context.resources.displayMetrics.density).toInt()
    private val defaultAppearIntervalMs = 3000L
    private val defaultRepeatIntervalMs = 1000L * 10
    /**
     * Converts a pixel gap into a delay in showBarrageAt: gap / 100 seconds.
     */
    @JvmField val speedPxPerSecond = 100f
    private val maxEmptyRounds = 1

    /**
     * Per-creator totals shown since the last reset; filterByCreatorLimit checks new batches
     * against them.
     */
    private val creatorShownCounts = mutableMapOf<String, Int>()

    companion object {
        // Shared by every instance through the companion; each access in this class locks on the
        // list itself.
        @JvmField
        val pendingBarrageList = ArrayList<BulletAboutMeList>()

        @JvmStatic
        fun showPendingBarrageIfNeeded() {
            // Moves persisted items into the in-memory list and then deletes the stored key, so
            // the same items are not added again on a later call; any failure is only logged.
            try {
                val pendingBarrages = loadPendingBarrages()
                if (pendingBarrages.isNotEmpty()) {
                    synchronized(pendingBarrageList) {
                        pendingBarrageList.addAll(pendingBarrages)
                    }
                    KvStore.getDefault().remove2("pending_barrages")
                    AppLogger.debug("BarrageManager", "显示了 ${pendingBarrages.size} 条暂存弹幕")
                }
            } catch (e: Exception) {
                LifecycleLogUtils.logDebugMessage("显示暂存弹幕失败: ", e.message, "BarrageManager")
            }
        }

        @JvmStatic
        fun loadPendingBarrages(): List<BulletAboutMeList> {
            return try {
                val gson = Gson()
                // Items are stored under "pending_barrages" as a JSON list; a missing key or a
                // null parse result yields an empty list, and a parse exception is caught and also
                // yields one.
                val json = KvStore.getDefault().getString("pending_barrages", null)
                json?.let {
                    gson.fromJson<List<BulletAboutMeList>>(it, object : TypeToken<List<BulletAboutMeList>>() {}.type)
                } ?: emptyList()
            } catch (e: Exception) {
                LifecycleLogUtils.logDebugMessage("获取待显示弹幕失败: ", e.message, "BarrageManager")
                emptyList()
            }
        }

        /**
         * 让所有父布局不拦截触摸事件
         */
        @JvmStatic
        fun requestDisallowInterceptOnParents(view: View, disallow: Boolean) {
            // Walks every ancestor up to the root. An exception from one parent is swallowed so
            // the rest of the chain is still updated.
            var parent: ViewParent? = view.parent
            while (parent != null) {
                try {
                    parent.requestDisallowInterceptTouchEvent(disallow)
                } catch (e: Exception) {
                }
                parent = parent.parent
            }
        }

        /**
         * 依次延时显示队列中的弹幕
         */
        @JvmStatic
        fun showBarrageAt(viewWidth: Int, index: Int, manager: BarrageManager, showBarrageSequence: List<BulletAboutMeList>) {
            // Passing the last index means the sequence is done, so the next round is queued on
            // the container.
            if (index >= showBarrageSequence.size) {
                manager.postRoundOnView()
                return
            }

            val lastMetric = manager.lastMetric
            // Example: index 0 waits the appear interval (3000 ms by default). A later item after
            // a 300 px view with 120 px spacing waits (300 + 120) / 100 * 1000 = 4200 ms. Without
            // a metric it falls back to the appear interval.
            val delay = when {
                index == 0 -> manager.getAppearIntervalMs()
                lastMetric != null -> ((lastMetric.viewWidth + manager.spacingPx) / manager.speedPxPerSecond * 1000).toLong()
                else -> manager.getAppearIntervalMs()
            }

            // The builder shows item index; once it has started moving, its BarrageUpdateCallback
            // comes back here with index + 1.
            manager.handler.postDelayed(
                BarrageViewBuilder(manager, showBarrageSequence[index], viewWidth, index, showBarrageSequence), delay
            )
        }
    }

    @JvmField val hideHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by Any; resumeBarrages looks animators up by their view.
     */
    @JvmField val animators = mutableMapOf<Any, ObjectAnimator>()

    init {
        resetState()
    }

    /**
     * 清除所有弹幕
     */
    fun clearAllBarrages() {
        // Callbacks are removed first so no queued builder or round adds views after the container
        // is emptied.
        handler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)
        val container = getContainer()
        for (view in barrageViews) {
            container?.removeView(view)
        }
        barrageViews.clear()
        resetState()
    }

    /**
     * 获取当前弹幕容器
     */
    fun getContainer(): ViewGroup? {
        // The container is the map view's grandparent; it is null if either level is missing or is
        // not a ViewGroup.
        return mapView.parent?.let { it as? ViewGroup }?.parent as? ViewGroup
    }

    /**
     * 过滤每个用户弹幕数量
     */
    private fun filterByCreatorLimit(list: List<BulletAboutMeList>): List<BulletAboutMeList> {
        // Two limits per creator: maxCount items within one batch (default 1) and totalCount
        // across all rounds since the last reset (default 2).
        val maxCount = CampusConfigUtils.getBulletConfig()?.getBatchMaxCountWithPerson() ?: 1
        val totalCount = CampusConfigUtils.getBulletConfig()?.getMaxCountWithPerson() ?: 2
        val result = mutableListOf<BulletAboutMeList>()
        val tempCount = mutableMapOf<String, Int>()

        for (bullet in list) {
            val userId = bullet.creator.id
            // Example with totalCount 2 and maxCount 1: a creator shown once before gets the first
            // of three batch items (1 + 0 < 2, 0 < 1) and the rest are skipped. Input order is
            // kept, so earlier items win.
            val alreadyShown = creatorShownCounts[userId] ?: 0
            val current = tempCount[userId] ?: 0
            if (alreadyShown + current >= totalCount) continue // 已达最大，不允许再加
            if (current >= maxCount) continue // 当前批次已达上限，不允许再加
            result.add(bullet)
            tempCount[userId] = current + 1
        }
        return result
    }

    /**
     * 隐藏所有弹幕
     */
    fun hideBarrages() {
        // Idempotent: repeated calls do nothing until showBarrages runs.
        if (!visible) {
            return
        }

        visible = false
        AppLogger.debug("BarrageManager", "hideBarrages: Hiding all barrage views")

        barrageViews.forEach { view ->
            view.visibility = View.GONE
        }
    }

    /**
     * 暂停弹幕
     */
    fun pauseBarrages() {
        // Pausing also removes every queued callback, including pending builders of the current
        // sequence, so resumeBarrages restarts rounds rather than continuing that sequence.
        if (paused) return
        paused = true
        AppLogger.debug("BarrageManager", "pauseBarrages: Pausing all barrage animations")

        animators.values.forEach { it.pause() }

        handler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)

    }

    /**
     * 图标动画
     */
    fun startIconAnimations(container: View) {
        // Any icon missing from the layout is null and is skipped by both loops.
        val icon1: View? = container.findViewById(R.id.iv_animated_icon_1)
        val icon2: View? = container.findViewById(R.id.iv_animated_icon_2)
        val icon3: View? = container.findViewById(R.id.iv_animated_icon_3)
        val icons: List<View?> = listOf(icon1, icon2, icon3)

        icons.forEach { iconView ->
            iconView?.let { view ->
                view.alpha = 0f
                view.scaleX = 1.0f
                view.scaleY = 1.0f
                view.translationX = 0f
                view.translationY = 0f
            }
        }

        icons.forEachIndexed { index, iconView ->
            iconView?.let { view ->
                val (translateX, translateY) = when (index) {
                    0 -> Pair(-40f, -80f)
                    1 -> Pair(-50f, -70f)
                    else -> Pair(30f, -60f)
                }

                view.alpha = 0f
                view.scaleX = 1.0f
                view.scaleY = 1.0f
                view.translationX = 0f
                view.translationY = 0f

                // All three parts last 4500 ms, so fade, scale and translation finish together;
                // alpha peaks at the midpoint.
                val fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f).apply {
                    duration = 4500
                }

                // Grows to 1.5 halfway through, then shrinks to 0.5 by the end.
                val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 0.5f)
                val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 0.5f)
                val scaleAnimator = AnimatorSet().apply {
                    playTogether(scaleXAnimator, scaleYAnimator)
                    duration = 4500
                }

                val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 4500
                    addUpdateListener(ModeAnimationUpdater(translateX, translateY, view))
                }

                val combinedAnimator = AnimatorSet().apply {
                    playTogether(fadeAnimator, scaleAnimator, translationAnimator)
                    // The start delay is chosen by view id rather than list index; for example,
                    // icon 2 runs from 3000 ms to 7500 ms.
                    when (view.id) {
                        R.id.iv_animated_icon_1 -> startDelay = 0 // 第一个图标立即开始
                        R.id.iv_animated_icon_2 -> startDelay = 3000 // 第二个图标延迟3000ms
                        R.id.iv_animated_icon_3 -> startDelay = 1500 // 第三个图标延迟1500ms
                    }
                }

                combinedAnimator.start()
            }
        }

        // Posted on hideHandler, so clearAllBarrages, pauseBarrages and resetState all cancel this
        // hide.
        hideHandler.postDelayed({
            container.visibility = View.GONE
        }, 6000) // 6秒后隐藏
    }

    /**
     * 全部状态重置
     */
    private fun resetState() {
        // Also runs from init; clearing creatorShownCounts lets every creator's limits start
        // fresh.
        lastMetric = null
        emptyRoundCount = 0
        lastShowTimeMs = 0
        sequenceSize = 0
        paused = false
        visible = true
        creatorShownCounts.clear()

        // 清除所有定时任务
        handler.removeCallbacksAndMessages(null)

        // 清除所有隐藏定时任务
        hideHandler.removeCallbacksAndMessages(null)

        // 清理动画和动画状态
        animators.clear()

        AppLogger.debug("BarrageManager", "BarrageManager: All states reset")
    }

    /**
     * 恢复弹幕
     */
    fun resumeBarrages() {
        if (!paused) return
        paused = false
        AppLogger.debug("BarrageManager", "resumeBarrages: Resuming barrage animations")

        // Animators resume from where pauseBarrages left them rather than restarting.
        animators.values.forEach { it.resume() }

        // With no views left, the next round waits a full repeat interval; otherwise it is posted
        // at once, and scheduleNextRound still applies its own cool down check.
        if (barrageViews.isEmpty()) {
            handler.postDelayed({
                scheduleNextRound()
            }, getRepeatIntervalMs())
        } else {
            postRoundOnView()
        }

        // Done again after each view's next layout pass, and only for animators that still report
        // being paused.
        barrageViews.forEach { view ->
            view.post {
                val animator = animators[view]
                if (animator != null && animator.isPaused) {
                    animator.resume()
                }
            }
        }
    }

    /**
     * 安排下次轮次
     */
    fun scheduleNextRound() {
        // Runs in the lifecycle scope, so a pending round is cancelled with that lifecycle.
        coroutineScope.launch {
            val now = System.currentTimeMillis()
            if (now - lastShowTimeMs < getRepeatIntervalMs()) {
                AppLogger.debug("BarrageManager", "danMu: scheduleNextRound: Still in cool down, scheduling next check after cool down")
                // Example: with a 10000 ms repeat interval and the last show 4000 ms ago, the
                // check reruns after 6000 ms.
                val delay = getRepeatIntervalMs() - (now - lastShowTimeMs)
                handler.postDelayed({
                    coroutineScope.launch {
                        scheduleNextRound()
                    }
                }, delay)
                return@launch
            }

            synchronized(pendingBarrageList) {
                if (pendingBarrageList.isNotEmpty()) {
                    AppLogger.debug("BarrageManager", "danMu: scheduleNextRound: Showing pending barrages: ${pendingBarrageList.size}")
                    // showBarrageList already merges the shared pending list, so only an empty
                    // list is passed here.
                    showBarrageList(emptyList())
                    pendingBarrageList.clear()
                    return@launch
                }
            }

            // The current map state's key selects what to fetch; each emitted result goes to
            // BarrageDataCollector.
            val key = viewModel.getMapState().key
            StateFlowFactory.launchRequest(viewModel.viewModelScope, (suspend { viewModel.mapBulletFetcher(key) }) as Function1<*, *>)
                .collect(BarrageDataCollector(this@BarrageManager))
        }
    }

    private fun postRoundOnView() {
        // Posting defers the round to a later main-loop turn; if getContainer() returns null,
        // nothing is posted and no further round is scheduled from here.
        val container = getContainer()
        container?.post {
            scheduleNextRound()
        }
    }

    /**
     * 按顺序显示一组弹幕
     */
    private fun showBarrageSequence(list: List<BulletAboutMeList>) {
        AppLogger.debug("BarrageManager", "danMu: showBarrageSequence: Starting sequence with ${list.size} bullets")

        // lastMetric is cleared so the first item waits the appear interval instead of spacing off
        // the previous sequence.
        sequenceSize = list.size
        lastMetric = null

        if (list.isEmpty()) {
            postRoundOnView()
            return
        }

        // Uses the screen width when the container is missing.
        showBarrageAt(getContainer()?.width ?: context.resources.displayMetrics.widthPixels, 0, this, list)
    }

    /**
     * 显示弹幕
     */
    fun showBarrages() {
        // Idempotent: repeated calls do nothing until hideBarrages runs.
        if (visible) {
            return
        }

        visible = true
        AppLogger.debug("BarrageManager", "showBarrages: Showing all barrage views")

        barrageViews.forEach { view ->
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 显示弹幕队列
     */
    private fun showBarrageList(list: List<BulletAboutMeList>) {
        // The lock is held for the whole method, including the calls into scheduleNextRound and
        // showBarrageSequence.
        synchronized(pendingBarrageList) {
            val processedDataList = mutableListOf<BulletAboutMeList>()
            // Pending items are placed first, so they are kept first when creator limits trim the
            // list.
            val pendingCount = pendingBarrageList.size
            if (pendingBarrageList.isNotEmpty()) {
                processedDataList.addAll(pendingBarrageList)
                AppLogger.debug("BarrageManager", "showBarragesWithDataList: Added $pendingCount pending barrages first")
            }
            processedDataList.addAll(list)

            val now = System.currentTimeMillis()
            // The cool down check comes before the empty check, so rounds during cool down neither
            // count as empty nor clear the pending list.
            if (now - lastShowTimeMs < getRepeatIntervalMs()) {
                AppLogger.debug("BarrageManager", "showBarragesWithDataList: In cool down period, skip barrage fetching")
                scheduleNextRound()
                return
            }

            if (processedDataList.isEmpty()) {
                AppLogger.debug("BarrageManager", "showBarragesWithDataList: No barrages to show")
                // With maxEmptyRounds at 1, every empty round starts a cool down.
                emptyRoundCount++
                if (emptyRoundCount >= maxEmptyRounds) {
                    AppLogger.debug("BarrageManager", "showBarragesWithDataList: Too many empty barrages, entering cool down")
                    lastShowTimeMs = System.currentTimeMillis()
                    emptyRoundCount = 0
                }
                scheduleNextRound()
                return
            }

            emptyRoundCount = 0
            // Stamping the show time starts a cool down before the next round is fetched.
            lastShowTimeMs = System.currentTimeMillis()

            val minCount = CampusConfigUtils.getBulletConfig()?.getBatchMinCount() ?: 1
            val maxCount = CampusConfigUtils.getBulletConfig()?.getBatchMaxCount() ?: 3
            val upperCount = min(maxCount, processedDataList.size)
            // Example: min 1, max 3 and 5 items give upper 3 and a random count in 1..3. If
            // minCount exceeds upperCount, the range is just upperCount.
            val showCount = (min(minCount, upperCount)..upperCount).random()

            val filteredList = filterByCreatorLimit(processedDataList)
            // Membership uses equals against the shared pending list.
            val pendingList = filteredList.filter { it in pendingBarrageList }
            val newList = filteredList.filter { it !in pendingBarrageList }
            // Example with showCount 3, one pending and four new items: two new items are followed
            // by the pending one. If pending alone reaches showCount, only pending items are
            // shown.
            val finalList = when {
                filteredList.isEmpty() -> emptyList()
                filteredList.size <= showCount -> filteredList
                pendingList.size >= showCount -> pendingList.take(showCount)
                pendingList.isNotEmpty() -> newList.take(showCount - pendingList.size) + pendingList
                else -> newList.take(showCount)
            }

            AppLogger.debug(
                "BarrageManager", "danMu: showBarragesWithDataList: Showing ${finalList.size} barrages out of ${filteredList.size}"
            )
            // Counts are recorded before display, so the next round's creator filter already sees
            // them.
            recordCreatorCounts(finalList)
            lastMetric = null
            showBarrageSequence(finalList)
            // Pending items are dropped here whether or not they passed the filter or fit in the
            // batch.
            pendingBarrageList.clear()

            // Sends one impression event per shown batch, with the tracker locked while it is
            // built and sent.
            val tracker = TrackerFactory.getTracker()
            val params = HashMap<String, Any>()
            val action = TrackLite.TrackAction.IMPRESSION
            synchronized(tracker) {
                val event = TrackEvent()
                event.platform = TrackEvent.Platform.NATIVE
                event.pointId = 88539
                event.page = null
                event.elementName = "map_bullet_comment"
                event.action = action
                event.params = params
                tracker.track(event)
            }
        }
    }

    /**
     * 记录每个用户展示弹幕数量
     */
    private fun recordCreatorCounts(list: List<BulletAboutMeList>) {
        val tempCount = mutableMapOf<String, Int>()
        for (bullet in list) {
            val userId = bullet.creator.id
            val current = tempCount[userId] ?: 0
            // Each bullet adds one to its creator's running total.
            creatorShownCounts[userId] = (creatorShownCounts[userId] ?: 0) + 1
            tempCount[userId] = current + 1
        }
    }

    /**
     * 弹幕数据处理
     */
    private class BarrageDataCollector(private val manager: BarrageManager) :
        FlowCollector<RequestResult<BulletAboutMeModel>> {
        /**
         * A success with null data becomes an empty list and so counts as an empty round.
         */
        override suspend fun emit(value: RequestResult<BulletAboutMeModel>) {
            if (value is RequestResult.SuccessResult) {
                val config = value.data
                AppLogger.debug("BarrageManager", "danMu: BarrageManager - get barrage data")
                manager.showBarrageList(config?.aboutMeList ?: emptyList())
            }

            // Errors retry after the appear interval rather than the repeat interval. RequestResult
            // states other than success and error are ignored.
            if (value is RequestResult.ErrorResult) {
                AppLogger.error("BarrageManager", "barrageError: ${value.code}, ${value.message}")
                manager.handler.postDelayed({ manager.scheduleNextRound() }, manager.getAppearIntervalMs())
            }
        }
    }

    private fun getAppearIntervalMs(): Long {
        // The config value is in seconds and is converted to milliseconds; without a config the
        // default is 3000 ms.
        val interval = CampusConfigUtils.getBulletConfig()?.getBarrageAppearInterval()?.times(1000L)
        AppLogger.debug("BarrageManager", "getBarrageAppearInterval：$interval")
        return interval ?: defaultAppearIntervalMs
    }

    fun getRepeatIntervalMs(): Long {
        // The config value is in seconds; without a config the default is 10000 ms.
        val interval = CampusConfigUtils.getBulletConfig()?.getBarrageRepeatInterval()?.times(1000L)
        AppLogger.debug("BarrageManager", "getBarrageRepeatInterval：$interval")
        return interval ?: defaultRepeatIntervalMs
    }

    /**
     * viewWidth is in pixels and is read by showBarrageAt to space the next bullet.
     */
    data class BarrageMetric(val viewWidth: Int, @JvmField val animationDuration: Long)
}
