/*
 * Bottom bar of the material selection page that gates and confirms the selection. setPageConfig
 * must run first: it is the only place that stores the config and minimum count, which
 * isSelectionValid then uses on each selection change to enable the go-next button and set its
 * counted label. On confirm, the items go back to the host activity as its result. They are also
 * posted on the event bus as content or file URIs, after which the host finishes.
 */
package com.soltarex.album.select.bottom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import eventbus.RxBus
import app.events2.DefaultImageResultEvent
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.api.ui.NoSlotBottomGoNextView
import quavolia.NativeEventReporter
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import java.util.LinkedList

internal class DefaultMaterialSelectBottomView : NoSlotBottomGoNextView {
    private var pageConfig: MaterialSelectPageCfg? = null

    private val hostActivity: AppCompatActivity

    private var minSelectCount = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        // Casting here means the view can only live in an AppCompatActivity; any other context
        // throws ClassCastException at construction.
        hostActivity = context as AppCompatActivity
    }

    override fun setPageConfig(config: MaterialSelectPageCfg) {
        super.setPageConfig(config)
        this.pageConfig = config
        // Stays 0 until a config arrives, so until then even an empty selection enables the
        // button; with a minimum of 2, one selected item leaves it disabled.
        minSelectCount = config.minSelectCount
        tipsTv?.text = "可选${config.maxSelectCount}张图片"
    }

    override fun getRecyclerViewBottomPadding(): Int {
        return 200
    }

    override fun onSelectionConfirmed(selectedItems: LinkedList<Item>) {
        // Only the chat_album and comment sources report a click here; any other source sends
        // nothing.
        if (pageConfig?.source == "chat_album") {
            NativeEventReporter.reportNativeEvent(89639, "chat_send_button", TrackLite.TrackAction.CLICK)
        } else if (pageConfig?.source == "comment") {
            NativeEventReporter.reportNativeEvent(89655, "feed_next_step_button", TrackLite.TrackAction.CLICK)
        }
        if (config.source == "comment") {
            // 上报评论发图的点击事件
            val tracker = TrackerFactory.getTracker()
            val attributes = HashMap<String, Any>()
            val action = TrackLite.TrackAction.CLICK
            // Locks on the shared tracker so this event is built and tracked without interleaving
            // with other code that locks the same object.
            synchronized(tracker) {
                val event = TrackEvent()
                event.source = TrackEvent.TrackSource.NATIVE
                event.pointId = 89655
                event.pageName = null
                event.elementName = "feed_next_step_button"
                event.action = action
                event.params = attributes
                tracker.track(event)
            }
        }

        // The result is set before finish so the caller receives the items; the list is copied
        // into the ArrayList that this extra requires.
        hostActivity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putParcelableArrayListExtra("album_select_result", ArrayList(selectedItems)) }
        )
        RxBus.post(DefaultImageResultEvent(ArrayList(selectedItems.map { item ->
            item.file.contentUri.ifEmpty { "file://${item.path}" }
        })))
        hostActivity.finish()

    }

    override fun isSelectionValid(items: LinkedList<Item>): Boolean {
        setGoNextEnabled(items.size >= minSelectCount)
        val text = if (pageConfig?.source == "chat_album") {
            context.getString(R.string.capa_edit_go_next_chat)
        } else if (pageConfig?.source == "xybridge") {
            context.getString(R.string.capa_edit_go_next_upload)
        } else {
            context.getString(R.string.capa_edit_go_next)
        }
        setGoNextText(text.format(items.size))

        return replaceItems(items)
    }
}
