/*
 * Routes one callback argument to one of many unrelated handlers. The constructor fixes a receiver
 * object and a case number, and each invoke call casts the receiver and its argument to the types
 * that case expects before acting. The handlers cover chat banners, login and onboarding screens,
 * preview animation, group creation, feed and POI lists, map search and web sharing. No state is
 * kept between calls beyond the two constructor fields, so one instance keeps the same meaning
 * however often it is invoked. Any case number without its own branch falls through to the
 * push-click logging handler.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.soltarex.account.login.activity.CampusLoginActivity
import com.soltarex.account.login.activity.CampusOnBoardingActivity
import com.soltarex.account.login.model.CampusOnboardingViewModel
import com.soltarex.album.dataloader.bean.AlbumBean
import com.soltarex.album.preview.view.MarginAnimationListener
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2
import com.soltarex.album.select.widget.CommonListPopWindow
import com.soltarex.chat.R
import com.soltarex.chat.conversation.GroupAtPanelActivity
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.badge.ChatBadgeManager
import com.soltarex.chat.datacenter.chat.ChatRepository
import com.soltarex.chat.datacenter.network.ChatBannerModel
import com.soltarex.chat.groupchat.view.CreateGroupDialog
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.chat.GroupChatInfoResponseBody
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.post.InfoModel
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.list.FeedFragment
import com.soltarex.feed.model.FeedEmptyItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.poi.viewmodel.FeedListState
import com.soltarex.feed.widget.FeedDetailComponent
import com.soltarex.feed.widget.LoadingProgressUpdater
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.utils.view.TopToast
import com.soltarex.webview.activity.WebViewActivity
import com.lorvodex.batman.bean.PushType
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.lorvodex.utils.core.DisplayUtils
import feed.detail.manager.CommentImageManager
import feed.detail.manager.FeedCommentBackgroundTaskManager
import feedevent.FeedIdEvent
import app.poi2.PostPoiState
import io.reactivex.CompletableEmitter
import app.jsbridge.handlers.ShareInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.map2.XYLocation
import app.log.AppLogger
import tb.SchoolSelectEvent
import chat.pluspanel.ChatPlusListPresenter
import app.poi.detail.PoiDetailComponent
import app.events2.EnabledEvent
import app.push.BatmanLog
import app.chat.share.RecentChatsManager
import retrofit.ApiResult
import com.therouter.router.Navigator
import io.reactivex.schedulers.Schedulers
import com.soltarex.chat.datacenter.network.MsgServices
import app.dispatch.MultiActionHandler
import storage.KvStore
import androidx.core.view.isVisible
import java.util.LinkedList

/**
 * Single-argument callback that runs the handler selected by [caseIndex] against [capturedTarget].
 * Kinds 3, 4, 6, 9 and 10 are left out: nothing makes them, and no file holds their members.
 */
class CallbackDispatcher2(
    @JvmField val capturedTarget: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Runs the handler chosen by caseIndex. Each branch casts capturedTarget and p1 to the types
     * it expects, so a mismatched pairing throws ClassCastException. Most branches return Unit.
     * Branches 20 and 21 return a Boolean, and 23 returns a new InfoModel.
     */
    override fun invoke(p1: Any?): Any? {
        // The when is an expression, so each branch's last value becomes the return value of
        // invoke, which is why branches that only have side effects end with an explicit Unit.
        return when (caseIndex) {
            0 -> {
                val viewModel = capturedTarget as MessageViewModel
                val bannerModel = p1 as ChatBannerModel
                // banners whose image url was stored here are not shown again
                val closedBanners = KvStore.forName("chat_banner_list").getStringSet(HashSet<String>())
                // Null is assigned rather than the old value being kept, so a banner closed
                // earlier also disappears on this update.
                viewModel.bannerModel = if (bannerModel.chatBanner?.imgUrl !in closedBanners) {
                    bannerModel
                } else {
                    null
                }
                // postValue hands the new list to LiveData without requiring the main thread, so
                // this branch may run on any thread.
                viewModel.chats.postValue(MessageViewModel.filterChats(ImDataCenter.INSTANCE.getAllChatList()))
                Unit
            }
            1 -> {
                val activity = capturedTarget as CampusLoginActivity
                // The login screen's privacy prompt appears only for true. False does nothing.
                if (p1 as Boolean) {
                    activity.showPrivacyPrompt()
                }
                Unit
            }
            2 -> {
                val activity = capturedTarget as CampusOnBoardingActivity
                // The school is written before the check below, so an event without a school also
                // clears any earlier choice and sends the user to the school search page.
                activity.viewModel.school = (p1 as SchoolSelectEvent).school
                activity.viewModel.let {
                    val school = it.school
                    if (school == null) {
                        // Both paths launch in viewModelScope, so the work is cancelled if the
                        // view model is cleared.
                        it.viewModelScope.launch {
                            it.setUserInfoPage(CampusOnboardingViewModel.Page.SCHOOL_SEARCH)
                        }
                    } else {
                        it.viewModelScope.launch {
                            // The school id and the campus id both come from the school in this
                            // event.
                            it.updateLocationAndLoadUserInfo(school.schoolId, school.campusInfo.campusId)
                        }
                    }
                }
                Unit
            }
            5 -> {
                val viewHolder = capturedTarget as MaterialPreviewAdapterV2.VideoPreviewHolderV2
                val isVisible = (p1 as EnabledEvent).enabled
                val progressLayout = viewHolder.progressLayout
                // Enabled animates from 156 to 56, and disabled animates the reverse, each value
                // converted from dp to pixels. The run lasts 300 ms, and MarginAnimationListener
                // applies each frame to the shared marginParams.
                val startValue = if (isVisible) DisplayUtils.dpToPxInt(156.0f) else DisplayUtils.dpToPxInt(56.0f)
                val endValue = if (isVisible) DisplayUtils.dpToPxInt(56.0f) else DisplayUtils.dpToPxInt(156.0f)
                // The cast requires the progress layout to carry margin params, and the animator
                // changes this same params object on every frame instead of creating new params.
                val marginParams = progressLayout.layoutParams as ViewGroup.MarginLayoutParams
                // At a screen density of 2.0, enabled animates from about 312 to 112 px and
                // disabled animates from about 112 to 312 px.
                ValueAnimator.ofInt(startValue, endValue).apply {
                    duration = 300L
                    addUpdateListener(MarginAnimationListener(marginParams, progressLayout))
                    start()
                }
                Unit
            }
            7 -> {
                // The failure text goes in the empty-state view and the list is hidden, so the
                // panel never shows an old list together with the error.
                val activity = capturedTarget as GroupAtPanelActivity
                activity.binding.tvEmpty.isVisible = true
                activity.binding.tvEmpty.text = activity.getString(R.string.at_panel_loading_failed)
                activity.binding.recyclerView.isVisible = false
                Unit
            }
            8 -> {
                val viewHolder = capturedTarget as ChatGroupInviteCardViewHolder
                // p1 is ignored, and the toast uses the card root view's own context for both the
                // window and the string lookup.
                TopToast.show(
                    viewHolder.rootView.context,
                    viewHolder.rootView.context
                        .getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join)
                )
                Unit
            }
            11 -> {
                val dialog = capturedTarget as CreateGroupDialog
                val result = p1 as ApiResult<*>?
                dialog.binding!!.btnCreateGroup.isClickable = true
                val defaultMessage = "创建群聊失败"
                // Only an explicit false counts as failure, and in that case the dialog stays
                // open. A null result or a null success flag goes to the else path, where missing
                // data ends in the generic toast.
                if (result != null && result.success == false) {
                    val activity = dialog.requireActivity()
                    TopToast.show(activity, result.msg ?: defaultMessage)
                } else {
                    val body = result?.data as GroupChatInfoResponseBody?
                    if (body != null) {
                        // An empty group id skips both storing and navigation, but the dialog is
                        // still dismissed below.
                        if (body.info.groupId.length > 0) {
                            body.info.lastMsgTime = System.currentTimeMillis()
                            // Before the group is saved to the local data center, the group's role
                            // is set to 1 and its last message time is set to now.
                            body.info.role = 1
                            ImDataCenter.INSTANCE.groupData
                                .insertOrUpdateGroupChatInfo(body.info.groupId, body.info)
                            // When the dialog was opened from a group post, the new group is
                            // handed back through onGroupCreated instead of the group screen being
                            // opened. The empty strings and null fill GroupInfo fields that this
                            // path has no values for.
                            if (dialog.arguments?.getString("arg_source") == "group_post") {
                                val info = GroupInfo(
                                    body.info.groupId, body.info.groupName, body.info.avatar, "", 1, "", "",
                                    null, body.info.userNum, body.info.userNumLimit
                                )
                                dialog.onGroupCreated?.invoke(info)
                            } else {
                                // On any other source, the router opens the group page with the
                                // new group id as an extra.
                                val routeBuilder = Navigator("campusx://group")
                                val groupId = body.info.groupId
                                routeBuilder.extras.putString("groupId", groupId)
                                routeBuilder.navigation(dialog.requireActivity())
                            }
                        }
                    } else {
                        TopToast.show(dialog.requireActivity(), "创建群聊失败")
                    }
                    // This runs on every path except explicit failure, including a null body, so
                    // the dialog closes after success or missing data.
                    dialog.dismissAllowingStateLoss()
                }
                Unit
            }
            12 -> {
                val presenter = capturedTarget as ChatPlusListPresenter<*>
                // On a load error the presenter falls back to its default items. The view receives
                // a new ArrayList copy, so changes to the list it holds do not reach
                // presenter.defaultItems.
                AppLogger.error("PlusViewPresenter", "error: ${p1 as Throwable?}")
                presenter.items = presenter.defaultItems
                presenter.view?.setData(ArrayList(presenter.defaultItems))
                presenter.loading = false
                Unit
            }
            13 -> {
                val emitter = capturedTarget as CompletableEmitter
                val error = p1 as Throwable?
                if (error != null && error !is CancellationException) {
                    emitter.onError(error)
                } else {
                    emitter.onComplete()
                }
                Unit
            }
            14 -> {
                capturedTarget as RecentChatsManager.TriggerScene
                // Each fetched list is passed, together with the same trigger scene, to
                // MultiActionHandler with case 9. Failures are ignored, and the subscription is
                // added to RecentChatsManager's shared disposables.
                val disposable = (RecentChatsManager.`scheduler$delegate`.value as MsgServices).getRecentIntimacyList()
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ MultiActionHandler(capturedTarget, 9).invoke(it) }, { })
                RecentChatsManager.disposables.add(disposable)
                Unit
            }
            15 -> {
                val activity = capturedTarget as FeedDetailActivity
                val event = p1 as FeedIdEvent
                val component = activity.component!!
                // An event without a feed id reloads the feed the component already holds.
                component.loadFeedDetail(event.feedId ?: component.feedId)
                // The scroll is posted through the map view with a 300 ms delay, so it runs on the
                // main thread after the reload call has returned.
                activity.mapView.postDelayed({ component.scrollToCommentBoard() }, 300L)
                Unit
            }
            16 -> {
                val imageManager = capturedTarget as CommentImageManager
                val position = p1 as Int
                WindowInsetsHelper.logIntMessage(
                    "updateCommentPictureRecyclerView: removing item at position ", position,
                    "FeedDetailCommentImageManager"
                )
                // removeAt throws IndexOutOfBoundsException for a position outside the selected
                // images. The item is removed before the refresh, so the recycler view is rebuilt
                // from the shorter list.
                imageManager.selectedCommentImages.removeAt(position)
                imageManager.updateCommentPictureRecyclerView()
                // The optional onDismiss runs only after both the list and the view are updated.
                imageManager.onDismiss?.invoke()
                Unit
            }
            17 -> {
                val fragment = capturedTarget as FeedFragment
                fragment.feedViewModel.let {
                    // The stored cursor is reset and an empty cursor is passed to refreshFeed, so
                    // the refresh does not resume from the previous page position.
                    it.nextCursor = ""
                    it.refreshFeed("", showRefresh = true)
                }
                Unit
            }
            18 -> {
                val component = capturedTarget as PoiDetailComponent
                val events = p1 as PostPoiState
                AppLogger.debug(
                    "PoiDetailComponent",
                    "Received PostSendSuccessEvent: poiId=${events.post.poi.id}, currentId=${component.currentPoiId}"
                )
                run {
                    // If any empty-state item is present, the whole list is cleared, not only that
                    // item, so the new post never sits next to an empty placeholder.
                    val filterHeaders = component.items.filterIsInstance<FeedEmptyItem>()
                    if (filterHeaders.isNotEmpty()) {
                        component.items.clear()
                    }
                    val feedItems = component.items.filterIsInstance<FeedItem>()
                    var findFirst: FeedItem? = null
                    val next = feedItems.iterator()
                    // A linear search stops at the first post with the same postId. For example, a
                    // second event for a post already in the list finds it here and adds nothing,
                    // so repeated events create no duplicates.
                    while (next.hasNext()) {
                        val item = next.next()
                        if ((item.post.postId == events.post.postId)) {
                            findFirst = item
                            break
                        }
                    }
                    if (findFirst == null) {
                        LifecycleLogUtils.logDebugMessage(
                            "Adding new post to feed list: ",
                            events.post.postId,
                            "PoiDetailComponent"
                        )
                        // The new post goes in at index 0. The view model's feedItems is then
                        // rebuilt from only the FeedItem entries and published as a success state
                        // with a copied list and the current hasMore.
                        component.items.add(0, FeedItem(events.post))
                        val viewModel = component.getViewModel()
                        val items = component.items
                        val feedList = viewModel.feedItems
                        feedList.clear()
                        feedList.addAll(items.filterIsInstance<FeedItem>())
                        viewModel.feedState.value =
                            FeedListState.FeedListSuccess(ArrayList<FeedListItem>(feedList), viewModel.hasMore)
                        // The whole adapter is refreshed because the list may have been cleared as
                        // well as prepended.
                        component.adapter?.notifyDataSetChanged()

                        // The title and compose view are shown and the scroll returns to the top,
                        // so the new post at index 0 is in view.
                        component.binding.feedTitle.isVisible = true
                        component.composeView?.isVisible = true
                        component.binding.feedScroll.smoothScrollTo(0, 0)
                    } else {
                        AppLogger.debug(
                            "PoiDetailComponent",
                            "Post already exists in feed list: ${events.post.postId}, skipping"
                        )
                    }
                }
                Unit
            }
            19 -> {
                val component = capturedTarget as FeedDetailComponent
                val event = p1 as FeedCommentBackgroundTaskManager.CommentUploadProgressEvent
                // Progress events for other comments are ignored. The update is launched in the
                // owner's lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                if (event.loadingCommentId == component.loadingCommentId) {
                    component.lifecycleOwner.lifecycleScope.launch {
                        LoadingProgressUpdater(component, event).update()
                    }
                }
                Unit
            }
            20 -> {
                val map = capturedTarget as PoiOnMap
                (p1 as PoiOnMap).id == map.id
            }
            21 -> {
                (capturedTarget as Set<*>)
                    .contains((p1 as PoiOnMap).id)
            }
            22 -> {
                val activity = capturedTarget as CampusPoiSearchActivity
                val location = p1 as XYLocation
                // Only the first location fix sets the search center. The flag is cleared here, so
                // every later fix is ignored by this branch.
                if (activity.isFirstLaunch) {
                    activity.isFirstLaunch = false
                    var center = XYLatLng(location.latitude, location.longitude)
                    val latitude = activity.intent.getDoubleExtra("latitude", 0.0)
                    val longitude = activity.intent.getDoubleExtra("longitude", 0.0)
                    // a position passed in the intent takes precedence over the current location
                    var intentCenter: XYLatLng? = null
                    // Both coordinates must be non-zero, because 0.0 is the default for a missing
                    // extra. For example, latitude 31.2 with longitude 0.0 is treated as absent,
                    // and the device location is used.
                    if (latitude != 0.0 && longitude != 0.0) {
                        intentCenter = XYLatLng(latitude, longitude)
                    }
                    if (intentCenter != null) {
                        center = intentCenter
                    }
                    activity.searchCenter = center
                    // searchCenter was just assigned a non-null value, so this block always runs.
                    // It switches the map to INIT mode, zooms to level 18 and publishes the center
                    // to the view model.
                    activity.searchCenter?.let {
                        activity.mapMode = CampusPoiSearchActivity.MapMode.INIT
                        activity.getMapView().setCameraZoom(it, 18.0f)
                        activity.viewModel.location.value = it
                    }
                }
                Unit
            }
            23 -> {
                // The post editor's fee.
                (p1 as InfoModel).copy(cost = capturedTarget as String)
            }
            24 -> {
                val activity = capturedTarget as WebViewActivity
                val shareInfo = p1 as ShareInfo?
                activity.runOnUiThread {
                    activity.showShareDialog(shareInfo)
                }
                Unit
            }
            else -> {
                // Every case number without its own branch ends here, so the receiver must be a
                // PushType or the cast throws.
                BatmanLog.logInfo("${(capturedTarget as PushType).type} click report successful")
                Unit
            }
        }
    }
}
