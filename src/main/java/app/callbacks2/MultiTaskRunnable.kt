/*
 * Bundles several unrelated deferred jobs into one Runnable, chosen by taskType in run(): fitting
 * a live-photo view to an item's aspect ratio, toggling a chat's pinned state, showing an invite
 * share dialog, and evaluating JavaScript in a bridge's web view. Each branch casts its own
 * untyped arguments, so the caller must pass them in the order that branch reads them. Building
 * the object does no work, and every call to run repeats the job.
 */
package app.callbacks2

import app.update.SwitchAction
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.album.api.data.Item
import com.soltarex.album.live.view.LivePhotoPlayView
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.share.CampusShareDialog
import app.log.AppLogger
import com.tencent.smtt.sdk.ValueCallback
import jsbridge.EvaluateCallback
import jsbridge.JsBridge
import jsbridge.ResultCallback

/**
 * arg0 to arg2 mean different things per taskType, and a mismatch throws ClassCastException. Task
 * type 4 (react-native-pager-view's own lambda, not served) and the tracking path (the tracker's
 * store, TrackRecord and ProtoTrackWriter of another version) are left out:
 * nothing in the tree makes them.
 */
class MultiTaskRunnable(
    private val taskType: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
) : Runnable {
    override fun run() {
        // Any taskType other than 0 to 3 throws, so an unsupported task fails when it runs, not
        // when it is built.
        when (taskType) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            else -> throw IllegalArgumentException("taskType $taskType")
        }
    }

    private fun run0() {
        val livePhotoPlayView = arg1 as LivePhotoPlayView
        val item = arg2 as Item

        val width: Int
        val height: Int
        val orientation = item.position
        AppLogger.debug("LivePhotoItemHolder", "changeViewSize called, originItem.width is " + item.width + ", originItemHeight is " + item.height + ", originItem orientation is " + orientation)
        // Orientation 90 or 270 swaps the item's sides, so a 4000x3000 item at 90 is treated as
        // 3000x4000.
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
        // A zero side would make the image ratio zero or infinite, so the resize is skipped and
        // the view keeps its size.
        if (width != 0 && height != 0) {
            val viewWidth = livePhotoPlayView.width
            val viewHeight = livePhotoPlayView.height
            AppLogger.debug("LivePhotoItemHolder", "viewWidth is $viewWidth, viewHeight is $viewHeight")
            val imageRatio = width.toFloat() / height
            val viewRatio = (viewWidth.toFloat()) / viewHeight
            val resetWidth: Int
            val resetHeight: Int
            // The image is fitted inside the view. For a 3000x4000 image (ratio 0.75) in a
            // 1080x1920 view (ratio 0.5625), the image is relatively wider, so the width fills
            // 1080 and the height becomes 1080 / 0.75 = 1440. Otherwise the height fills and the
            // width is scaled.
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
        // Passes the negation of the chat's current isTop, so each run flips the pin, and hands a
        // SwitchAction built from the list and arg2 as the completion lambda.
        ImDataCenter.INSTANCE.chatData.topChat(topChatPayload.chatId, !topChatPayload.isTop, SwitchAction(7, topRecyclerView, topChatAction) as () -> Unit)
    }

    private fun run2() {
        // arg0 is typed Activity but is later cast to AppCompatActivity, so any other activity
        // throws.
        val app = arg0 as Activity
        val shareListener = arg1 as Function2<android.app.Dialog, String, Unit>?
        val inviteStr = arg2 as String

        val dialog = CampusShareDialog(
            app as AppCompatActivity,
            null,
            "group_invite_image",
            shareListener,
        ).apply {
            // The base64 invite image is set after construction and before show, so the dialog has
            // it when it is displayed.
            imageBase64 = inviteStr
        }
        dialog.show()
    }

    private fun run3() {
        val bridge = arg0 as JsBridge
        val javascript = arg1 as String
        val resultCallback = arg2 as ResultCallback?
        @Suppress("UNCHECKED_CAST")
        bridge.webView.evaluateJavascript(javascript, EvaluateCallback(resultCallback) as ValueCallback<String>)
    }
}
