/*
 * Routes one callback to many screens, view models and helpers by an integer id, so one function
 * object can stand in for many small lambdas. The caller fixes target and callbackId when it
 * builds the dispatcher. Each invoke then either changes views on the target, starts work on the
 * target's coroutine or Rx scope, or hands back a value such as a Boolean from an id check.
 * Branches that start async work pass their results on to CallbackDispatcher2, ActionDispatcher,
 * ActionTask, SwitchAction or coroutine objects built around the same target.
 */
package unnamed

import app.account.AccountUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.messageboard.glue.CommentTargetUserCoroutine
import album.ui.ActionTask
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.google.gson.Gson
import com.soltarex.account.R as AccountR
import com.soltarex.account.login.activity.CampusOnBoardingActivity
import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.soltarex.album.preview.holder.LivePhotoItemHolder
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2
import com.soltarex.base.R as BaseR
import com.lorvodex.batman.bean.CommonResultBean
import com.soltarex.chat.R as ChatR
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository
import com.soltarex.chat.datacenter.message.MessageRepository
import com.soltarex.chat.datacenter.model.ChatPlusItemData
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.groupchat.view.CreateGroupDialog
import com.soltarex.chat.input.pluspanel.ChatPlusView
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.reactnative.bridge.UploadProgressForRN
import com.soltarex.scanner.R as ScannerR
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2
import com.soltarex.share.CampusShareDialog
import com.soltarex.utils.view.TopToast
import com.soltarex.webview.activity.WebViewActivity
import app.typetoken.CommonResultTypeToken
import app.typetoken.FriendApplyDialog
import indicator.ColorHolder
import java.util.ServiceLoader
import app.util4.GsonProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import storage.KvStore
import app.log.AppLogger
import app.mapdata.CampusMarkerInfo
import app.map.marker.MarkerManager
import app.events2.ToggleEvent
import app.update.SwitchAction
import retrofit2.RetrofitHolder.RetrofitClients
import chat.pluspanel.ChatPlusListPresenter
import chat.pluspanel.PlusPanelRegistry
import red.data.platform.tracker_lite.TrackLite
import deeplink.router.DeepLinkNavigator
import rx.ViewClickUtils
import app.chat.display.CoroutineScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.Subject
import skin.SkinManager
import widgets.toast.ToastDispatcher
import tracker.TrackEvent
import tracker.TrackerFactory
import retrofit.ApiResult
import com.soltarex.entitys.chat.GroupChatInfoResponseBody
import uiutil.ViewUtils
import app.webview2.ZoomSettingsTask

/**
 * Serves many call sites as one function object. callbackId picks the branch and target is cast to
 * the type that branch expects, so a mismatched target or arg throws ClassCastException. Every id
 * not matched below, including out-of-range ones, runs the WebViewActivity zoom branch on the UI
 * thread. Branches without their own return give Unit. Kinds 8 and 11 are left out: nothing makes
 * them, and no file holds their members.
 */
class CallbackDispatcher(
    private val target: Any,
    private val callbackId: Int
) : (Any?) -> Any? {

    /**
     * The suppression covers the unchecked casts to List, Set and function types in branches 9,
     * 12, 13 and 14, which cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (callbackId) {
            // Error path of a chat refresh, where arg must be the Throwable. postValue clears the
            // spinner flag from any thread, the same way the error lambda in
            // MessageViewModel.refresh does.
            0 -> {
                (target as MessageViewModel).refreshing.postValue(false)
                AppLogger.error(
                    "MessageViewModel",
                    "refreshed error = ${(arg as Throwable)}"
                )
            }

            1 -> {
                // This only casts target. A target of another type throws ClassCastException;
                // otherwise nothing happens and Unit is returned.
                target as CampusOnBoardingActivity
            }

            2 -> {
                // arg is the login button state from CampusSnsLoginViewModel. binding is asserted
                // non-null, so this must run while the activity's views exist.
                arg as CampusSnsLoginViewModel.LoginButtonSate
                (target as CampusSnsLoginActivity)

                // Becoming enabled also performs a click, so the login starts as soon as the
                // button turns valid.
                if (arg.validate) {
                    target.binding!!.btnLogin.isEnabled = true
                    target.binding!!.btnLogin.setBackgroundResource(AccountR.drawable.bg_next_step_validate)
                    target.binding!!.btnLogin.performClick()
                } else {
                    target.binding!!.btnLogin.isEnabled = false
                    target.binding!!.btnLogin.setBackgroundResource(AccountR.drawable.bg_next_step_invalidate)
                }
            }

            // arg is ignored; the mute icon is always adjusted with the flag true.
            3 -> {
                (target as LivePhotoItemHolder).adjustMuteIconLocation2(true)
            }

            // arg is a ToggleEvent. When it is disabled, progressLayout becomes INVISIBLE rather
            // than GONE, so the holder keeps the space it lays out.
            4 -> {
                (target as MaterialPreviewAdapterV2.VideoPreviewHolderV2)

                if ((arg as ToggleEvent).enabled) {
                    target.progressLayout.visibility = View.VISIBLE
                } else {
                    target.progressLayout.visibility = View.INVISIBLE
                }
            }

            5 -> {
                target as FriendApplyDialog
                // arg is the raw JSON reply to a friend request, parsed through
                // CommonResultTypeToken into CommonResultBean.
                val response = GsonProvider.getGson()
                    .fromJson<CommonResultBean>(arg as String, CommonResultTypeToken().type)

                if (response.success) {
                    // On success the target user id goes to the optional onConfirm callback before
                    // the sent-request toast is shown.
                    target.onConfirm?.invoke(target.data.targetUserId)
                    TopToast.show(target.context, target.context.getString(BaseR.string.common_dialog_has_send_apply))
                } else {
                    // A failed reply with an empty msg shows no toast. In every case the dialog is
                    // dismissed afterwards.
                    if (response.msg.isNotEmpty()) {
                        TopToast.show(target.context, response.msg)
                    }
                }
                target.dismiss()
            }

            // Returns whatever ImDataCenter.notifyItemChanged gives for the GroupChat in arg.
            6 -> return (target as ImDataCenter).notifyItemChanged(arg as GroupChat)

            // After onError the Rx subject is terminated, so it emits nothing more to its
            // subscribers.
            7 -> return (target as Subject<*>).onError(arg as Throwable)

            9 -> {
                target as CreateGroupDialog
                // Create-group handler. The trimmed name is checked first for being empty and then
                // for its length, before any request is sent.
                val name = target.binding!!.editText.text.toString().trim()
                if (name.isEmpty()) {
                    ToastDispatcher.showMessage("请输入群聊名称")
                } else if (name.length > 24) {
                    ToastDispatcher.showMessage("群名称最多支持24个文字")
                } else {
                    // Report the click on the create button
                    val tracker = TrackerFactory.getTracker()
                    val params = HashMap<String, Any>()
                    val action = TrackLite.TrackAction.CLICK
                    // The event is built and tracked while holding the tracker's monitor, so this
                    // is serialised with any other code that locks the same tracker.
                    synchronized(tracker) {
                        val source = TrackEvent.TrackSource.NATIVE
                        val event = TrackEvent()
                        event.source = source
                        event.pointId = 88466
                        event.extra = null
                        event.elementName = "chat_half_layer_create_group_chat_button"
                        event.action = action
                        event.params = params
                        tracker.track(event)
                    }
                    // School and campus ids fall back to empty strings when the user info or its
                    // location is missing. Results are observed on the main thread because the
                    // handlers touch the dialog.
                    val created = RetrofitClients
                        .getClientOrThrow("common")
                        .create(MsgServices::class.java)
                        .createGroup(
                            name,
                            AccountUtils.getUserInfo()?.info?.locationInfo?.schoolId
                                ?: "",
                            AccountUtils.getUserInfo()?.info?.locationInfo?.campusId
                                ?: ""
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                    // Success goes to CallbackDispatcher2 kind 11 and errors go to
                    // ActionDispatcher kind 5, both built with this dialog. The subscription is
                    // tied to the dialog's lifecycleScope.
                    ViewClickUtils.subscribeAutoDisposeWithError(
                        created,
                        CoroutineScopeProvider(target.lifecycleScope),
                        CallbackDispatcher2(target, 11) as (ApiResult<GroupChatInfoResponseBody>) -> Unit,
                        ActionDispatcher(target, 5) as (Throwable) -> Unit
                    )
                    // The button is made unclickable right after subscribing, so a second tap
                    // cannot send a duplicate create request.
                    target.binding!!.btnCreateGroup.isClickable = false
                }
            }

            10 -> {
                target as ChatPlusView
                (arg as ColorHolder).apply {
                    // arg is a ColorHolder. All four day and night indicator colors are read from
                    // chat resources through the view's context.
                    defaultColor = target.context.resources.getColor(ChatR.color.im_color_plus_indicator_default)
                    defaultNightColor =
                        target.context.resources.getColor(ChatR.color.im_color_plus_indicator_default_night)
                    selectedColor = target.context.resources.getColor(ChatR.color.im_color_plus_indicator_selected)
                    selectedNightColor =
                        target.context.resources.getColor(ChatR.color.im_color_plus_indicator_selected_night)
                }
            }

            12 -> {
                target as MessageListFragment
                // arg may be null. hasChat is true when at least one element is a Chat or a
                // GroupChat; a null or empty list gives false.
                arg as List<Any>?

                val hasChat = arg?.find { it is Chat } != null || arg?.find { it is GroupChat } != null

                // Without Chat or GroupChat entries, the user's verification status is loaded in
                // the view model scope, and the list is shown for an unverified or a verified user.
                if (!hasChat) {
                    val viewModel = target.getViewModel()
                    // The argument order differs between the two: ActionTask takes the fragment
                    // and then arg, while SwitchAction takes arg and then the fragment.
                    val onUnverified = ActionTask(7, target, arg)
                    val onVerified = SwitchAction(8, arg, target)
                    viewModel.viewModelScope.launch(block = VerifyStatusCoroutine(onUnverified as () -> Unit, onVerified as () -> Unit))
                } else {
                    val messages = arrayListOf<Any>()
                    if (arg != null && arg.isNotEmpty()) {
                        // Rows come from buildMessageList, which gets the list together with the
                        // view model's bannerModel. That model may be null.
                        messages.addAll(
                            target.buildMessageList(
                                arg, target.getViewModel().bannerModel
                            )
                        )
                        // Report the impression of the chat list
                        val tracker = TrackerFactory.getTracker()
                        val params = HashMap<String, Any>()
                        val action = TrackLite.TrackAction.IMPRESSION
                        synchronized(tracker) {
                            val source = TrackEvent.TrackSource.NATIVE
                            val event = TrackEvent()
                            event.source = source
                            event.pointId = 85433
                            event.extra = null
                            event.elementName = "chat_list"
                            event.action = action
                            event.params = params
                            tracker.track(event)
                        }
                    }

                    // submitList replaces the whole page content, including with an empty list
                    // when arg held nothing.
                    target.messagePageView.submitList(messages)

                    // The scroll to top is posted 100 ms later on the recycler view, so it runs
                    // after the submitted list is handled and not in this call.
                    target.messagePageView.msgRecyclerView.postDelayed(
                        MessageListFragment.ScrollToTopTask(target), 100
                    )
                }
            }

            13 -> {
                target as MessageBoardActivity
                // arg and the activity go to CommentTargetUserCoroutine with a null third
                // argument. It runs on lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                target.lifecycleScope.launch(block = CommentTargetUserCoroutine(arg, target, null) as suspend CoroutineScope.() -> Unit)
            }

            14 -> {
                arg as CampusMarkerInfo
                // target must be a Set. contains compares with equals, so the marker id's type
                // must match the set's elements for a hit.
                target as Set<Any?>

                return target.contains(arg.id)
            }

            15 -> {
                target as MarkerManager
                // Only the first post at the POI is marked read; a POI without posts changes
                // nothing.
                val poi = (arg as PoiOnMap).posts.firstOrNull()
                if (poi != null) {
                    val viewModel = target.viewModel
                    viewModel.markPostRead(poi.postId)
                }

                return Unit
            }

            16 -> {
                target as CampusPoiSearchActivity
                (arg as String?)?.let {
                    Toast.makeText(target, it, Toast.LENGTH_SHORT).show()
                }
            }
            17 -> {
                (target as CampusPostEntranceDialog).dismiss()
                return Unit
            }

            18 -> {
                // The ref's element must be a String. Progress is sent to the pages as a JSON event
                // through the first DeepLinkNavigator found by ServiceLoader; with no provider,
                // nothing is sent.
                val progress = arg as Double
                (target as Ref.ObjectRef<*>).let {
                    ServiceLoader.load(DeepLinkNavigator::class.java)
                        ?.firstOrNull()
                        ?.openLinkFrom(
                            "uploadProgressEvent",
                            Gson().toJson(UploadProgressForRN(it.element as String, progress))
                        )
                }
                return Unit
            }

            19 -> {
                (target as QrCodeScannerActivityV2).apply {
                    // arg is the camera permission result. A denied permission shows the hint.
                    // (The granted branch of another version of this screen, on its initialFlag,
                    // visibleFlag, paused, startCamera and pendingRunnable, which this screen does
                    // not hold, is left out: it opens its camera itself.)
                    if (!(arg as Boolean)) {
                        // Only the denied case is handled here; a granted permission leaves the
                        // screen unchanged.
                        binding.tvUnavailableHint.text =
                            resources.getString(ScannerR.string.qr_camera_permission_not_open)
                        ViewUtils.showView(binding.tvUnavailableHint)
                    }
                }
                return Unit
            }

            20 -> {
                // Gives true only when the share content is a group-to-chat bean whose groupId
                // equals the target's id. Share content of another type throws ClassCastException
                // instead of giving false.
                arg as ShareTargetBean

                return arg.id == (target as CampusShareDialog).shareContent.run {
                    this as ShareGroupToChatBean
                } .groupId
            }

            else -> {
                (target as WebViewActivity).runOnUiThread(
                    ZoomSettingsTask(target, arg as Boolean)
                )
                // Returns Unit without waiting. runOnUiThread runs the zoom task at once if
                // already on the UI thread, and otherwise queues it.
                return Unit
            }
        }
        // Reached by branches 0 to 5, 9, 10, 12, 13 and 16, which end without a return of their
        // own.
        return Unit
    }
}
