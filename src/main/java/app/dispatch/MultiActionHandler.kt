package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.account.AccountUtils
import app.callback.SwitchCategoryAction
import app.campus.CampusConfigUtils
import app.campus.Component
import app.campus.picker.CampusPostExitEditDialog
import app.chat.display.ImLog
import app.chat.share.RecentChatsManager
import app.chat.ui.ActivityFilter
import app.chat.ui.ChatFilter
import app.color.ColorItem
import app.color.ColorTarget
import app.feed2.QuerySchoolInfoJob
import app.feed3.PostActionEvent
import app.map.action.CampusItemContent
import app.map.action.IndexedCampusMapper
import app.map.action.ReturnNullFunction
import app.monitor.MiscUtils
import retrofit.ApiResult
import app.rx.emitter.Emitter
import app.scanner.camera.CameraController
import app.scanner.camera.CameraHardwareLevels
import app.school.SchoolEvent
import storage.KvStore
import app.tasks.ShowTextRunnable
import app.ui.anim.ViewAnimator
import app.upload.SdkHelper
import app.util5.CommonHelper
import unnamed.CaseDispatcher
import unnamed.LambdaDispatcher2
import unnamed.LifecycleLogUtils
import unnamed.MixedMathStringUtils
import app.view.ViewCornerUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.conversation.adapter.binder.ChatUserViewHolder
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog
import com.soltarex.chat.messagepage.model.GroupChatsBean
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.chat.IntimacyChatBean
import com.soltarex.entitys.chat.RecentIntimacyListResult
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.chat.UserGroupStatusBean
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.entitys.post.InfoModel
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.map.ui.MapActivity
import com.soltarex.map.ui.MapViewModel
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.post.activity.CampusPostActivity
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.soltarex.utils.view.TopToast
import com.soltarex.webview.activity.WebViewActivity
import com.lorvodex.utils.XYUtilsCenter
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

// Single-argument callback shared by several screens; [kind] selects which handler runs on [target].
class MultiActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * kind selects the branch and fixes the expected types of target and arg. A mismatch fails
     * with ClassCastException. Kinds 11 and 21 return Boolean, kind 2 returns an Observable, and
     * most others return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> run {
            val activity = target as CampusSnsLoginActivity
            when (arg as CampusSnsLoginViewModel.SnsLayout) {
                CampusSnsLoginViewModel.SnsLayout.SEND_CODE_LAYOUT -> {
                    SdkHelper.setGone(activity.binding.loadingLayout)
                    activity.binding.loadingIcon.clearAnimation()
                    // When the verify layout is showing, the send layout is preset to alpha 0 and
                    // 40dp down before the verify layout fades and slides out. If the send layout
                    // is already visible and the verify layout is not, nothing animates.
                    if (activity.binding.verifyCodeLayout.visibility == View.VISIBLE) {
                        activity.binding.sendCodeLayout.alpha = 0f
                        // The offset is 40dp converted to pixels and truncated. At density 2.75
                        // that gives 110px, and at 3.0 it gives 120px.
                        activity.binding.sendCodeLayout.translationY = LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat()
                        ViewAnimator.fadeTo(activity.binding.verifyCodeLayout, 320L, 1f, 0f)
                        ViewAnimator.slideTo(
                            activity.binding.verifyCodeLayout,
                            320L,
                            0f,
                            LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat(),
                            SnsLoginCallback(activity, 0),
                        )
                    } else if (activity.binding.sendCodeLayout.visibility != View.VISIBLE) {
                        SdkHelper.setVisible(activity.binding.sendCodeLayout)
                        activity.binding.sendCodeLayout.alpha = 0f
                        activity.binding.sendCodeLayout.translationY = LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat()
                        ViewAnimator.fadeTo(activity.binding.sendCodeLayout, 320L, 0f, 1f)
                        ViewAnimator.slideTo(
                            activity.binding.sendCodeLayout,
                            320L,
                            LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat(),
                            0f,
                            null,
                        )
                    }
                }
                CampusSnsLoginViewModel.SnsLayout.VERIFY_CODE_LAYOUT -> {
                    SdkHelper.setGone(activity.binding.loadingLayout)
                    activity.binding.loadingIcon.clearAnimation()
                    // Animation runs only on the first switch to the verify layout. Repeated
                    // VERIFY_CODE states leave the views as they are.
                    if (activity.binding.verifyCodeLayout.visibility != View.VISIBLE) {
                        activity.binding.verifyCodeLayout.alpha = 0f
                        activity.binding.verifyCodeLayout.translationY = LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat()
                        ViewAnimator.fadeTo(activity.binding.sendCodeLayout, 320L, 1f, 0f)
                        ViewAnimator.slideTo(
                            activity.binding.sendCodeLayout,
                            320L,
                            0f,
                            LifecycleLogUtils.dipToPixels(1, 40f).toInt().toFloat(),
                            SnsLayoutCallback(activity, 1),
                        )
                    }
                }
                CampusSnsLoginViewModel.SnsLayout.LOADING_LAYOUT -> {
                    SdkHelper.setVisible(activity.binding.loadingLayout)
                    // The loading animation is started here and cleared in both layout branches
                    // above. Otherwise it would keep running behind the shown layout.
                    activity.binding.loadingIcon.startAnimation(AnimationUtils.loadAnimation(activity, com.soltarex.account.R.anim.login_loading_anim))
                }
            }
            Unit
        }
        1 -> run {
            val textView = target as TextView
            val visible = arg as Boolean
            SdkHelper.setVisibleIf(textView, visible, null)
            Unit
        }
        2 -> run {
            val activity = target as ChatActivity
            val result = arg as MsgExtraUpdateBean
            // An empty update map emits no item at all rather than an unchanged list, so
            // subscribers receive nothing for it.
            if (result.extraMap.isEmpty()) {
                Observable.empty<Pair<ArrayList<MsgUIData>, DiffUtil.DiffResult>>()
            } else {
                // Messages with msgType -3 are dropped before diffing, so the positions in the
                // DiffResult count only the remaining messages, and the emitted list never
                // contains type -3 entries.
                val oldList: List<MsgUIData> = activity.messages.filterNot { msg ->
                    msg.msgType == -3
                }
                val newList = ArrayList<MsgUIData>(oldList.size)
                for (localMsg in oldList) {
                    @Suppress("UNCHECKED_CAST")
                    val mappedExtra = result.extraMap[localMsg.msgUUID] as HashMap<String, MsgExtra>?
                    val extraInfo = localMsg.extraInfo
                    // A message is copied only when the map holds an extra that differs from its
                    // current one. Unchanged messages keep the same instance, so the diff can
                    // report them as unchanged.
                    if (mappedExtra != null && mappedExtra != extraInfo) {
                        newList.add(localMsg.copy(extraInfo = mappedExtra))
                    } else {
                        newList.add(localMsg)
                    }
                }
                val newMsgList: ArrayList<MsgUIData> = ArrayList(newList)
                // Move detection is on, so reordered messages are reported as moves instead of a
                // removal plus an insertion.
                val diffResult = DiffUtil.calculateDiff(
                    ChatAdapterDiffCalculate(oldList, newMsgList),
                    true,
                )
                Observable.just(Pair(newMsgList, diffResult))
            }
        }
        3 -> run {
            val holder = target as ChatUserViewHolder
            @Suppress("UNCHECKED_CAST")
            val combinedUsers = arg as List<User>
            // An empty user list binds nothing, and the views keep whatever they showed before.
            if (combinedUsers.isEmpty()) {
            } else {
                val firstUser = combinedUsers[0]
                val avatarPlaceholder = com.soltarex.chat.R.drawable.ic_default_avatar
                val avatarView = holder.avatarView
                val loadedAvatar = Glide.with(avatarView).load(firstUser.avatar).e().r(avatarPlaceholder)
                val imageTarget = avatarView
                loadedAvatar.into(imageTarget)
                holder.nameView?.let { label ->
                    label.text = firstUser.userName.ifEmpty { firstUser.nickname }
                }
                holder.nameView?.let(SdkHelper::setVisible)
                ViewCornerUtils.setCornerRadius(LifecycleLogUtils.dipToPixels(1, 4f).toInt(), holder.findOrCreateContentRoot())
                holder.bindAvatarLongClick(imageTarget, firstUser)
            }
            Unit
        }
        4 -> run {
            val dataCenter = target as ImDataCenter
            val evt = arg as Chat
            ImDataCenter.emitOrBufferChangeChat(dataCenter, evt)
        }
        5 -> run {
            val emitter = target as Emitter
            val value = arg as GroupChatsBean
            GroupChatRepository.emitLocalGroupChatsUpdated(emitter, value)
        }
        6 -> run {
            val dialog = target as ChooseGroupDialogFragment
            val group = arg as GroupInfo?
            if (group != null) {
                dialog.onGroupSelected?.invoke(group)
                dialog.dismissAllowingStateLoss()
            }
            Unit
        }
        7 -> run {
            val dialog = target as LinkJoinGroupDialog
            val apiResult = arg as ApiResult<*>
            // Both a failed call and a successful one without valid group info show a toast. It
            // uses the server message when non-blank, else the default cannot-join string.
            if (apiResult.success == true) {
                val hasValidGroupInfo = (apiResult.data as UserGroupStatusBean?)?.hasValidGroupInfo() == true
                if (hasValidGroupInfo) {
                    val groupStatusData = apiResult.data as UserGroupStatusBean?
                    if (groupStatusData != null) {
                        // groupStatus is stored before the button update so the dialog field
                        // matches what the button shows.
                        dialog.groupStatus = groupStatusData.status
                        val btn = dialog.binding.joinButton
                        val currentSource = dialog.activeSource
                        dialog.updateJoinButton(groupStatusData.status, btn, currentSource, true)
                    }
                } else {
                    TopToast.show(
                        XYUtilsCenter.getCurrentContext(),
                        apiResult.msg?.takeIf { message -> message.isNotBlank() }
                            ?: dialog.getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join),
                    )
                }
            } else {
                TopToast.show(
                    XYUtilsCenter.getCurrentContext(),
                    apiResult.msg?.takeIf { message -> message.isNotBlank() }
                        ?: dialog.getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join),
                )
            }
            Unit
        }
        8 -> run {
            val listenerSet = target as chat.pluspanel.ChatPlusListPresenter
            listenerSet.loading = true
            Unit
        }
        9 -> run {
            val scene = target as RecentChatsManager.TriggerScene
            val result = arg as RecentIntimacyListResult
            ImLog.info(
                "IMRecentChatsManager",
                "syncRecentIntimacyList interface success result: ${result.recentIntimacyChat.size}",
            )
            // A non-empty result swaps in a new CopyOnWriteArrayList. An empty result clears the
            // existing list in place, so holders of the old reference see it emptied.
            if (result.recentIntimacyChat.isNotEmpty()) {
                val newList = CopyOnWriteArrayList<IntimacyChatBean>()
                newList.addAll(result.recentIntimacyChat)
                RecentChatsManager.recentChats = newList
            } else {
                RecentChatsManager.recentChats.clear()
            }
            // The scene passed in is used only for logging. The follow-up trigger is always LOOP.
            RecentChatsManager.onSceneTriggered(RecentChatsManager.TriggerScene.LOOP)
            val sourceList = result.recentIntimacyChat
            try {
                // keep at most the first 10 recent chats as default share targets
                val convertedChats = sourceList.subList(0, sourceList.size.coerceAtMost(10))
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault gson data scene: $scene")
                // The stored default share list is keyed per user id, so each account keeps its
                // own list. Serialization or storage errors are caught and only logged.
                KvStore.forName("IMRecentChatsManager").putString2(
                    "IMRecentChatsManager_Default_Share_User_" + AccountUtils.getUserId(),
                    Gson().toJson(convertedChats),
                )
            } catch (e: Exception) {
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault error: $e")
            }
            Unit
        }
        10 -> run {
            val activity = target as FeedDetailActivity
            activity.getMapView().setMyLocationEnabled(true)
            Unit
        }
        11 -> {
            val postId = target as String
            val feedDetailCommentData = arg as FeedDetailCommentData
            // This kind returns a Boolean and acts as a predicate: true when the comment's id
            // equals the captured post id.
            feedDetailCommentData.id == postId
        }
        12 -> run {
            val activity = target as DailyFeedListActivity
            val event = arg as FeedUpdateEvent
            val adapter = activity.feedAdapter
            // The adapter items are copied, edited, then reassigned. This way the adapter's
            // current list is never mutated in place.
            val itemsList = ArrayList<Any>(adapter.items)
            val targetIndex = itemsList.indexOfFirst { item -> item is FeedItem && item.post.postId == event.postId }
            // Events for posts not present in this list are ignored.
            if (targetIndex != -1) {
                val feedItem = itemsList[targetIndex] as FeedItem
                val originalPost = feedItem.post
                val updatedPost = originalPost.copy(
                    emojiKey = event.emojiKey,
                    likeCount = event.likeCount,
                    commentCount = event.commentCount,
                    version = event.version,
                    updateTime = event.updateTime,
                    poi = event.poi,
                    context = event.context,
                    images = event.images,
                )
                // The adapter is notified only when the merged post actually differs, which avoids
                // rebinding an identical row.
                if (!updatedPost.isSame(feedItem.post)) {
                    itemsList[targetIndex] = feedItem.copy(updatedPost)
                    adapter.items = itemsList
                    adapter.notifyItemChanged(targetIndex)
                }
            }
            Unit
        }
        13 -> run {
            val activity = target as FeedActivity
            val schoolInfo = (arg as SchoolEvent).school
            activity.getSchoolViewModel().setSchool(schoolInfo.schoolId, schoolInfo.schoolName)
            // The school is set on the view model before the query job is launched. The job is
            // tied to the activity's lifecycle and is cancelled when it is destroyed.
            activity.lifecycleScope.launch(block = QuerySchoolInfoJob(activity, null))
            Unit
        }
        14 -> run {
            val colorConfig = target as ColorItem
            val builder = arg as ColorTarget
            builder.color = CommonHelper.parseColorString(colorConfig.colorText)
            Unit
        }
        15 -> run {
            val activity = target as MapActivity
            val event = arg as PostActionEvent
            val poiList = activity.getViewModel().poiList
            // Posts matching the event are removed from the POI with the same id. A POI left with
            // no posts is removed from the map list entirely.
            poiList.find { item ->
                item.id == event.poiId
            }?.let { targetPoi ->
                targetPoi.posts.removeIf(ActivityFilter(1, LambdaDispatcher2(event, 19)))
                if (targetPoi.posts.isEmpty()) {
                    poiList.removeIf(ChatFilter(1, CaseDispatcher(targetPoi, 17)))
                } else {
                    // The list is rebuilt with targetPoi in its old position and written back
                    // through replaceAll, so the poiList instance itself is kept.
                    val currentList = activity.getViewModel().poiList
                    val updatedList = ArrayList<PoiOnMap>(currentList.size)
                    for (element in currentList) {
                        val resolvedEntry = if (element.id == targetPoi.id) targetPoi else element
                        updatedList.add(resolvedEntry)
                    }
                    MiscUtils.replaceAll(poiList, updatedList)
                }
            }
            // Markers are refreshed even when no POI matched the event.
            activity.updateMarkers()
            Unit
        }
        16 -> run {
            val viewModel = target as MapViewModel
            val scope = arg as LazyListScope
            val people = viewModel.getCampuses()
            val helper = ReturnNullFunction
            // Item keys are null, so items are identified by position. The content type comes from
            // IndexedCampusMapper over the same campus list.
            scope.items(
                count = people.size,
                key = null,
                contentType = IndexedCampusMapper(people, helper),
                itemContent = ComposableLambdaKt.composableLambdaInstance(
                    -632812321,
                    true,
                    CampusItemContent(people, viewModel),
                ),
            )
            Unit
        }
        17 -> run {
            val activity = target as CampusPoiSearchActivity
            @Suppress("UNCHECKED_CAST")
            val filteredList = arg as List<Any?>
            val adapter = activity.poiAdapter
            // An empty result disables the confirm button and greys it out.
            if (filteredList.isEmpty()) {
                activity.binding.confirmButton.isEnabled = false
                activity.binding.confirmButton.setBackgroundResource(com.soltarex.poi.R.drawable.bg_rounded_gray)
            } else {
                activity.binding.confirmButton.isEnabled = true
                activity.binding.confirmButton.setBackgroundResource(com.soltarex.poi.R.drawable.bg_rounded_black)
            }
            adapter.dataList = filteredList
            // The whole list is rebound because the filtered list replaces the data wholesale.
            adapter.notifyDataSetChanged()
            Unit
        }
        18 -> run {
            val activity = target as CampusPostActivity
            val category = arg as CampusPostEntranceMainModel
            // An unknown category id yields no components, so every current key counts as removed.
            val currentComponentKeys = CampusConfigUtils.createCategoryById[category.id]?.components ?: emptyList()
            val currentKeys = activity.getViewModel().componentList.value?.map(Component::key)?.toMutableList() ?: mutableListOf()
            val removedKeys = currentKeys.filterNot(currentComponentKeys::contains)
            // keys of the new category's removed components whose views are still shown
            val keysStillVisible = removedKeys.mapNotNull { key ->
                val componentKey = ComponentKey.values().find { candidate -> candidate.value == key } ?: ComponentKey.UNKNOWN
                val parent = activity.getComponentManager().container
                val visibleComponentView = (0 until parent.childCount).map { index ->
                    parent.getChildAt(index)
                }.find { child ->
                    child.tag == componentKey
                }
                // Only removed components whose view is currently VISIBLE trigger the
                // confirmation. Hidden or absent ones are dropped silently on switch.
                if (visibleComponentView?.visibility == View.VISIBLE) key else null
            }
            if (keysStillVisible.isNotEmpty()) {
                val names = keysStillVisible.mapNotNull { key ->
                    CampusConfigUtils.componentByKey[key]?.name
                }.joinToString("、", transform = CategoryNameTransform(18))
                // This fallback text is used when none of the still-visible keys has a configured
                // name.
                val message = if (names.length > 0) {
                    MixedMathStringUtils.concat3Strings(
                        "\u5207\u6362\u7c7b\u578b\u540e\uff0c\u5c06\u65e0\u6cd5\u6dfb\u52a0",
                        names,
                        "\u7ec4\u4ef6",
                    )
                } else {
                    "\u5207\u6362\u7c7b\u578b\u540e\uff0c\u90e8\u5206\u7ec4\u4ef6\u5c06\u88ab\u79fb\u9664"
                }
                // The switch itself is left to SwitchCategoryAction and runs only if the user
                // confirms in this dialog.
                val switchDialog = CampusPostExitEditDialog(
                    activity,
                    SwitchCategoryAction(3, activity, category, currentComponentKeys),
                    null,
                )
                switchDialog.updateContent(
                    activity.getString(com.soltarex.post.R.string.confirm_the_switch),
                    message,
                    activity.getString(com.soltarex.post.R.string.no_switching),
                    activity.getString(com.soltarex.post.R.string.switching),
                )
                switchDialog.show()
            } else {
                // Without a pending confirmation, the category is applied immediately. A null info
                // model is replaced by a fresh InfoModel so components always get a non-null
                // model.
                val latestModel = activity.getViewModel().infoModel.value
                val safeModel = latestModel ?: InfoModel()
                activity.onCategorySelected(category)
                activity.applyComponentsFromKeys(currentComponentKeys, safeModel)
            }
            Unit
        }
        19 -> run {
            val dialog = target as CampusPostEntranceDialog
            dialog.dismiss()
            Unit
        }
        20 -> run {
            val controller = target as CameraController
            val cameraId = arg as String
            val characteristics = controller.cameraManager.getCameraCharacteristics(cameraId)
            val isFullSpec = CameraHardwareLevels.isFullLevelSupported(characteristics)
            // A camera is adopted only if it is full level, back-facing and offers
            // continuous-picture autofocus. Otherwise the controller's cameraId and
            // characteristics stay as they were.
            if (isFullSpec) {
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraMetadata.LENS_FACING_BACK) {
                    val afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    if (afModes?.contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) == true) {
                        controller.cameraId = cameraId
                        controller.characteristics = characteristics
                    }
                }
            }
            Unit
        }
        21 -> run {
            val targetBean = target as ShareTargetBean
            val issueBean = arg as ShareTargetBean
            val sameId = issueBean.id == targetBean.id
            // This is a predicate that matches share targets by id only.
            sameId
        }
        else -> run {
            val webActivity = target as WebViewActivity
            val url = arg as String?
            webActivity.runOnUiThread(ShowTextRunnable(7, webActivity, url))
            Unit
        }
    }
}
