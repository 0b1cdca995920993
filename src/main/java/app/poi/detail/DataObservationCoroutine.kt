/*
 * Renders a POI detail screen from its view model's state flows. The first run collects detailFlow
 * and handles each state: loading only logs, and an error shows a toast and posts a delayed task.
 * Success stores the detail on the component, logs impression events and fills the header and
 * stats views. It then cancels and relaunches the view model's poiJob, so a new feed-list load
 * starts on each success. The second run sends every feedStateFlow emission to one handler built
 * from the same component, and the two methods share only that component and its view model.
 */
package app.poi.detail

import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import app.coroutines.CoroutineLauncher
import app.dispatch3.TaskRunnable
import app.log.AppLogger
import app.track.TrackEvent
import app.track.TrackerFactory
import app.upload.SdkHelper
import app.util.CollectionUtils
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.soltarex.feed.R
import com.soltarex.feed.poi.viewmodel.FeedListLoader
import com.soltarex.feed.poi.viewmodel.PoiDetailState
import com.soltarex.utils.view.TopToast
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.widgets.XYImageView
import red.data.platform.tracker_lite.TrackLite
import unnamed.AppHelpers
import unnamed.LifecycleLogUtils

/**
 * Holds no state of its own: everything it reads or writes (viewModel, binding, poiModels,
 * currentPoiId, context) goes through the component passed in.
 */
class DataObservationCoroutine(
    private val component: PoiDetailComponent
) {

    
    /**
     * Collects the detail flow and renders each state; all view work happens inside the collector
     * lambda, so it runs in the context of whatever coroutine calls this method.
     */
    suspend fun run() {
        val detailFlow = component.viewModel.detailFlow
        // Each emitted state is matched against the three PoiDetailState cases below; the when
        // names them as types, so a new subtype would need its own branch to be rendered.
        CollectionUtils.collectFlow(detailFlow) { state ->
            when (state) {
                is PoiDetailState.PoiDetailLoading -> {
                    AppLogger.debug("PoiDetailComponent", "Loading POI detail")
                }

                is PoiDetailState.PoiDetailSuccess -> {
                    AppHelpers.logMessage("POI detail loaded: ", state.detail.poiDetailInfo?.poiName, "PoiDetailComponent")
                    // Stored on the component before any view is touched, so code reading
                    // component.poiModels sees this detail even if rendering below returns early
                    // on a null part.
                    component.poiModels = state.detail
                    
                    // Falls back to component.currentPoiId when poiDetailInfo is null or its poiId
                    // is null or empty; for example a detail with poiId "" and currentPoiId "abc"
                    // sends "abc". If both are empty, the impression event below is skipped.
                    val poiId = state.detail.poiDetailInfo?.poiId.takeIf { !it.isNullOrEmpty() } ?: component.currentPoiId
                    if (poiId.isNotEmpty()) {
                        val tracker = TrackerFactory.getTracker()
                        val params = HashMap<String, String>()
                        val trackAction = TrackLite.TrackAction.IMPRESSION
                        params["poi_id"] = poiId
                        // The event is built and sent while holding the tracker instance's
                        // monitor, so any other block that synchronizes on the same instance
                        // cannot interleave with it; the same pattern repeats for each event in
                        // this file.
                        synchronized(tracker) {
                            val event = TrackEvent()
                            event.source = TrackEvent.TrackSource.NATIVE
                            event.id = 91766
                            event.page = "poi_page"
                            event.name = "map_impression"
                            event.action = trackAction
                            event.params = params
                            tracker.track(event)
                        }
                    }
                    
                    val viewBinding = component.binding
                    // The header root is made visible on every success, even when poiDetailInfo is
                    // null and none of its texts are filled.
                    SdkHelper.setVisible(viewBinding.poiHeader.rootView)
                    state.detail.poiDetailInfo?.let { info ->
                        viewBinding.poiHeader.poiName.text = info.poiName
                        // Posted to the name view's queue after the text is set, so it runs later
                        // on the UI thread rather than inside this collector call.
                        viewBinding.poiHeader.poiName.post(TaskRunnable(viewBinding.poiHeader, 15))
                        viewBinding.poiHeader.address.text = info.address
                        // A distance of 0 hides the distance view and gives the address a start
                        // margin of 16dp instead.
                        if (info.distance != 0) {
                            // Distances under 1000 print as-is with the metre unit; larger ones
                            // use integer division, so 999 prints as 999 and 1999 prints as 1 with
                            // the kilometre unit.
                            val distanceText = if (info.distance < 1000) {
                                "${info.distance}米"
                            } else {
                                String.format("%d公里", info.distance / 1000)
                            }
                            viewBinding.poiHeader.distance.text = "距我${distanceText}"
                            SdkHelper.setVisible(viewBinding.poiHeader.distance)
                        } else {
                            SdkHelper.setGone(viewBinding.poiHeader.distance)
                            viewBinding.poiHeader.address.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginStart = LifecycleLogUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()
                            }
                        }
                    }
                    
                    // Branch order matters: a positive comment count wins first, then the category
                    // check, else the whole stats block is hidden; a null aiSummary falls to the
                    // run block at the end, which checks only the category.
                    state.detail.aiSummary?.let { aiSummary ->
                        when {
                            // With comments present, the comment row is shown and the comment
                            // header hidden; the count is shown as a plain integer string.
                            aiSummary.commentCount > 0 -> {
                                
                                SdkHelper.setVisible(viewBinding.poiStats.rootView)
                                SdkHelper.setVisible(viewBinding.poiStats.commentRow)
                                SdkHelper.setGone(viewBinding.poiStats.commentHeader)
                                val commentCount = aiSummary.commentCount.toString()
                                viewBinding.poiStats.commentCount.text = commentCount
                                viewBinding.poiStats.commentDesc.text = aiSummary.commentDesc
                                
                                // Avatar 1 is filled whenever the list is non-empty; slots 2 and 3
                                // use getOrNull, so a list of one or two URLs is handled, and URLs
                                // beyond the third are ignored.
                                if (aiSummary.avatars.isNotEmpty()) {
                                    SdkHelper.setVisible(viewBinding.poiStats.avatarRow)
                                    SdkHelper.setVisible(viewBinding.poiStats.avatar1)
                                    XYImageView.applyImageInfo(
                                        viewBinding.poiStats.avatar1,
                                        ShapeStyle(
                                            url = aiSummary.avatars[0],
                                            shape = ShapeType.CIRCLE,
                                            borderWidth = LifecycleLogUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f),
                                            borderColor = Color.parseColor("#ffffff")
                                        )
                                    )
                                    aiSummary.avatars.getOrNull(1)?.let { avatar2 ->
                                        SdkHelper.setVisible(viewBinding.poiStats.avatar2)
                                        XYImageView.applyImageInfo(
                                            viewBinding.poiStats.avatar2,
                                            ShapeStyle(
                                                url = avatar2,
                                                shape = ShapeType.CIRCLE,
                                                borderWidth = LifecycleLogUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f),
                                                borderColor = Color.parseColor("#ffffff")
                                            )
                                        )
                                    }
                                    aiSummary.avatars.getOrNull(2)?.let { avatar3 ->
                                        SdkHelper.setVisible(viewBinding.poiStats.avatar3)
                                        XYImageView.applyImageInfo(
                                            viewBinding.poiStats.avatar3,
                                            ShapeStyle(
                                                url = avatar3,
                                                shape = ShapeType.CIRCLE,
                                                borderWidth = LifecycleLogUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f),
                                                borderColor = Color.parseColor("#ffffff")
                                            )
                                        )
                                    }
                                }
                                
                                // A non-null dishesInfo selects the dishes section and hides the
                                // default one; when it is null the run block below tries
                                // defaultInfo instead.
                                aiSummary.dishesInfo?.let { dishesInfo ->
                                    SdkHelper.setVisible(viewBinding.poiStats.dishesSection)
                                    SdkHelper.setGone(viewBinding.poiStats.defaultSection)
                                    
                                    val foodAiTracker = TrackerFactory.getTracker()
                                    val foodAiParams = HashMap<String, String>()
                                    val trackAction = TrackLite.TrackAction.IMPRESSION
                                    synchronized(foodAiTracker) {
                                        val event = TrackEvent()
                                        event.source = TrackEvent.TrackSource.NATIVE
                                        event.id = 91767
                                        event.page = "poi_page"
                                        event.name = "map_food_ai_module"
                                        event.action = trackAction
                                        event.params = foodAiParams
                                        foodAiTracker.track(event)
                                    }
                                    
                                    // The first matching range wins, so the boundary values 30 and
                                    // 70 take this branch. For ratio 45 the weights are 4.5 and
                                    // 5.5 and the texts read 45 and 55. A ratio below 0 or above
                                    // 100 matches no branch, so the bar weights and percent texts
                                    // stay as they were.
                                    if (aiSummary.dishesInfo.recommendRatio in 30f..70f) {
                                        (viewBinding.poiStats.recommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            // Weights are assigned back through the layoutParams
                                            // setter so the LinearLayout sees the change and lays
                                            // out again; both bars are divided by 10, so their
                                            // weights always sum to 10.
                                            weight = aiSummary.dishesInfo.recommendRatio / 10f
                                            viewBinding.poiStats.recommendBar.layoutParams = this
                                        }
                                        (viewBinding.poiStats.notRecommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            weight = (100f - aiSummary.dishesInfo.recommendRatio) / 10f
                                            viewBinding.poiStats.notRecommendBar.layoutParams = this
                                        }
                                        viewBinding.poiStats.recommendPercent.text = String.format("%.0f", aiSummary.dishesInfo.recommendRatio)
                                        viewBinding.poiStats.notRecommendPercent.text = String.format("%.0f", 100f - aiSummary.dishesInfo.recommendRatio)
                                    } else if (aiSummary.dishesInfo.recommendRatio in 0f..30f) {
                                        (viewBinding.poiStats.recommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            weight = 3f
                                            viewBinding.poiStats.recommendBar.layoutParams = this
                                        }
                                        (viewBinding.poiStats.notRecommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            weight = 7f
                                            viewBinding.poiStats.notRecommendBar.layoutParams = this
                                        }
                                        viewBinding.poiStats.recommendPercent.text = String.format("%.0f", aiSummary.dishesInfo.recommendRatio)
                                        viewBinding.poiStats.notRecommendPercent.text = String.format("%.0f", 100 - aiSummary.dishesInfo.recommendRatio)
                                    } else if (aiSummary.dishesInfo.recommendRatio in 70f..100f) {
                                        (viewBinding.poiStats.recommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            weight = 7f
                                            viewBinding.poiStats.recommendBar.layoutParams = this
                                        }
                                        (viewBinding.poiStats.notRecommendBar.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                                            weight = 3f
                                            viewBinding.poiStats.notRecommendBar.layoutParams = this
                                        }
                                        viewBinding.poiStats.recommendPercent.text = String.format("%.0f", aiSummary.dishesInfo.recommendRatio)
                                        viewBinding.poiStats.notRecommendPercent.text = String.format("%.0f", 100 - aiSummary.dishesInfo.recommendRatio)
                                    }
                                    
                                    // Posted after every weight and text above is set, so it runs
                                    // on the bar's queue after these changes.
                                    viewBinding.poiStats.recommendBar.post(androidx.core.widget.a_2(viewBinding.poiStats, 11))
                                    
                                    val recommendDishes = aiSummary.dishesInfo.recommendDishes
                                    if (recommendDishes.isNotEmpty()) {
                                        // findViewById returns null when an id is absent from the
                                        // container, which is why each slot is dereferenced with a
                                        // safe call below.
                                        val dishViews = listOf(
                                            viewBinding.poiStats.recommendContainer.findViewById<RoundTextView>(R.id.tv_dish_1),
                                            viewBinding.poiStats.recommendContainer.findViewById<RoundTextView>(R.id.tv_dish_2),
                                            viewBinding.poiStats.recommendContainer.findViewById<RoundTextView>(R.id.tv_dish_3)
                                        )
                                        // take(3) keeps the index inside the three-slot list, so a
                                        // longer dish list cannot overflow it.
                                        recommendDishes.take(3).forEachIndexed { index, dish ->
                                            dishViews[index]?.apply {
                                                text = dish
                                                SdkHelper.setVisible(this)
                                            }
                                        }
                                        // hide the slots left over after the shown dishes
                                        val maxViews = 6
                                        // For two dishes end is 2, so drop(2) hides slot 3; for
                                        // three or more dishes end is at least 3 and drop leaves
                                        // nothing to hide.
                                        val end = maxViews.coerceAtMost(recommendDishes.size)
                                        dishViews.drop(end).forEach { dish ->
                                            dish?.let { SdkHelper.setGone(it) }
                                        }
                                    } else {
                                        SdkHelper.setGone(viewBinding.poiStats.recommendEmpty)
                                    }
                                    
                                    val notRecommendDishes = aiSummary.dishesInfo.notRecommendDishes
                                    if (notRecommendDishes.isNotEmpty()) {
                                        val dishViews = listOf(
                                            viewBinding.poiStats.notRecommendContainer.findViewById<RoundTextView>(R.id.tv_dish_x1),
                                            viewBinding.poiStats.notRecommendContainer.findViewById<RoundTextView>(R.id.tv_dish_x2),
                                            viewBinding.poiStats.notRecommendContainer.findViewById<RoundTextView>(R.id.tv_dish_x3)
                                        )
                                        // Same filling rule as the recommended dishes, applied to
                                        // the three not-recommended slots.
                                        notRecommendDishes.take(3).forEachIndexed { index, dish ->
                                            dishViews[index]?.apply {
                                                text = dish
                                                SdkHelper.setVisible(this)
                                            }
                                        }
                                        val maxViews = 6
                                        // Same worked case as above: one dish gives end 1, so
                                        // slots x2 and x3 are hidden.
                                        val end = maxViews.coerceAtMost(notRecommendDishes.size)
                                        dishViews.drop(end).forEach { dish ->
                                            dish?.let { SdkHelper.setGone(it) }
                                        }
                                    } else {
                                        SdkHelper.setGone(viewBinding.poiStats.notRecommendEmpty)
                                    }
                                } ?: run {
                                    // Reached only when dishesInfo is null; a present defaultInfo
                                    // shows the default section and logs its own module impression
                                    // with empty params.
                                    if (aiSummary.defaultInfo != null) {
                                        SdkHelper.setVisible(viewBinding.poiStats.defaultSection)
                                        SdkHelper.setGone(viewBinding.poiStats.dishesSection)
                                        
                                        val notFoodAiTracker = TrackerFactory.getTracker()
                                        val notFoodAiParams = HashMap<String, String>()
                                        val trackAction = TrackLite.TrackAction.IMPRESSION
                                        synchronized(notFoodAiTracker) {
                                            val event = TrackEvent()
                                            event.source = TrackEvent.TrackSource.NATIVE
                                            event.id = 91768
                                            event.page = "poi_page"
                                            event.name = "map_not_food_ai_module"
                                            event.action = trackAction
                                            event.params = notFoodAiParams
                                            notFoodAiTracker.track(event)
                                        }
                                        
                                        aiSummary.defaultInfo.tags?.let { tags ->
                                            val tagViews = listOf(
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_1),
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_2),
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_3),
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_4),
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_5),
                                                viewBinding.poiStats.tagContainer.findViewById<RoundTextView>(R.id.tv_tag_6)
                                            )
                                            // Up to six tags fill the six slots in order; take(6)
                                            // matches the slot count, so the index never runs past
                                            // the list.
                                            tags.take(6).forEachIndexed { index, tag ->
                                                tagViews[index]?.apply {
                                                    text = tag
                                                    SdkHelper.setVisible(this)
                                                }
                                            }
                                            val maxTags = 6
                                            // Four tags give end 4, so slots 5 and 6 are hidden;
                                            // an empty tag list gives end 0 and hides all six
                                            // slots while the container itself stays visible.
                                            val end = maxTags.coerceAtMost(tags.size)
                                            tagViews.drop(end).forEach { tagView ->
                                                tagView?.let { SdkHelper.setGone(it) }
                                            }
                                        } ?: run {
                                            // Only a null tags list hides the whole tag container.
                                            SdkHelper.setGone(viewBinding.poiStats.tagContainer)
                                        }
                                    } else {
                                        // Neither dishesInfo nor defaultInfo: both sections and
                                        // the comment header are hidden, while the stats root and
                                        // the comment row set above stay visible.
                                        SdkHelper.setGone(viewBinding.poiStats.dishesSection)
                                        SdkHelper.setGone(viewBinding.poiStats.defaultSection)
                                        SdkHelper.setGone(viewBinding.poiStats.commentHeader)
                                    }
                                }
                            }
                            // Reached only with a zero or negative comment count; the category is
                            // compared as an exact string, and a null poiDetailInfo never matches.
                            state.detail.poiDetailInfo?.category == "8007000000" -> {
                                SdkHelper.setVisible(viewBinding.poiStats.rootView)
                                SdkHelper.setVisible(viewBinding.poiStats.commentHeader)
                                SdkHelper.setGone(viewBinding.poiStats.dishesSection)
                                SdkHelper.setGone(viewBinding.poiStats.defaultSection)
                                SdkHelper.setGone(viewBinding.poiStats.commentRow)
                                
                                // Sends the same id and name as the dish-module impression, with
                                // empty params.
                                val foodGuessTracker = TrackerFactory.getTracker()
                                val foodGuessParams = HashMap<String, String>()
                                val trackAction = TrackLite.TrackAction.IMPRESSION
                                synchronized(foodGuessTracker) {
                                    val event = TrackEvent()
                                    event.source = TrackEvent.TrackSource.NATIVE
                                    event.id = 91767
                                    event.page = "poi_page"
                                    event.name = "map_food_ai_module"
                                    event.action = trackAction
                                    event.params = foodGuessParams
                                    foodGuessTracker.track(event)
                                }
                            }
                            else -> {
                                SdkHelper.setGone(viewBinding.poiStats.rootView)
                            }
                        }
                    } ?: run {
                        // With no aiSummary, the matching category gets the same layout as the
                        // branch above but sends no impression event.
                        when (state.detail.poiDetailInfo?.category) {
                            "8007000000" -> {
                                SdkHelper.setVisible(viewBinding.poiStats.rootView)
                                SdkHelper.setVisible(viewBinding.poiStats.commentHeader)
                                SdkHelper.setGone(viewBinding.poiStats.dishesSection)
                                SdkHelper.setGone(viewBinding.poiStats.defaultSection)
                                SdkHelper.setGone(viewBinding.poiStats.commentRow)
                            }
                            else -> {
                                SdkHelper.setGone(viewBinding.poiStats.rootView)
                            }
                        }
                    }
                    
                    // cancel the previous load before starting a new one
                    component.viewModel.apply {
                        poiJob?.cancel()
                        // The loader is given component.currentPoiId, not the poiId resolved
                        // above, and the new job is stored in poiJob so the next success can
                        // cancel it.
                        poiJob = CoroutineLauncher.launch(viewModelScope, block = FeedListLoader(this, component.currentPoiId, null))
                    }
                }

                is PoiDetailState.PoiDetailError -> {
                    LifecycleLogUtils.logMessage("Failed to load POI detail: ", state.message, "PoiDetailComponent")
                    // The error text is shown as it arrives from the state, with no fallback
                    // message.
                    TopToast.show(component.context, state.message)
                    // Runs 500 ms later through the root view's postDelayed.
                    component.binding.rootView.postDelayed(androidx.activity.f(component, 13), 500)
                }
            }
        }
    }

    /**
     * Observes the POI's feed list: each state the feed flow emits goes to one FeedStateHandler.
     */
    suspend fun run(scope: CoroutineScope) {
        val feedStateFlow = component.viewModel.feedStateFlow
        // The handler is created once per call from the component, and the bound reference passes
        // every emission to that same instance; calling this method again creates a separate
        // handler.
        CollectionUtils.collectFlow(feedStateFlow, FeedStateHandler(component)::handle)
    }
}
