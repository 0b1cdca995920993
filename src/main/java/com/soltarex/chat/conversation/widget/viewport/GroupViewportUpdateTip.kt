/*
 * A group chat viewport card that starts hidden and is filled with text, a background image and up
 * to two avatars from caller-supplied data. It also reports click and impression tracking events.
 * The init block inflates the layout, attaches it to this view, binds it and then hides the view,
 * so callers must show it themselves. The setters write straight into the binding. trackClick and
 * trackImpression each build one event and send it while holding the tracker's lock.
 */
package com.soltarex.chat.conversation.widget.viewport

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.soltarex.chat.R
import com.soltarex.chat.databinding.GroupViewportUpdateTipBinding
import imageloader.loadImage
import red.data.platform.tracker_lite.TrackLite.TrackAction
import tracker.TrackEvent
import tracker.TrackerFactory
import app.upload.SdkHelper
import java.util.HashMap
import unnamed.LifecycleLogUtils

class GroupViewportUpdateTip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseGroupViewPort(context, attrs, defStyleAttr) {
    val binding: GroupViewportUpdateTipBinding

    init {
        // attachToRoot is false, so the inflated root is added by hand on the next line, and the
        // binding is then bound to that same root.
        val root = LayoutInflater.from(context).inflate(R.layout.group_viewport_update_tip, this, false)
        addView(root)
        binding = GroupViewportUpdateTipBinding.bind(root)
        // The card starts hidden, and nothing in this class shows it again.
        visibility = View.GONE
    }

    override fun setContent(content: String) = with(binding) {
        this.content.text = content
    }

    fun setBottomText(text: String) = with(binding) {
        this.bottomText.text = text
    }

    override fun setBgUrl(bgUrl: String) = with(binding) {
        SdkHelper.setVisible(rootBg)
        rootBg.loadImage(bgUrl, scaleType = ImageView.ScaleType.FIT_XY)
    }

    @SuppressLint("ResourceAsColor")
    override fun setAvatars(avatarUrls: List<String>) = with(binding) {
        // getOrNull avoids an index exception, so an empty list leaves the first avatar untouched.
        avatarUrls.getOrNull(0)?.let {
            SdkHelper.setVisible(ivAvatar)
            this.ivAvatar.loadImage(it, isCircle = true)
        }
        // With one URL, such as listOf("a"), index 1 is null, so the run branch below hides the
        // second avatar instead of leaving a stale image.
        avatarUrls.getOrNull(1)?.let {
            SdkHelper.setVisible(ivAvatar2)
            // Second avatar gets a 2dp white border
            this.ivAvatar2.loadImage(
                it,
                isCircle = true,
                borderWidth = LifecycleLogUtils.dipToPixels(1, 2.0f),
                borderColor = ContextCompat.getColor(root.context, R.color.white)
            )
        } ?: run {
            SdkHelper.setGone(ivAvatar2)
        }
    }

    override fun trackClick() {
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, String>()
        val action = TrackAction.CLICK
        // Building and sending the event happen under the tracker instance's monitor, so
        // concurrent tracking calls on that tracker run one at a time.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 95191
            event.page = null
            event.elementName = "group_chat_join_button"
            event.action = action
            // Clicks are sent with an empty parameter map.
            event.params = attributes
            tracker.track(event)
        }
    }

    override fun trackImpression() {
        val tracker = TrackerFactory.getTracker()
        // Only impressions carry this fixed card type attribute.
        val attributes = hashMapOf("group_window_card_type" to "同学录更新")
        val action = TrackAction.IMPRESSION
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 95193
            event.page = null
            event.elementName = "group_chat_Window"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }
    }
}
