/*
 * Routes a view click to one behaviour chosen by the integer action, treating target as the object
 * that behaviour works on. Values 0 to 14 each have their own branch, and every other value falls
 * to the web view back handling. Each branch casts target to the one type it expects, so a target
 * of another type throws ClassCastException on click, not at construction. Most branches forward
 * to the target by closing it, invoking its callback or reloading data. A few also navigate by
 * route, record a click event, or hand a bitmap path or POI to another component.
 */
package app.album.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import app.campus.picker.NumberPickerDialog
import app.poi.detail.PoiDetailComponent
import app.typetoken.RemarkNameDialog
import app.image.util.BitmapUtils
import app.update.AppUpdateDialog
import com.soltarex.album.api.ui.NoSlotBottomGoNextView
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2
import com.soltarex.album.uidepend.single.SingleImagePreviewActivity
import com.soltarex.chat.datacenter.model.MsgFeedCard
import com.soltarex.chat.groupchat.view.AddFriendAndGroupDialog
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog
import com.soltarex.chat.messagepage.view.MessagePageView
import com.soltarex.entitys.Location
import com.soltarex.entitys.share.SharePoiToChatBean
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.list.FeedFragment
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.webview.activity.WebViewActivity
import eventbus.RxBus
import java.util.ServiceLoader
import red.data.platform.tracker_lite.TrackLite
import com.therouter.router.Navigator
import shareapi.ShareService
import singleimage.SingleImageResultEvent
import storage.KvStore
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * target is held untyped and only cast inside onClick, so the pairing of target and action chosen
 * here decides which branch runs and whether its cast succeeds.
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as NoSlotBottomGoNextView).onNextClick()
            }

            1 -> {
                (target as MaterialPreviewActivity).onBackPressed()
            }

            2 -> {
                (target as MaterialPreviewAdapterV2).selectionCallback?.invoke(false, false)
            }

            3 -> {
                val activity = target as SingleImagePreviewActivity
                try {
                    // drawToBitmap renders what the photo view currently shows, and it throws if
                    // the view has not been laid out, which sends control to the catch below.
                    activity.bitmap = activity.photoView.drawToBitmap()
                    activity.bitmap?.let {
                        val path = BitmapUtils.saveBitmapToCache(activity, it, null)
                        // An empty path counts as a failed save, so the activity stays open and
                        // only a short toast is shown.
                        if (path.isNotEmpty()) {
                            RxBus.post(SingleImageResultEvent(path))
                            activity.finish()
                        } else {
                            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    // On any exception the original imagePath is posted instead, so listeners
                    // still get a result and the screen closes either way.
                    RxBus.post(SingleImageResultEvent(activity.imagePath))
                    activity.finish()
                }
            }

            4 -> {
                val dialog = target as AppUpdateDialog
                // The cancel callback is optional and is skipped when null, and it runs before
                // dismiss in both dialog branches.
                dialog.onCancelClick?.invoke()
                dialog.dismiss()
            }

            5 -> {
                val dialog = target as RemarkNameDialog
                dialog.onCancel?.invoke()
                dialog.dismiss()
            }

            6 -> {
                val card = target as MsgFeedCard
                val route = Navigator("campusx://feed/detail")
                val extras = route.extras
                // The id and source are put into the route's extras before navigation() is called,
                // so the destination can read them.
                extras.putString("id", card.postId)
                extras.putString("noteSource", "7")
                route.navigation()
            }

            7 -> {
                val dialog = target as LinkJoinGroupDialog
                val route = Navigator("campusx://group")
                route.extras.putString("groupId", dialog.groupId)
                route.navigation()
                // The dialog is dismissed after navigation starts, with state loss allowed so it
                // does not throw if the host's state was already saved.
                dialog.dismissAllowingStateLoss()
            }

            8 -> {
                val view = target as MessagePageView
                val dlg = AddFriendAndGroupDialog()
                dlg.dismissCallback = ViewFactoryCallable(view, 13) as () -> Unit
                (view.context as? FragmentActivity)?.supportFragmentManager?.let {
                    dlg.show(it, "AddOptionsBottomSheet")
                }
                // Report the click on the chat add button
                val tracker = TrackerFactory.getTracker()
                val extras = HashMap<String, Any>()
                val trackAction = TrackLite.TrackAction.CLICK
                // The event is built and sent while holding the tracker's lock, so callers sharing
                // this tracker cannot interleave their sends.
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.platform = TrackEvent.Platform.NATIVE
                    event.pointId = 88459
                    event.pageName = null
                    event.elementName = "chat_add_button"
                    event.action = trackAction
                    event.params = extras
                    tracker.track(event)
                }
                view.updateAddButtonBadge(false)
            }

            9 -> {
                (target as DailyFeedListActivity).loadFeedData()
            }

            10 -> {
                val activity = target as FeedActivity
                // The fragment is looked up from the selected tab's position, and nothing happens
                // if the fragment found is not a FeedFragment.
                val position = activity.binding!!.contentTabLayout.selectedTabPosition
                (activity.pageAdapter.findFragment(position) as? FeedFragment)?.let { fragment ->
                    if (fragment.isAdded && fragment.isVisible && fragment.adapter.items.isNotEmpty()) {
                        val binding = fragment.binding
                        // The scroll is posted so it runs after pending layout. It is reached only
                        // when the fragment is added, visible and has items.
                        binding.recyclerView.post { binding.recyclerView.scrollToPosition(0) }
                    }
                }
            }

            11 -> {
                val component = target as PoiDetailComponent
                // Report the click on the map share button
                val tracker = TrackerFactory.getTracker()
                val extras = HashMap<String, Any>()
                val trackAction = TrackLite.TrackAction.CLICK
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.platform = TrackEvent.Platform.NATIVE
                    event.pointId = 91769
                    event.pageName = "poi_page"
                    event.elementName = "map_share_button"
                    event.action = trackAction
                    event.params = extras
                    tracker.track(event)
                }
                // The file id and url are read under keys built from poiId, with an empty default:
                // for example, poiId 42 reads poi_42_file_id and poi_42_file_url.
                val fileId = KvStore.getDefault().getString("poi_${component.poiId}_file_id", "")
                val fileUrl =
                    KvStore.getDefault().getString("poi_${component.poiId}_file_url", "")
                // The first ShareService found by ServiceLoader receives the share, and with none
                // registered nothing is shared. Missing POI details become empty strings and a
                // default Location.
                ServiceLoader.load(ShareService::class.java)?.firstOrNull()?.sharePoi(
                    component.context as Activity,
                    SharePoiToChatBean(
                        component.poiId,
                        component.poiModels?.poiDetailInfo?.poiName ?: "",
                        component.poiModels?.poiDetailInfo?.address ?: "",
                        component.poiModels?.poiDetailInfo?.poiLocation
                            ?: Location(),
                        fileUrl,
                        fileId
                    )
                )
            }

            12 -> {
                (target as CampusPoiSearchActivity).finish()
            }

            13 -> {
                val dialog = target as NumberPickerDialog
                // The picker's current value is passed to onConfirm before the dialog closes.
                dialog.onConfirm(dialog.numberPicker.value)
                dialog.dismiss()
            }

            14 -> {
                (target as CampusPostEntranceDialog).dismiss()
            }

            else -> {
                (target as WebViewActivity).onBackPressed()
            }
        }
    }
}
