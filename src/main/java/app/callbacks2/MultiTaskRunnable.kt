package app.callbacks2

import app.update.SwitchAction
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.protobuf.CodedOutputStream
import com.soltarex.album.api.data.Item
import com.soltarex.album.live.view.LivePhotoPlayView
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.share.CampusShareDialog
import com.reactnativepagerview.NestedScrollableHost
import com.reactnativepagerview.PagerViewViewManager
import com.xiaomi.push.e4_2
import com.lorvodex.android.tracker_core.store.AbstractTrackerDao
import tracker.Tracker
import tracker.TrackEvent
import tracker.TrackRecord
import tracker.TrackSession
import tracker.TrackerTag
import red.data.platform.tracker_lite.TrackLite
import download.DownloadListenerBase
import app.log.AppLogger
import app.tracking.AbstractTrackWriter
import app.tracking.ProtoTrackWriter
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import app.payload.CachedItem
import jsbridge.EvaluateCallback
import jsbridge.JsBridge
import jsbridge.ResultCallback

/**
 * arg0 to arg2 mean different things per taskType, and a mismatch throws ClassCastException. Any
 * code other than 0 to 4 runs the tracking path.
 */
class MultiTaskRunnable(
    private val taskType: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            else -> runDefault()
        }
    }

    private fun run0() {
        val livePhotoPlayView = arg1 as LivePhotoPlayView
        val item = arg2 as Item

        val width: Int
        val height: Int
        livePhotoPlayView.videoViewFallback = livePhotoPlayView
        val orientation = item.position
        AppLogger.debug("LivePhotoItemHolder", "changeViewSize called, originItem.width is " + item.width + ", originItemHeight is " + item.height + ", originItem orientation is " + orientation)
        // At 90 or 270 degrees width and height swap. For example, 1920x1080 at 90 becomes
        // 1080x1920.
        if (orientation != 90 && orientation != 270) {
            width = item.width
        } else {
            width = item.height
        }
        if (orientation != 90 && orientation != 270) {
            height = item.height
        } else {
            height = item.width
        }
        AppLogger.debug("LivePhotoItemHolder", "changeViewSize called, imageWidth is " + width + ", imageHeight is " + height + ", orientation is " + item.position)
        // A zero image side is skipped because it would break the ratio division.
        if (width != 0 && height != 0) {
            val viewWidth = livePhotoPlayView.width
            val viewHeight = livePhotoPlayView.height
            AppLogger.debug("LivePhotoItemHolder", "viewWidth is $viewWidth, viewHeight is $viewHeight")
            val imageRatio = width.toFloat() / height
            val viewRatio = (viewWidth.toFloat()) / viewHeight
            val resetWidth: Int
            val resetHeight: Int
            // This fits the image inside the view, keeping aspect. For example, image 1080x1920
            // (ratio 0.5625) in view 1080x1080 (ratio 1.0) gives height 1080 and width 607,
            // truncated from 607.5.
            if (imageRatio > viewRatio) {
                resetWidth = viewWidth
                resetHeight = (viewWidth / imageRatio).toInt()
            } else {
                resetWidth = (viewHeight * imageRatio).toInt()
                resetHeight = viewHeight
            }
            AppLogger.debug("LivePhotoItemHolder", "width: $resetWidth height: $resetHeight  imageRatio: $imageRatio viewRatio: $viewRatio")
            livePhotoPlayView.resetViewSize2(resetWidth, resetHeight)
        }

    }

    private fun run1() {
        val topChatPayload = arg0 as Chat
        val topRecyclerView = arg1 as RecyclerView
        val topChatAction = arg2
        // Passes the inverse of the current isTop, so each run toggles the pin state.
        ImDataCenter.INSTANCE.chatData.topChat(topChatPayload.chatId, !topChatPayload.isTop, SwitchAction(7, topRecyclerView, topChatAction))
    }

    private fun run2() {
        val app = arg0 as Activity
        val shareListener = arg1 as Function2<View, String, Unit>
        val inviteStr = arg2 as String

        // The activity must be an AppCompatActivity, or the cast throws.
        val dialog = CampusShareDialog(
            app as AppCompatActivity,
            null,
            "group_invite_image",
            shareListener,
        ).apply {
            imageBase64 = inviteStr
        }
        dialog.show()
    }

    private fun run3() {
        val bridge = arg0 as JsBridge
        val javascript = arg1 as String
        val resultCallback = arg2 as ResultCallback
        // WebView calls must be made on the WebView's own thread, so this runnable is expected to
        // run there.
        bridge.webView.evaluateJavascript(javascript, EvaluateCallback(resultCallback))
    }

    private fun run4() {
        val viewPager = arg0 as ViewPager2
        val pagerView = arg1 as PagerViewViewManager
        val nestedHost = arg2 as NestedScrollableHost

        PagerViewViewManager.a(viewPager, pagerView, nestedHost)
    }

    private fun runDefault() {
        val tracker = arg0 as Tracker
        val eventPayload = arg1 as TrackEvent?
        val session = arg2 as TrackSession
        val record = TrackRecord(eventPayload, session)

        DownloadListenerBase.log("%s ,track() TrackerEvent=%s", tracker.name, record)
        val eventContext = TrackLite.Context.newBuilder().setAppId(record.appInfo.appId).setAppVersion(record.appInfo.appVersion).setBuildVersion(record.appInfo.buildVersion.toString()).setAppChannel(record.appInfo.appChannel).setAppAbi(null as String?).setAppType(record.event.appType.value).setDeviceId(record.deviceInfo.deviceId).setPlatform("Android").setOsVersion(record.deviceInfo.osVersion).setOsVersionCode(record.deviceInfo.osVersionCode.toString()).setDeviceAbi(record.deviceInfo.deviceAbi).setDeviceLevel(0).setDeviceBrand(record.deviceInfo.deviceBrand).setDeviceModel(record.deviceInfo.deviceModel).setDeviceLevel(0).setUserId(record.userInfo.userId).setUserGroupId(record.userInfo.userGroupId).setNetworkType(record.networkInfo.networkType).setIspName(record.networkInfo.ispName).setStartId(record.appInfo.startId).setSessionId(record.session.sessionId).setLaunchId(record.session.launchId).setAppMode(record.session.appMode.value).build()
        val eventInfo = TrackLite.EventInfo.newBuilder().apply {
            setPointId(record.event.pointId)
            record.event.pageKey?.let { setPageKey(it) }
            record.event.moduleKey?.let { setModuleKey(it) }
            record.event.action?.let { setAction(it) }
        }.setEventId(record.event.eventId).setEventSeq(record.event.eventSeq).setEventTime(record.event.eventTime).putAllAttributes(record.event.attributes).build()
        val event = TrackLite.Event.newBuilder().setEventInfo(eventInfo).setContext(eventContext).build()
        val outputBuffer = ByteArrayOutputStream()
        // If construction throws, writer stays null, nothing is written and data is an empty
        // array.
        var writer: AbstractTrackWriter<TrackLite.Event>? = null
        try {
            writer = ProtoTrackWriter(CodedOutputStream.newInstance(outputBuffer))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Write failures are only printed, and data keeps whatever bytes were written before the
        // failure.
        try {
            writer?.writeEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = outputBuffer.toByteArray()
        // With no event payload nothing is stored, although the event was already serialized.
        eventPayload?.let { trackRecord ->
            val eventId = trackRecord.eventId
            trackRecord.appType.value
            val store = tracker.store as e4_2

            val id = (store.b as AbstractTrackerDao).insert(CachedItem(-1L, eventId, null, data))
            // A negative id is treated as a failed insert.
            if (id >= 0) {
                DownloadListenerBase.log("%s, store() success eventId=%s", store.c as TrackerTag, eventId)
            } else {
                DownloadListenerBase.log("%s, store() fail eventId=%s", store.c as TrackerTag, eventId)
            }

            // On success the dispatcher is triggered. On failure the same event id and bytes are
            // handed to the dispatcher's executor as a new CachedItem.
            if (id >= 0) {
                val dispatcher = tracker.dispatcher
                dispatcher.executor.execute(androidx.appcompat.widget.h(dispatcher, 28))
            } else {
                val fallbackEventId = trackRecord.eventId
                trackRecord.appType.value

                val fallbackStore = tracker.dispatcher
                val cachedItem = CachedItem(-1L, fallbackEventId, null, data)
                fallbackStore.executor.execute(com.imagepicker.c_2(6, fallbackStore, cachedItem))
            }
        }

    }
}
