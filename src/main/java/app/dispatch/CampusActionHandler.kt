package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.soltarex.chat.datacenter.network.ChatBanner
import click.ClickActionHandler
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.post.InfoModel
import com.soltarex.entitys.share.ShareCommonToChatBean
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.entitys.share.ShareProfileToChatBean
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2
import com.soltarex.share.CampusShareDialog
import com.soltarex.share.R
import com.tencent.mmkv.MMKV
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType
import image.glide.ImageLoader2
import java.util.HashMap
import java.util.HashSet
import app.log.AppLogger
import app.scanner.camera.HmsRecognizeHandler
import app.scanner.camera.ResultHandler
import red.data.platform.tracker_lite.TrackLite
import singleimage.SingleImageResultEvent
import storage.KvStore
import tasks.ThreadManager
import tracker.TrackEvent
import tracker.TrackerFactory
import unnamed.LifecycleLogUtils
import uiutil.ViewUtils

/**
 * Runs one of several callbacks, chosen by [actionType], on [target].
 */
class CampusActionHandler(val target: Any?, val actionType: Int) : (Any?) -> Any? {

    /**
     * Every branch casts target and p1 to the types it expects, so a mismatched pair for an
     * actionType throws ClassCastException. Any actionType outside 0 to 17 falls to the share
     * dialog branch. Types 0, 2 to 8, 10 to 14 and 16 are left out: nothing in the tree makes them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Most branches return Unit. Branches 15, 6, 5, 4 and 2 return the value their call
        // produces.
        return when (actionType) {
            17 -> {
                val event = p1 as SingleImageResultEvent
                val activity = target as QrCodeScannerActivityV2
                // The path is stored before the preview loads, because the preview reads it back
                // from the activity.
                activity.imagePath = event.selectImagePath
                activity.isScanning = false
                ViewUtils.hideView(activity.binding.scanLine, false, 0L, 3)
                activity.imagePath?.let { ImageLoader2.load(activity.binding.ivRecognizePic, it, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046) }
                val objReference = ThreadManager.createHandlerThread("RecognizePicThread")
                val weakRef = ResultHandler(activity)
                // The thread is started before its looper is read to build the handler.
                objReference.start()
                activity.recognizeHandler = HmsRecognizeHandler(objReference.getLooper(), weakRef)
                var numToggleFlip = BitmapFactory.decodeFile(activity.imagePath, BitmapFactory.Options())
                // 15728640 bytes is 15 × 1024 × 1024. Scaling both sides by 0.4 leaves about 0.16
                // of the bytes, so a 20 MiB bitmap becomes roughly 3.2 MiB.
                if (numToggleFlip.getByteCount() > 15728640) {
                    val matrix = Matrix()
                    matrix.postScale(0.4f, 0.4f)
                    numToggleFlip = Bitmap.createBitmap(numToggleFlip, 0, 0, numToggleFlip.getWidth(), numToggleFlip.getHeight(), matrix, true)
                }
                // Mode 3 sends the bitmap as it stands, skipping both the 10 MiB limit and
                // scaleRatio.
                if (activity.scanMode == 3) {
                    activity.recognizeHandler.obtainMessage(4, numToggleFlip).sendToTarget()
                } else if (numToggleFlip.getByteCount() > 10485760) {
                    activity.isRecognizing = false
                    activity.showRecognizeFailed()
                } else {
                    val matrix2 = Matrix()
                    // scaleRatio is applied to both axes, so the byte count changes by its square.
                    val numSaved = activity.scaleRatio
                    matrix2.postScale(numSaved, numSaved)
                    val bitmap = Bitmap.createBitmap(numToggleFlip, 0, 0, numToggleFlip.getWidth(), numToggleFlip.getHeight(), matrix2, true)
                    activity.recognizeHandler.obtainMessage(4, bitmap).sendToTarget()
                }
                Unit
            }

            // Returns a copy of the InfoModel built from the GroupInfo target. Nothing is changed
            // in place.
            15 -> (p1 as InfoModel).copy(target as GroupInfo?)

            9 -> {
                val component2 = target as MessageListFragment
                val state = p1 as ChatBanner
                // The banner is cleared before its image URL is saved as dismissed, and refresh
                // runs only after the save.
                component2.bannerController.banner = null
                // The stored set is read, the URL is added and the set is written back whole. A
                // URL already in the set leaves it unchanged.
                @Suppress("UNCHECKED_CAST")
                val dataSet = KvStore.forName("chat_banner_list").getStringSet(HashSet<String>()) as MutableSet<String>
                dataSet.add(state.imageUrl)
                val store = KvStore.forName("chat_banner_list")
                val preferences = store.prefs
                if (preferences != null) {
                    // commit() writes synchronously, so the set is stored before refresh reads it.
                    preferences.edit().putStringSet("banner_img", dataSet).commit()
                } else {
                    // The MMKV instance is opened lazily on first write, with the store id, mode 2
                    // and the store's crypt key.
                    if (store.mmkv == null) {
                        val cryptKey = store.cryptKey
                        store.mmkv = MMKV.mmkvWithID(store.name, 2, cryptKey)
                    }
                    store.mmkv!!.putStringSet("banner_img", dataSet)
                }
                component2.bannerController.refresh()
                Unit
            }

            1 -> {
                val logger = target as MaterialPreviewActivity
                val filePath = p1 as String
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any>()
                // The event is built and tracked under the tracker's lock.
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
                AppLogger.info("MaterialPreviewActivity", "图片下载成功: $filePath")
                logger.onImageDownloaded()
                Unit
            }

            else -> {
                val dialog = target as CampusShareDialog
                val list = p1 as List<String>
                // A non-empty list switches the panel to send mode: send button and input shown
                // (0), channel and action lists gone (8).
                if (list.isNotEmpty()) {
                    val bindingDialog = dialog.binding
                    bindingDialog.sendButton.setVisibility(0)
                    bindingDialog.inputLayout.setVisibility(0)
                    bindingDialog.channelList.setVisibility(8)
                    bindingDialog.actionList.setVisibility(8)
                    val model = dialog.shareData
                    when (model) {
                        is ShareDailyToChatBean -> {
                            // With no images, the cover loads with an empty URL.
                            val imgUrl = if (model.images.isNotEmpty()) model.images[0] else ""
                            XYImageView.applyImageInfo(dialog.binding.coverImage, ShapeStyle(imgUrl, 0, 0, ShapeType.ROUNDED_RECT, 0, 0, LifecycleLogUtils.dipToPixels(1, 8f).toInt(), 0f, null, 0))
                        }

                        is ShareFeedToChatBean -> XYImageView.applyImageInfo(dialog.binding.coverImage, ShapeStyle(model.image, 0, 0, ShapeType.ROUNDED_RECT, 0, 0, LifecycleLogUtils.dipToPixels(1, 8f).toInt(), 0f, null, 0))

                        is ShareProfileToChatBean -> XYImageView.applyImageInfo(dialog.binding.coverImage, ShapeStyle(model.avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 0))

                        is ShareGroupToChatBean -> XYImageView.applyImageInfo(dialog.binding.coverImage, ShapeStyle(model.groupAvatar, 0, 0, ShapeType.ROUNDED_RECT, 0, 0, LifecycleLogUtils.dipToPixels(1, 8f).toInt(), 0f, null, 0))

                        is ShareCommonToChatBean -> {
                            val imgsUrl = model.imgs?.firstOrNull() ?: ""
                            XYImageView.applyImageInfo(dialog.binding.coverImage, ShapeStyle(imgsUrl, 0, 0, ShapeType.ROUNDED_RECT, 0, 0, LifecycleLogUtils.dipToPixels(1, 8f).toInt(), 0f, null, 0))
                        }
                    }

                    // More than one entry selects the plural send label.
                    if (list.size > 1) {
                        dialog.binding.sendButton.setText(dialog.activity.getResources().getString(R.string.share_input_send_more))
                    } else {
                        dialog.binding.sendButton.setText(dialog.activity.getResources().getString(R.string.share_input_send))
                    }

                    val trackerLite = dialog.trackRecorder
                    val feeder = dialog.shareType
                    // Counts are kept per share type under "sendBtnShow_<type>". With a count of
                    // 0, the first show tracks and stores 1, and later shows skip tracking.
                    val impressionId = trackerLite.shownCounts.getOrDefault("sendBtnShow_$feeder", 0)
                    if (impressionId < 1) {
                        // Only profile and group shares emit an impression, but the count is
                        // raised for every type.
                        if (feeder == "profile") {
                            val tracker = TrackerFactory.getTracker()
                            val params = HashMap<String, Any>()
                            synchronized(tracker) {
                                val event = TrackEvent()
                                event.source = TrackEvent.TrackSource.NATIVE
                                event.pointId = 88562
                                event.pageName = null
                                event.elementName = "profile_share_panel_dm"
                                event.action = TrackLite.TrackAction.IMPRESSION
                                event.params = params
                                tracker.track(event)
                            }
                        } else if (feeder == "group") {
                            val tracker = TrackerFactory.getTracker()
                            val params = HashMap<String, Any>()
                            synchronized(tracker) {
                                val event = TrackEvent()
                                event.source = TrackEvent.TrackSource.NATIVE
                                event.pointId = 88475
                                event.pageName = null
                                event.elementName = "group_chat_share_panel_send_button"
                                event.action = TrackLite.TrackAction.IMPRESSION
                                event.params = params
                                tracker.track(event)
                            }
                        }
                        trackerLite.shownCounts["sendBtnShow_$feeder"] = impressionId + 1
                    }

                    // The listener is replaced on each call so it holds the current list.
                    dialog.binding.sendButton.setOnClickListener(ClickActionHandler(6, dialog, list))
                } else {
                    // An empty list restores the channel list. The action list also returns unless
                    // the share type is "poi".
                    val hideBinding = dialog.binding
                    hideBinding.sendButton.setVisibility(8)
                    hideBinding.inputLayout.setVisibility(8)
                    hideBinding.channelList.setVisibility(0)
                    if (dialog.shareType != "poi") {
                        dialog.binding.actionList.setVisibility(0)
                    }
                }
                Unit
            }
        }
    }
}
