/*
 * Renders a daily post card message: title, optional subtitle, description, zero, one or two
 * preview images, and a tap handler built from a date value taken out of the deeplink. The binder
 * only creates ChatDailyCardViewHolder and passes the ChatView listener on to it. Holders are
 * recycled, so each branch sets visibility and margins explicitly for both the shown and the
 * hidden case instead of relying on layout defaults. Each bind that finds a dailyPost also sends
 * an impression tracking event.
 */
package com.soltarex.chat.conversation.adapter.binder

import com.google.android.material.search.c_2
import android.content.res.Resources
import android.util.TypedValue
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.types.ChatMessageItemBinder
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.utils.core.ScreenUtils
import com.lorvodex.widgets.XYImageView
import chat.binder.ChatItemBinderConfig
import imageloader.loadImage
import kotlin.jvm.internal.Ref
import app.chat2.ChatView
import message.ui.MsgItemPresenter
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import uiutil.ViewUtils.setBottomMargin
import app.upload.SdkHelper

class ChatDailyCardItemBinder(
    config: ChatItemBinderConfig,
    private val listener: ChatView
) : ChatMessageItemBinder<MsgItemPresenter>(config, listener) {

    override fun createViewHolder(view: View): ChatAssembleViewHolder<MsgItemPresenter> {
        // The same listener given to the base binder is handed to every holder it creates.
        return ChatDailyCardViewHolder(view, listener)
    }

    class ChatDailyCardViewHolder(
        itemView: View,
        private val listener: ChatView
    ) : ChatAssembleViewHolder<MsgItemPresenter>(itemView) {

        private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        /**
         * Read once from the layout at construction, so the margin can be restored after a bind
         * without subtitle has replaced it with 15dp. Falls back to 0 when the params carry no
         * margins.
         */
        private val titleBottomMargin: Int = (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)
        private val contentView: TextView = itemView.findViewById(R.id.content)
        private val imageContainer: FrameLayout = itemView.findViewById(R.id.imageContainer)
        private val imageView: XYImageView = itemView.findViewById(R.id.iv_image)

        private val multiImageContainer: FrameLayout = itemView.findViewById(R.id.fl_image_container)
        private val imageView1: XYImageView = itemView.findViewById(R.id.iv_image_1)
        private val imageView2: XYImageView = itemView.findViewById(R.id.iv_image_2)

        override fun getContentViews(): List<View>? {
            return listOf(rootLayout)
        }

        override fun bindChain(item: MsgItemPresenter, position: Int, payloads: List<Any>) {
            super.bindChain(item, position, payloads)
            // Nothing is touched when the message carries no dailyPost, so the views keep their
            // previous content.
            item.message.cardMsg.dailyPost?.let { dailyPost ->
                if (!dailyPost.subTitle.isNullOrEmpty()) {
                    subTitleView.text = dailyPost.subTitle
                    SdkHelper.setVisible(subTitleView)
                    // With a subtitle, the title gets back the bottom margin from the layout.
                    setBottomMargin(titleBottomMargin, titleView)
                } else {
                    SdkHelper.setGone(subTitleView)
                    // Without a subtitle, the title gets a fixed 15dp bottom margin converted to
                    // pixels, for example 45 px at density 3.
                    setBottomMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, Resources.getSystem().displayMetrics).toInt(), titleView)
                }
                SdkHelper.setVisible(contentView)
                titleView.text = dailyPost.title
                contentView.text = dailyPost.desc
                // The background drawable is loaded and applied again on every bind.
                itemView.context.resources.getDrawable(R.drawable.chat_daily_share_bg).apply {
                    rootLayout.setBackgroundDrawable(this)
                }

                // When imgs is empty, both image containers are hidden.
                if (dailyPost.imgs.isNotEmpty()) {
                    // With more than one image, only the first two are shown, in the two
                    // overlapping views tilted by 4 and -6 degrees; any further images are
                    // ignored.
                    if (dailyPost.imgs.size > 1) {
                        SdkHelper.setVisible(multiImageContainer)
                        SdkHelper.setVisible(imageContainer)
                        SdkHelper.setGone(imageView)
                        // Each URL gets a width suffix of 78dp in pixels appended after "&", so at
                        // density 3 the URL ends with "w/234". Radius and stroke are also
                        // converted from dp with the system density.
                        imageView1.loadImage(
                            "${dailyPost.imgs[0]}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}",
                            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                            strokeColor = Color.parseColor("#14000000"),
                            rotate = 4f
                        )
                        imageView2.loadImage(
                            "${dailyPost.imgs[1]}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}",
                            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                            strokeColor = Color.parseColor("#14000000"),
                            rotate = -6f
                        )
                    } else {
                        // With exactly one image, the single view is shown inside imageContainer
                        // and the two-image container is hidden.
                        SdkHelper.setVisible(imageContainer)
                        SdkHelper.setGone(multiImageContainer)
                        SdkHelper.setVisible(imageView)
                        imageView.loadImage(
                            "${dailyPost.imgs[0]}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}",
                            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                            strokeColor = Color.parseColor("#14000000")
                        )
                    }
                } else {
                    SdkHelper.setGone(imageContainer)
                    SdkHelper.setGone(multiImageContainer)
                }

                // Takes the value after "?date=" from the deeplink, or "" when absent
                Ref.ObjectRef<String>().apply {
                    val deeplink = dailyPost.deeplink
                    val hasDate = deeplink.contains("?date=")
                    val dateIndex = deeplink.indexOf("?date=")
                    // Only the first "?date=" counts, and the value runs to the end of the string,
                    // so for "a?date=b&c" the result is "b&c".
                    element = if (hasDate && dateIndex + 6 <= deeplink.length) {
                        deeplink.substring(dateIndex + 6, deeplink.length)
                    } else {
                        ""
                    }
                }.let {
                    // The extracted string and 7 are passed to c_2, whose result becomes the
                    // card's click listener.
                    rootLayout.setOnClickListener(c_2(it, 7))
                }

                // Every bind with a dailyPost records one impression, so rebinding the same row,
                // including with payloads, records it again.
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any>()
                val action = TrackLite.TrackAction.IMPRESSION
                // The event is built and sent while holding the tracker's lock. Its params map is
                // empty.
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.source = TrackEvent.TrackSource.NATIVE
                    event.pointId = 92409
                    event.pageName = null
                    event.elementName = "chat_daily_share_card"
                    event.action = action
                    event.params = params
                    tracker.track(event)
                }
            }
        }
    }
}
