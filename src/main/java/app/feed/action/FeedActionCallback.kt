/*
 * Packs two unrelated callbacks into one function object. The constructor that is used sets action
 * and stores its arguments in five shared untyped fields, and invoke casts them back according to
 * that action. With action 0, invoke takes a pair whose second element is a bitmap and either
 * forwards that bitmap or asks the loader to load again. With action 1, it takes a Boolean and
 * either rebinds the like state or rewrites the feed item's post. invoke always returns Unit.
 */
package app.feed.action

import android.graphics.Bitmap
import app.callbacks2.MultiArgAction
import app.preview.MediaUriProvider
import com.soltarex.entitys.PostModel
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import com.soltarex.feed.model.FeedItem
import com.facebook.imagepipeline.common.ResizeOptions

class FeedActionCallback : (Any?) -> Any? {

    /**
     * The field names do not match their roles here, so invoke's action 0 branch must read each
     * field back in exactly this mapping.
     */
    constructor(requestCode: ResizeOptions, repository: MediaUriProvider, bitmapLoader: BitmapLoader, onBaseAction: MultiArgAction, performClick: (Any?) -> Unit) {
        this.action = 0
        this.requestSeq = onBaseAction
        this.sourceBubbleId = bitmapLoader
        this.repository = repository
        this.sourceEntity = requestCode
        this.sourceAnchor = performClick
    }

    /**
     * For action 1 the fields hold, in order, the adapter, holder, media type, post and feed item.
     */
    constructor(adapter: FeedItemViewBinder, holder: FeedItemViewBinder.FeedCardViewHolder, mediaType: String, item: PostModel, payload: FeedItem) {
        this.action = 1
        this.requestSeq = adapter
        this.sourceAnchor = holder
        this.sourceBubbleId = mediaType
        this.repository = item
        this.sourceEntity = payload
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // The callback stored from onBaseAction receives the bitmap, while the stored
                // performClick is only handed on to the loader.
                val capturedActor = requestSeq as (Any?) -> Unit
                val loader = sourceBubbleId as BitmapLoader
                val source = repository as MediaSource
                val request = sourceEntity as ResizeOptions
                val baseAction = sourceAnchor as (Any?) -> Unit
                // p1 must be a Pair whose second element is a Bitmap, and any other input throws
                // ClassCastException.
                val pair = p1 as Pair<*, *>
                // Reuse the loaded bitmap unless it was recycled in the meantime
                if (!(pair.second as Bitmap).isRecycled) {
                    capturedActor.invoke(pair.second)
                } else {
                    loader.loadBitmap(source, request, capturedActor, baseAction)
                }
            }

            else -> {
                val adapter = requestSeq as FeedItemViewBinder
                val holder = sourceAnchor as FeedItemViewBinder.FeedCardViewHolder
                val mediaType = sourceBubbleId as String
                val item = repository as PostModel
                val payload = sourceEntity as FeedItem
                // false rebinds the holder with the post's current likeCount. true replaces the
                // feed item's post with a copy that has one fewer like and a cleared emojiKey, so
                // a likeCount of 5 becomes 4.
                if (!(p1 as Boolean)) {
                    val likeCount = item.likeCount
                    FeedItemViewBinder.bindLikeState(holder, mediaType, likeCount)
                } else {
                    payload.post = item.copy(likeCount = item.likeCount - 1, emojiKey = null)
                }
            }
        }
        return Unit
    }

    /**
     * Selects the branch in invoke and is fixed by the constructor used: 0 for the bitmap
     * constructor and 1 for the like constructor.
     */
    @JvmField val action: Int
    @JvmField val requestSeq: Any
    @JvmField val sourceAnchor: Any
    @JvmField val sourceBubbleId: Any
    @JvmField val repository: Any
    @JvmField val sourceEntity: Any
}
