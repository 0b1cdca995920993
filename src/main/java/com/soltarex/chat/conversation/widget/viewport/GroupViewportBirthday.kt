/*
 * Birthday greeting card built on BaseGroupViewPort. It starts hidden, overrides the background,
 * title, content, avatar and decoration setters plus both tracking hooks, and adds setters for
 * bottom text and emoji. setContent and setSubTitle both write the same content view, so whichever
 * runs last decides what is shown.
 */
package com.soltarex.chat.conversation.widget.viewport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.soltarex.chat.R
import com.soltarex.chat.databinding.GroupViewportBirthdayBinding
import imageloader.load
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import app.upload.SdkHelper

class GroupViewportBirthday @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGroupViewPort(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching and then added by hand, so the layout root becomes this card's
     * child.
     */
    private val binding = GroupViewportBirthdayBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.group_viewport_birthday, this, false)
    ).also { addView(it.root) }

    init {
        visibility = View.GONE
    }

    override fun setBgUrl(bgUrl: String) {
        val imageView = binding.rootBg
        SdkHelper.setVisible(imageView)
        imageView.load(bgUrl, scaleType = ImageView.ScaleType.FIT_XY)
    }

    fun setBottomText(text: String) {
        binding.bottomText.text = text
    }

    fun setBottomEmoji(emoji: String) {
        // Sets text, not an image resource, on bottomImg.
        binding.bottomImg.text = emoji
    }

    override fun setContent(content: String) {
        binding.content.text = content
    }
    fun setSubTitle(subTitle: String) {
        binding.content.text = subTitle
    }

    override fun setTitle(title: String) {
        binding.title.text = title
    }

    override fun setAvatars(avatarUrls: List<String>) {
        // An empty list has no first URL, and leaves the current avatar unchanged too.
        // Only the first URL is used. If it is empty, the current avatar is left unchanged.
        if (avatarUrls.firstOrNull().orEmpty().isNotEmpty()) {
            binding.ivAvatar.load(avatarUrls.first())
        }
    }

    override fun setAvatarDecoration(decorationUrl: String) {
        // An empty URL hides the decoration view and a non-empty one shows it and loads the URL,
        // so a reused card drops an earlier decoration when it is given an empty one.
        if (decorationUrl.isNotEmpty()) {
            binding.avatarDecoration.visibility = View.VISIBLE
            binding.avatarDecoration.load(decorationUrl)
        } else {
            binding.avatarDecoration.visibility = View.GONE
        }
    }

    override fun trackImpression() {
        val tracker = TrackerFactory.getTracker()
        // Same point ID and element name as the activity-task card's impression, so only this
        // card-type value tells the two apart in tracking.
        val params = hashMapOf<String, Any>("group_window_card_type" to "生日祝福")
        val action = TrackLite.TrackAction.IMPRESSION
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
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            // The point ID and element name differ from the activity-task card's click, and the
            // params map is empty.
            event.pointId = 95192
            event.extra = null
            event.elementName = "group_chat_bless_button"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

}
