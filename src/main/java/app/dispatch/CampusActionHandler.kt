/*
 * Runs one of several single-argument callbacks, chosen by an integer code. Each instance pairs a
 * receiver with an actionType, and invoke casts both that receiver and its argument to the types
 * the code expects before acting on them. The branches do the following: load a picked image for
 * QR recognition, copy a model, dismiss a dialog, run a lambda, record album visibility, hide a
 * chat banner, show a toast and track a download. A code with no branch returns Unit and does
 * nothing.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.post.InfoModel
import com.soltarex.entitys.share.ShareCommonToChatBean
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.entitys.share.ShareProfileToChatBean
import com.soltarex.feed.widget.FeedDetailComponent
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2
import com.soltarex.share.CampusShareDialog
import com.soltarex.share.R
import com.soltarex.utils.view.TopToast
import com.tencent.mmkv.MMKV
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import image.glide.GlideImageLoader
import java.util.HashMap
import java.util.HashSet
import app.log.AppLogger
import app.scanner.camera.HmsRecognizeHandler
import app.scanner.camera.ResultHandler
import red.data.platform.tracker_lite.TrackLite
import singleimage.SingleImageResultEvent
import storage.KvStore
import text.NamedText
import tasks.ThreadManager
import tracker.TrackEvent
import tracker.TrackerFactory
import uiutil.ViewUtils

/**
 * Runs one of several callbacks, chosen by [actionType], on [target].
 */
class CampusActionHandler(val target: Any?, val actionType: Int) : (Any?) -> Any? {

    /**
     * Every branch casts target and p1 to the types it expects, so a mismatched pair for an
     * actionType throws ClassCastException. Types 0, 2 to 6, 8, 10, 12 and 16 and the default (the
     * share panel's send-to-chat mode) are left out so that the class compiles: they call members of
     * other versions of their screens that no file holds (the onboarding binding's loadingLayout,
     * ConversationUpdate, the feature manager's eventSink, the repositories' and the data center's
     * handlers, chat.pluspanel.ItemListController, FeedFragment.updateLoading, MapActivity.moveCamera,
     * PostChangeCategoryDialog, the share dialog's sendButton/inputLayout/channelList/actionList,
     * coverImage and trackRecorder, click.ClickActionHandler), and nothing in the tree makes them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The when is the return value. Code 15 returns the copied model, and every other branch
        // ends in Unit.
        return when (actionType) {
            17 -> {
                val event = p1 as SingleImageResultEvent
                val activity = target as QrCodeScannerActivityV2
                // imagePath is set first because both the preview load and the decode below read
                // it from the activity.
                activity.imagePath = event.selectImagePath
                activity.isScanning = false
                ViewUtils.hideView(activity.binding.scanLine, false, 0L, 3)
                activity.imagePath?.let { GlideImageLoader.load(activity.binding.ivRecognizePic, it, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046) }
                // Recognition runs on its own handler thread. start() comes before getLooper(), so
                // the looper exists when HmsRecognizeHandler is built on it.
                val objReference = ThreadManager.createHandlerThread("RecognizePicThread")
                val weakRef = ResultHandler(activity)
                objReference.start()
                activity.recognizeHandler = HmsRecognizeHandler(objReference.getLooper(), weakRef)
                // decodeFile yields null when the file cannot be decoded. In that case the scan is
                // reported as failed, and the return exits invoke early with Unit, so no message
                // is sent.
                var numToggleFlip = BitmapFactory.decodeFile(activity.imagePath, BitmapFactory.Options()) ?: run {
                    activity.isRecognizing = false
                    activity.showRecognizeFailed()
                    return Unit
                }
                // A bitmap over 15728640 bytes is scaled to 0.4 on both axes, which cuts its byte
                // count to 16%. For example, a 4000x4000 ARGB_8888 bitmap takes 64,000,000 bytes
                // and becomes 1600x1600, which takes 10,240,000 bytes and so passes the 10485760
                // check below.
                if (numToggleFlip.getByteCount() > 15728640) {
                    val matrix = Matrix()
                    matrix.postScale(0.4f, 0.4f)
                    numToggleFlip = Bitmap.createBitmap(numToggleFlip, 0, 0, numToggleFlip.getWidth(), numToggleFlip.getHeight(), matrix, true)
                }
                // In scanMode 3 the bitmap is sent as it is, as message 4, without the second size
                // limit or scaleRatio.
                if (activity.scanMode == 3) {
                    activity.recognizeHandler.obtainMessage(4, numToggleFlip).sendToTarget()
                } else if (numToggleFlip.getByteCount() > 10485760) {
                    activity.isRecognizing = false
                    activity.showRecognizeFailed()
                } else {
                    val matrix2 = Matrix()
                    // scaleRatio is applied equally to width and height before the bitmap goes to
                    // the handler as message 4.
                    val numSaved = activity.scaleRatio
                    matrix2.postScale(numSaved, numSaved)
                    val bitmap = Bitmap.createBitmap(numToggleFlip, 0, 0, numToggleFlip.getWidth(), numToggleFlip.getHeight(), matrix2, true)
                    activity.recognizeHandler.obtainMessage(4, bitmap).sendToTarget()
                }
                Unit
            }

            // The result is the InfoModel's copy built with the target as its GroupInfo, which may
            // be null.
            15 -> (p1 as InfoModel).copy(target as GroupInfo?)

            14 -> {
                val activity3 = target as CampusPostEntranceDialog
                activity3.dismiss()
                Unit
            }

            13 -> {
                val target2 = target as () -> Unit
                val effect = p1 as Drawable?
                target2.invoke()
                Unit
            }

            11 -> {
                val component = target as FeedDetailComponent
                val uiState = p1 as Boolean
                // The flag is stored before logging. A visibility of 0 means View.VISIBLE, so the
                // log shows whether the comment board is on screen.
                component.isAlbumShowing = uiState
                AppLogger.debug(
                    "FeedDetailComponent",
                    "initComponentManager: album state changed to $uiState, commentBoardVisible=${component.commentBoardLayout?.visibility == 0}"
                )
                Unit
            }

            9 -> {
                val component2 = target as MessageListFragment
                val state = p1 as NamedText
                // The banner is cleared from the view model, and its text is added to the stored
                // set under "banner_img". Because that is a set, hiding the same text twice keeps
                // a single entry.
                component2.getViewModel().bannerModel = null
                @Suppress("UNCHECKED_CAST")
                val dataSet = KvStore.forName("chat_banner_list").getStringSet(HashSet<String>()) as MutableSet<String>
                dataSet.add(state.text)
                val store = KvStore.forName("chat_banner_list")
                val preferences = store.prefs
                // Plain preferences take precedence. Otherwise an MMKV instance is opened lazily
                // with the store's name and cryptKey and kept on the store, so later writes reuse
                // it.
                if (preferences != null) {
                    // commit writes synchronously, so the set is saved before refresh runs.
                    preferences.edit().putStringSet("banner_img", dataSet).commit()
                } else {
                    if (store.mmkv == null) {
                        val cryptKey = store.cryptKey
                        store.mmkv = MMKV.mmkvWithID(store.name, 2, cryptKey)
                    }
                    store.mmkv!!.putStringSet("banner_img", dataSet)
                }
                // refresh is called only after the set has been written by either path.
                component2.getViewModel().refresh()
                Unit
            }

            7 -> {
                val notifier = target as RoundTextView
                val eventCode = p1 as Int
                // p1 is a string resource id. It is resolved through the view's context, and the
                // toast is shown on the application context.
                TopToast.show(XYUtilsCenter.getApplication(), notifier.getContext().getString(eventCode))
                Unit
            }

            1 -> {
                val logger = target as MaterialPreviewActivity
                val filePath = p1 as String
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any>()
                // The event is built and tracked while holding the tracker's lock. Its params map
                // is empty.
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.source = TrackEvent.TrackSource.NATIVE
                    event.pointId = 89644
                    event.pageName = null
                    event.elementName = "chat_download_button"
                    event.action = TrackLite.TrackAction.CLICK
                    event.params = params
                    tracker.track(event)
                }
                // The download is logged with its path before the activity is told it finished.
                AppLogger.info("MaterialPreviewActivity", "图片下载成功: $filePath")
                logger.onImageDownloaded()
                Unit
            }

            else -> Unit
        }
    }
}
