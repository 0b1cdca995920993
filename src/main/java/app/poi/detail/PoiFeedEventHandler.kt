/*
 * Provides a function object whose work depends on kind. In mode 0 it is a predicate that tells
 * whether a sent post belongs to the POI shown by component, and logs mismatches. In any other
 * mode it applies a feed update to the matching post in the adapter's list. It edits a copy of
 * that list, then either drops the post when its POI changed or replaces it in place. It keeps
 * component.items and adapter.items in step and notifies the adapter about one position.
 */
package app.poi.detail

import app.events.PostSendSuccessEvent
import app.gson2.JsonUtils
import app.log.AppLogger
import app.ui.ViewUtils
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.feed.model.PoiFeedEmptyItem
import unnamed.AppHelpers
import unnamed.ComposeUiUtils
import common.StringParts

// kind 0 filters PostSendSuccessEvent by the current POI; any other kind handles FeedUpdateEvent
class PoiFeedEventHandler(private val component: PoiDetailComponent, private val kind: Int) : (Any?) -> Any {
  override operator fun invoke(value: Any?): Any {
    when (kind) {
      0 -> {
        // A value of any other type throws ClassCastException here, and the same holds for the
        // cast to FeedUpdateEvent below.
        val post = (value as PostSendSuccessEvent).post
        val matches = post.poi.id == component.currentPoiId
        if (!matches) {
          AppLogger.d(
            "PoiDetailComponent",
            StringParts.builder("Ignored PostSendSuccessEvent: poiId=", post.poi.id, ", currentId=")
              .append(component.currentPoiId).append(" (not match)").toString()
          )
        }
        // The Boolean match is returned boxed as Any.
        return matches
      }
      else -> {
        val event = value as FeedUpdateEvent
        AppHelpers.logMessage("Received FeedUpdateEvent: ", JsonUtils.toJson(event), "PoiDetailComponent")
        // Edits a copy, so the adapter's list is swapped only after the change is complete.
        val list = ArrayList<Any>(component.adapter.items)
        val iterator = list.iterator()
        var index = 0

        // Linear search that stops at the first FeedItem whose postId matches, or sets -1 once the
        // list runs out. For example, with [header, FeedItem a, FeedItem b] and event postId b,
        // the index is 2.
        while (true) {
          if (!iterator.hasNext()) {
            index = -1
            break
          }

          val entry: Any = iterator.next()
          if (entry is FeedItem && entry.post.postId == event.postId) {
            break
          }

          index++
        }

        if (index != -1) {
          val item = list[index] as FeedItem
          val post = item.post
          val likeCount = event.likeCount
          val commentCount = event.commentCount
          val emojiKey = event.emojiKey
          // Only the fields the event carries are replaced, and every other post field keeps its
          // current value.
          val model = post.copy(
            poi = event.poi,
            context = event.context,
            images = event.images,
            commentCount = commentCount,
            likeCount = likeCount,
            emojiKey = emojiKey,
            version = event.version,
            updateTime = event.updateTime
          )
          // If isSame reports no difference, nothing changes and the adapter is not notified.
          if (!model.isSame(item.post)) {
            val oldPoiId = item.post.poi.id
            val newPoiId = model.poi.id
            if (oldPoiId != newPoiId) {
              AppLogger.d(
                "PoiDetailComponent",
                ComposeUiUtils.concatFiveParts("POI changed from ", oldPoiId, " to ", newPoiId, ", removing post from current POI feed list")
              )
              // A changed POI means the post no longer belongs to this feed, so its row is
              // removed.
              list.removeAt(index)
              component.items.clear()
              // component.items keeps only the FeedListItem entries, while the adapter gets the
              // full list with every entry type.
              component.items.addAll(list.filterIsInstance<FeedListItem>())
              component.adapter.items = list
              component.adapter.notifyItemRemoved(index)
              // The check uses component.items, so the adapter list may still hold other entry
              // types when the placeholder is added.
              if (component.items.isEmpty()) {
                // The placeholder goes into component.items and the adapter list; a fixed category
                // code is used when none is loaded.
                val emptyItem = PoiFeedEmptyItem(component.poiModels?.poiDetailInfo?.category ?: "8007000000")
                component.items.add(emptyItem)
                list.add(emptyItem)
                component.adapter.items = list
                // The placeholder was appended, so the inserted position is the last index.
                component.adapter.notifyItemInserted(list.size - 1)
                ViewUtils.updateVisibility(component.binding.recyclerView)
                val composeView = component.composeView
                if (composeView != null) {
                  ViewUtils.updateVisibility(composeView)
                }
              }

              AppLogger.d("PoiDetailComponent", "Removed FeedItem at position ${index} due to POI change")
            } else {
              // The row keeps its position, and only that row is rebound.
              list[index] = item.copy(model)
              component.items.clear()
              component.items.addAll(list.filterIsInstance<FeedListItem>())
              component.adapter.items = list
              component.adapter.notifyItemChanged(index)
              AppLogger.d("PoiDetailComponent", "Updated FeedItem at position ${index}")
            }
          }
        } else {
          AppLogger.w("PoiDetailComponent", "FeedItem not found for postId=${event.postId}")
        }

        // This mode yields Unit rather than a Boolean.
        return Unit
      }
    }
  }
}
