/*
 * Shows one scrollable feed for a school and category, with a floating publish button that slides
 * in and out as the list scrolls. onCreate resets the fragment-scoped FeedViewModel from the
 * arguments. onViewCreated registers a binder per item type, wires pull-to-refresh, load-more and
 * bus events, then requests the first load. Each emission of feedListState copies feedListItems
 * into the adapter and rebinds every row. Button visibility is decided from the second-to-last
 * row, the one before the trailing FeedLoadMoreItem, and isButtonAnimating keeps two slide
 * animations from starting together.
 */
package com.soltarex.feed.list

import app.account.AccountUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eventbus.RxBus
import com.drakeet.multitype.MultiTypeAdapter
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedListBinding
import com.soltarex.feed.list.itembinder.FeedDailyBannerViewBinder
import com.soltarex.feed.list.itembinder.FeedEmptyViewBinder
import com.soltarex.feed.list.itembinder.FeedErrorViewBinder
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import com.soltarex.feed.list.itembinder.FeedLoadMoreItemViewBinder
import com.soltarex.feed.list.itembinder.FeedLoadingViewBinder
import com.soltarex.feed.list.viewmodel.FeedListState
import com.soltarex.feed.list.viewmodel.FeedPageViewModel
import com.soltarex.feed.list.viewmodel.FeedViewModel
import com.soltarex.feed.model.FeedBannerItem
import com.soltarex.feed.model.FeedEmptyItem
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedLoadMoreItem
import com.soltarex.feed.model.FeedLoadingItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.feed.widget.PublishIcon
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DisplayUtils
import com.lorvodex.utils.core.ScreenUtils
import app.feed3.FeedEvent
import app.feed3.PostActionEvent
import java.util.HashMap
import java.util.ServiceLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.log.AppLogger
import verify.SchoolVerifyService
import publish.PublishService
import red.data.platform.tracker_lite.TrackLite
import io.reactivex.disposables.CompositeDisposable
import theme.ColorResolver
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Views exist only between onCreateView and onDestroyView, and every view access goes through
 * binding, so the scroll listener and collectors below are all tied to that window.
 */
class FeedFragment : Fragment() {

    companion object {
        /**
         * Tab position that handleTabSelection selects on the host FeedActivity when the fragment
         * is not on the key tab.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView from the inflated feed_list layout, so reading it before onCreateView
     * runs throws.
     */
    lateinit var binding: FeedListBinding

    //判断是否要显示回到顶部的根据滑动到 倒数第二个
    val adapter = MultiTypeAdapter()
    /**
     * Scoped to this fragment, so each FeedFragment keeps its own cursor, items and jobs; onCreate
     * overwrites its settings from the arguments.
     */
    val feedViewModel: FeedViewModel by viewModels()
    /**
     * Shared through the host activity; each new triggerRefresh value restarts this feed's
     * refresh.
     */
    val pageViewModel: FeedPageViewModel by activityViewModels()

    /**
     * Filled in onViewCreated and cleared in onDestroyView and onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * Recomputed on every scroll as whether the list content is taller than the screen; it gates
     * only the floating-button updates, not the load-more listener.
     */
    var canLoadMore = true
    /**
     * Pixel y that the second-to-last row's bottom must go above before the button may be hidden;
     * at its initial 0 that means the row has scrolled fully past the list's top edge.
     */
    var backToTopThreshold = 0
    /**
     * True from the start of a slide animation until its end action runs; while set, no new slide
     * starts, so repeated scroll callbacks don't stack animations.
     */
    var isButtonAnimating: Boolean = false

    /** The compose header's top when the list was last filled (FeedObserveStateLauncher). */
    var scrollOffset = 0

    /** Puts the list's load-more back to its first state once a page has been handled. */
    fun onLoadMoreComplete() {
        binding.recyclerView.loadState = com.soltarex.base.widgets.LoadMoreRecyclerView.LoadState.INIT
    }

    /**
     * Uses the first SchoolVerifyService registered with ServiceLoader and does nothing when none
     * is found (or the fragment is detached).
     */
    fun openPostService(show: Boolean) {
        val service: SchoolVerifyService? = ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
        // A detached fragment has no activity to host the page, so nothing is opened then.
        val host = activity ?: return
        service?.openVerifyPage(host, "post", feedViewModel.schoolId, show)
    }

    /**
     * The click is tracked even when no PublishService is registered. The event is built and
     * sent while holding the tracker's monitor.
     */
    fun onPostButtonClick() {
        val launcher: PublishService? = ServiceLoader.load(PublishService::class.java).firstOrNull()
        // Publish opens only when both a provider and a host activity exist.
        activity?.let { launcher?.openPublish(it) }
        val tracker = TrackerFactory.getTracker()
        // The event carries an empty params map and no page name.
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 93285
            event.pageName = null
            event.elementName = "feed_post_button"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    /**
     * Reconciles the floating button with the list once scrolling has stopped; calls during a drag
     * or fling, or while a slide is running, do nothing.
     */
    fun updateScrollHintButton(recyclerView: RecyclerView) {
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (isButtonAnimating) return
            // At least two items are needed because the row before the last one is the reference;
            // with fewer the button is left as it is.
            if (adapter.itemCount < 2) return
            val nextItem: Any? = adapter.items[adapter.itemCount - 2]
            val lastItem: Any? = adapter.items[adapter.itemCount - 1]
            // Proceeds only when the list ends with FeedLoadMoreItem, which also smart-casts
            // lastItem so hasMore can be read below.
            if ((lastItem is FeedLoadMoreItem) && nextItem != null && adapter.items.size > 1) {

                val nextView: View? = (recyclerView.layoutManager as LinearLayoutManager)
                    .findViewByPosition(adapter.itemCount - 2)
                val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
                // A row that is not laid out and lies past the last visible position means the
                // user is above the end of the list; e.g. with 12 items, row 10 and last visible
                // position 8, the button slides in.
                if ((adapter.itemCount - 2) > lastVisiblePosition && nextView == null) {
                    if (binding.composeView.visibility == View.GONE) {
                        isButtonAnimating = true
                        // Slides the button to -16dp; it is made VISIBLE as the animation starts
                        // and the flag is cleared when it ends.
                        binding.composeView.animate().translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                            .setDuration(300L)
                            .withStartAction {
                                binding.composeView.visibility = View.VISIBLE
                            }
                            .withEndAction {
                                isButtonAnimating = false
                            }
                    }
                }

                // With the row on screen: a hidden row shows the button, pending pages show it, a
                // row above backToTopThreshold with no more pages hides it, and otherwise it
                // shows.
                if (nextView != null) {
                    if (nextView.visibility != View.VISIBLE) {
                        if (binding.composeView.visibility == View.GONE) {
                            isButtonAnimating = true
                            binding.composeView.animate().translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                .setDuration(300L)
                                .withStartAction {
                                    binding.composeView.visibility = View.VISIBLE
                                }
                                .withEndAction {
                                    isButtonAnimating = false
                                }
                        }
                    } else if (lastItem.hasMore) {
                        if (binding.composeView.visibility == View.GONE) {
                            isButtonAnimating = true
                            binding.composeView.animate().translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                .setDuration(300L)
                                .withStartAction {
                                    binding.composeView.visibility = View.VISIBLE
                                }
                                .withEndAction {
                                    isButtonAnimating = false
                                }
                        }
                    } else if (nextView.bottom < backToTopThreshold) {
                        if (binding.composeView.visibility == View.VISIBLE) {
                            isButtonAnimating = true
                            // Hiding slides the button 72dp right and only then sets GONE, so it
                            // stays VISIBLE until the slide ends and the show branches skip it
                            // meanwhile.
                            binding.composeView.animate()
                                .translationX(DisplayUtils.dpToPxInt(72f).toFloat())
                                .setDuration(300L)
                                .withEndAction {
                                    binding.composeView.visibility = View.GONE
                                    isButtonAnimating = false
                                }
                        }
                    } else {
                        if (binding.composeView.visibility == View.GONE) {
                            isButtonAnimating = true
                            binding.composeView.animate().translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                .setDuration(300L)
                                .withStartAction {
                                    binding.composeView.visibility = View.VISIBLE
                                }
                                .withEndAction {
                                    isButtonAnimating = false
                                }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only when arguments were given; without them the view model keeps whatever state it
        // already has.
        arguments?.let { args ->
            val placeID: String = AccountUtils.getUserInfo()?.info?.locationInfo?.schoolId ?: ""
            // When the argument is missing, getString falls back to the signed-in user's schoolId,
            // or to "" when the account has none.
            val schoolId: String? = args.getString("schoolId", placeID)
            // getInt gives 0 when category is absent.
            val category: Int = args.getInt("category")
            val name: String? = args.getString("name", "")
            val model = feedViewModel
            // Drop any request still running for the previous arguments before resetting the state
            model.loadJob?.cancel(null)
            model.loadMoreJob?.cancel(null)
            // The request scope's Job is cancelled as well before the scope reference is dropped.
            model.requestScope?.coroutineContext?.get(Job)?.cancel(null)
            model.requestScope = null
            model.categoryId = category
            model.schoolId = schoolId ?: ""
            model.scopeName = name ?: ""
            // With the cursor and items cleared, the refreshFeed call in onViewCreated starts from
            // an empty cursor.
            model.nextCursor = ""
            model.isDirty = true
            model.feedListItems.clear()
            // Puts the state back to idle before any view of this fragment observes it.
            model.feedListState.value = FeedListState.FeedListIdle.instance
            AppLogger.debug(
                "FeedViewModel",
                "FeedViewModel" + model.hashCode() + " init schoolId: " + schoolId + " category: " + category + " name: " + name
            )
            val fragmentHashcode = hashCode()
            val viewmdelHashcode = feedViewModel.hashCode()
            AppLogger.debug(
                "FeedFragment",
                "FeedFragment" + fragmentHashcode + " onCreate schoolId: " + schoolId + ", category: " + category + " name: " + name + " viewModel: " + viewmdelHashcode
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        val view = inflater.inflate(R.layout.feed_list, container, false)
        binding = FeedListBinding.bind(view)
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.debug(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onCreateView name: " + vm + " viewModel: " + viewmdelHashcode
        )
        return binding.root
    }

    /**
     * With isOnKeyTab true, posts a FeedEvent for other subscribers; otherwise returns the host
     * FeedActivity to tab INITIAL_INDEX.
     */
    fun handleTabSelection(isOnKeyTab: Boolean) {
        if (isOnKeyTab) {
            RxBus.post(FeedEvent())
        } else {
            // Otherwise switch the host activity back to its first tab
            (activity as? FeedActivity)?.let { activity ->
                if (!activity.isFinishing) {
                    // binding!! throws if FeedActivity has no binding yet; a finishing activity is
                    // skipped, so no tab change is made while it closes.
                    activity.binding!!.contentTabLayout.selectTab(activity.binding!!.contentTabLayout.getTabAt(INITIAL_INDEX))
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.debug(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onViewCreated name: " + vm + " viewModel: " + viewmdelHashcode
        )

        // The floating publish button is a Compose PublishIcon whose click goes to
        // onPostButtonClick.
        binding.composeView.setContent {
            PublishIcon {
                onPostButtonClick()
            }
        }


        // The adapter picks a binder by each item's class, so an item whose class is not
        // registered here has no binder to show it.
        adapter.register(FeedLoadingItem::class.java, FeedLoadingViewBinder())
        adapter.register(FeedBannerItem::class.java, FeedDailyBannerViewBinder(viewLifecycleOwner))
        adapter.register(FeedItem::class.java, FeedItemViewBinder(viewLifecycleOwner, null))
        adapter.register(
            FeedLoadMoreItem::class.java,
            FeedLoadMoreItemViewBinder(
                {
                    // The load-more row's first callback scrolls back to the top; the second is a
                    // no-op.
                    binding.recyclerView.scrollToPosition(0)
                },
                {
                }
            )
        )
        adapter.register(
            FeedErrorItem::class.java,
            FeedErrorViewBinder {
                // Retrying from the error row or the empty row both restart from an empty cursor;
                // the empty row also shows the refresh spinner until the next state arrives.
                feedViewModel.refreshFeed("", true)
            }
        )
        // FeedEmptyViewBinder binds Any (it casts to FeedEmptyItem), so the class key is typed to match.
        @Suppress("UNCHECKED_CAST")
        adapter.register(
            FeedEmptyItem::class.java as Class<Any>,
            FeedEmptyViewBinder {
                binding.secondaryRefreshLayout.isRefreshing = true
                feedViewModel.refreshFeed("", true)
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Fires feedViewModel.loadMore when the list asks for the next page; onLoadMoreComplete
        // puts the list's loadState back to INIT.
        binding.recyclerView.setLoadMoreListener {
            feedViewModel.loadMore()
        }

        // onScrolled moves the button while the list moves, and onScrollStateChanged settles it
        // once scrolling stops.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The floating button is only handled once the list is taller than the screen
                canLoadMore = ScreenUtils.getScreenHeight(XYUtilsCenter.getApplication()) <
                        recyclerView.computeVerticalScrollRange()
                // E.g. a 2000px screen and an 1800px scroll range give false, and the button is
                // left untouched during this scroll.
                if (canLoadMore) {
                    val lastItem: Any? = adapter.items[adapter.itemCount - 1]
                    val nextItem: Any? = adapter.items[adapter.itemCount - 1]
                    if (nextItem is FeedLoadMoreItem && lastItem != null && adapter.items.size > 1) {
                        // As in updateScrollHintButton, the row before the trailing
                        // FeedLoadMoreItem is the reference; if it isn't laid out, nothing changes
                        // here and the idle check handles it.
                        val nextView: View? = (recyclerView.layoutManager as LinearLayoutManager)
                            .findViewByPosition(adapter.itemCount - 2)
                        if (nextView != null) {
                            if (nextView.visibility != View.VISIBLE) {
                                // This runs mid-scroll, so each branch checks isButtonAnimating
                                // itself instead of returning early.
                                if (binding.composeView.visibility == View.GONE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.composeView.animate()
                                        .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                        .setDuration(300L)
                                        .withStartAction {
                                            binding.composeView.visibility = View.VISIBLE
                                        }
                                        .withEndAction {
                                            isButtonAnimating = false
                                            // Once a slide ends, the idle check runs again so a
                                            // change during the 300ms animation is caught; it does
                                            // nothing unless scrolling has stopped.
                                            updateScrollHintButton(recyclerView)
                                        }
                                }
                            } else if (nextItem.hasMore) {
                                if (binding.composeView.visibility == View.GONE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.composeView.animate()
                                        .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                        .setDuration(300L)
                                        .withStartAction {
                                            binding.composeView.visibility = View.VISIBLE
                                        }
                                        .withEndAction {
                                            isButtonAnimating = false
                                            updateScrollHintButton(recyclerView)
                                        }
                                }
                            } else if (nextView.bottom < backToTopThreshold) {
                                if (binding.composeView.visibility == View.VISIBLE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.composeView.animate()
                                        .translationX(DisplayUtils.dpToPxInt(72f).toFloat())
                                        .setDuration(300L)
                                        .withEndAction {
                                            binding.composeView.visibility = View.GONE
                                            isButtonAnimating = false
                                            updateScrollHintButton(recyclerView)
                                        }
                                }
                            } else {
                                if (binding.composeView.visibility == View.GONE && !isButtonAnimating) {
                                    isButtonAnimating = true
                                    binding.composeView.animate()
                                        .translationX(DisplayUtils.dpToPxInt(-16f).toFloat())
                                        .setDuration(300L)
                                        .withStartAction {
                                            binding.composeView.visibility = View.VISIBLE
                                        }
                                        .withEndAction {
                                            isButtonAnimating = false
                                            updateScrollHintButton(recyclerView)
                                        }
                                }
                            }
                        }
                    }
                }
            }


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops and the content is taller than the screen, the button
                    // state is settled from the final position.
                    if (canLoadMore) {
                        updateScrollHintButton(recyclerView)
                    }
                }
            }
        })

        // Pull-to-refresh reloads from an empty cursor; the state collector below stops the
        // spinner.
        binding.secondaryRefreshLayout.setOnRefreshListener {
            feedViewModel.refreshFeed("", true)
        }

        binding.secondaryRefreshLayout.setColorSchemeResources(com.example.reds_color.R.color.reds_AlwaysBlack)
        binding.secondaryRefreshLayout.setProgressBackgroundColorSchemeColor(
            ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorWhite)
        )
        AppLogger.debug(
            "FeedFragment",
            "FeedFragment" + hashCode() + " observeViewModel start name: " + feedViewModel.scopeName
        )
        // Collection is bound to the view lifecycle, so it stops in onDestroyView and starts again
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            feedViewModel.feedListState.collect {
                binding.secondaryRefreshLayout.isRefreshing = false
                // toList copies the items, so later changes to feedListItems don't reach the
                // adapter until the next state; notifyDataSetChanged then rebinds every row.
                adapter.items = feedViewModel.feedListItems.toList()
                adapter.notifyDataSetChanged()
            }
        }
        // Both bus subscriptions are tied to the view and are released by disposables.clear() in
        // onDestroyView.
        disposables.add(
            RxBus.observe(PostActionEvent::class.java)
                .subscribe {
                    // A post action refreshes the feed from an empty cursor.
                    feedViewModel.refreshFeed("", true)
                }
        )

        disposables.add(
            RxBus.observe(FeedUpdateEvent::class.java)
                .subscribe {
                    // FeedUpdateEvent only rebinds the existing rows; the item list is not
                    // reloaded.
                    adapter.notifyDataSetChanged()
                }
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest hands only the newest triggerRefresh value to the block.
            pageViewModel.triggerRefresh.collectLatest {
                feedViewModel.refreshFeed("", true)
            }
        }

        // The first load passes the stored cursor and false, unlike the user-driven refreshes
        // above, which pass an empty cursor and true; all collectors and listeners are wired
        // before it is requested.
        feedViewModel.refreshFeed(feedViewModel.nextCursor, false)
    }

    override fun onResume() {
        super.onResume()
        // When items are already present, the list is laid out again and every row is rebound on
        // return.
        if (adapter.items.isNotEmpty()) {
            binding.recyclerView.requestLayout()
            adapter.notifyDataSetChanged()
        }
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.debug(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onResume name: " + vm + " viewModel: " + viewmdelHashcode + " name: " + feedViewModel.scopeName
        )

    }


    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.error(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onDestroyView name: " + vm + " viewModel: " + viewmdelHashcode
        )
    }

    /**
     * Only logs the fragment and view model identity with the scope name.
     */
    override fun onDetach() {
        super.onDetach()
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.error(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onDetach name: " + vm + " viewModel: " + viewmdelHashcode
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // CompositeDisposable.clear disposes its members and leaves the container reusable, so
        // clearing again after onDestroyView does nothing more.
        disposables.clear()
        val fragmentHashcode = hashCode()
        val vm = feedViewModel.scopeName
        val viewmdelHashcode = feedViewModel.hashCode()
        AppLogger.error(
            "FeedFragment",
            "FeedFragment" + fragmentHashcode + " onDestroy name: " + vm + " viewModel: " + viewmdelHashcode
        )
    }

}
