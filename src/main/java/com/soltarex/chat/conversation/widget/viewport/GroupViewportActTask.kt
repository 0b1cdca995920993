package com.soltarex.chat.conversation.widget.viewport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.soltarex.chat.R
import com.soltarex.chat.databinding.GroupViewportActTaskBinding
import imageloader.load
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import app.upload.SdkHelper

/**
 * Activity card. It starts hidden and overrides only the background and tracking.
 */
class GroupViewportActTask @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGroupViewPort(context, attrs, defStyleAttr) {

    private val binding = GroupViewportActTaskBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.group_viewport_act_task, this, false)
    ).also { addView(it.root) }

    init {
        visibility = View.GONE
    }

    override fun setBgUrl(bgUrl: String) {
        val imageView = binding.rootBg
        // show() runs before load, so the view is visible when the image arrives. FIT_XY stretches
        // the image to the view bounds.
        SdkHelper.setVisible(imageView)
        imageView.load(bgUrl, scaleType = ImageView.ScaleType.FIT_XY)
    }

    override fun trackImpression() {
        val tracker = TrackerFactory.getTracker()
        val params = hashMapOf<String, Any>("group_window_card_type" to "站内活动")
        val action = TrackLite.TrackAction.IMPRESSION
        // The event is built and sent while holding the tracker's lock. The birthday card uses the
        // same pointId and pointName, and only the card-type param tells the two apart.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 95193
            event.extra = null
            event.elementName = "group_chat_Window"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun trackClick() {
        val tracker = TrackerFactory.getTracker()
        // The click event sends no params.
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 95190
            event.extra = null
            event.elementName = "group_chat_look_button"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }
}
