/*
 * Acts as a one-argument function whose behaviour is picked by id. first and second hold the
 * objects each branch needs, and arg is the value supplied at call time. Id 0 forwards a bitmap
 * unless one was already shown, and 1 loads a profile card background. Id 2 handles a feed profile
 * click by navigating, then either delegating or tracking. Any other id adds map list content to a
 * LazyListScope. Every branch returns Unit, and the casts are unchecked, so objects of the wrong
 * type for an id throw when the function is called.
 */
package album.preview

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.log.AppLogger
import app.map.action.DistinctCampusHeaderContent
import app.map.action.DistinctSchoolItemContent
import app.map.action.IndexedSchoolMapper
import app.map.action.ReturnNullItemFunction
import com.soltarex.chat.conversation.adapter.binder.ChatProfileCardViewHolder
import com.soltarex.chat.datacenter.model.MsgProfileCard
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import com.soltarex.feed.model.FeedItem
import com.soltarex.map.ui.MapViewModel
import com.lorvodex.utils.XYUtilsCenter
import deeplink.router.DeepLinkNavigator
import java.util.ServiceLoader
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * 按 id 分派的单参数回调，first / second 为各分支捕获的对象
 */
class UiCallback(val id: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any id other than 0, 1 or 2 takes the list branch, so the casts there decide whether the
        // call succeeds.
        when (id) {
            0 -> {
                val hasShownBitmap = first as () -> Any?
                val bitmapCallback = second as (Any?) -> Any?
                val bitmap = arg as Bitmap
                // The shown check is a function evaluated on each call, so a bitmap that arrives
                // after it turns true is dropped with only a debug log.
                if (hasShownBitmap.invoke() as Boolean) {
                    AppLogger.debug("AnimateScaleUtil", "hasShownBitmap true when callback")
                } else {
                    AppLogger.debug("AnimateScaleUtil", "setBitmapCallback")
                    bitmapCallback.invoke(bitmap)
                }
                return Unit
            }

            1 -> {
                val holder = first as ChatProfileCardViewHolder
                val card = second as MsgProfileCard
                // Branches 1 and 2 ignore arg and act only on the captured objects.
                holder.backgroundView.setImageURI(card.backgroundUrl)
                return Unit
            }

            2 -> {
                val binder = first as FeedItemViewBinder
                val item = second as FeedItem
                val id = item.post.creator.id
                val loader = ServiceLoader.load(DeepLinkNavigator::class.java)
                if (loader != null) {
                    // Only the first registered navigator is used; with none, navigation is
                    // skipped but the click handling below still runs.
                    val navigator = loader.firstOrNull()
                    if (navigator != null) {
                        navigator.navigate("campusx://rn/c-profile/main-page?userId=$id", XYUtilsCenter.getContext())
                    }
                }
                val callback = binder.actionCallback
                // A supplied action callback takes over the click entirely; the tracking event
                // below is sent only when none is set.
                if (callback != null) {
                    callback.onProfileClick()
                } else {
                    val tracker = TrackerFactory.getTracker()
                    val params = HashMap<String, Any>()
                    val action = TrackLite.TrackAction.CLICK
                    // The event is built and tracked while holding the tracker's monitor, which
                    // serialises it with any other code that synchronizes on the same tracker.
                    synchronized(tracker) {
                        val platform = TrackEvent.Platform.NATIVE
                        val event = TrackEvent()
                        event.platform = platform
                        event.pointId = 89658
                        event.extraInfo = null
                        event.elementName = "feed_profile_section"
                        event.action = action
                        event.params = params
                        tracker.track(event)
                    }
                }
                return Unit
            }

            else -> {
                val title = first as String
                val viewModel = second as MapViewModel
                val scope = arg as LazyListScope
                // An empty title adds no header item, leaving only the school rows.
                if (title.length > 0) {
                    scope.item(
                        null,
                        null,
                        composableLambdaInstance(496366479, true, DistinctCampusHeaderContent(title, viewModel))
                                as @Composable LazyItemScope.() -> Unit
                    )
                }
                val listItems = viewModel.listItems
                val contentType = ReturnNullItemFunction.INSTANCE
                // The row count is listItems.size as read when this runs, and a null key leaves
                // rows keyed by position.
                scope.items(
                    listItems.size,
                    null,
                    IndexedSchoolMapper(listItems, contentType),
                    composableLambdaInstance(-632812321, true, DistinctSchoolItemContent(listItems, viewModel))
                            as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
        }
    }
}
