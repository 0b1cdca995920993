/*
 * Routes one View.OnClickListener to one of several unrelated actions, chosen by the integer kind
 * fixed at construction, with target cast to the type that action needs. The actions include
 * toggling a page in a picture preview, opening a device's permission settings, saving a remark
 * name, sending a feed comment with a placeholder shown at once, closing screens, and writing a
 * developer base URL into two key-value stores. The listener keeps no state beyond target and
 * kind. Each branch reads and changes the target object, so whoever builds the listener must pair
 * each kind with the matching target type.
 */
package com.google.android.material.search

import app.account.AccountUtils
import app.album.select.CaptureLambda
import app.campus.picker.CampusPostExitEditDialog
import app.typetoken.ReportErrorFunction
import com.soltarex.base.widgets.WidgetsService
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.ViewClickUtils
import tasks.ThreadManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import album.select.MaterialSelectState
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2
import com.soltarex.album.select.core.MaterialSelectFragment
import com.soltarex.album.select.util.PermissionPageUtils
import com.soltarex.feed.R
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailPictures
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailReplyUser
import com.soltarex.feed.model.FeedDetailUserId
import com.soltarex.feed.model.SendCommentPicture
import com.soltarex.feed.widget.FeedDetailComponent
import com.soltarex.utils.view.TopToast
import com.lorvodex.xhsreactnative.R as XhsR
import feed.detail.manager.FeedCommentBackgroundTaskManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import storage.KvStore
import storage.KvStoreProvider
import app.log.AppLogger
import red.data.platform.tracker_lite.TrackLite
import app.typetoken.RemarkNameDialog
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Click listener shared by several screens; [kind] selects the action performed on [target].
 */
class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each kind expects one exact type for target, and the cast throws ClassCastException if the
     * kind and target don't match. Any kind outside 1 to 18 falls to the last branch. Kind 7 (a
     * confirm-action dialog) is left out: nothing in the tree makes it and its type
     * (ConfirmActionDialog) exists nowhere; so are 10 to
     * 12 (the group announcement banner, the link-join dialog's confirm, the verification section's
     * link), whose views hold their own clicks under other names, and 1, 4, 6, 9, 16 and 18 (SNS
     * login, the preview's next, the album pop-up, @all, the place search's confirm, the web page's
     * share to chat), which nothing in the tree makes.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Toggles selection of the page the preview has snapped to, using the shared picker
            // state as the collection to change.
            2 -> {
                val activity = target as MaterialPreviewActivity
                // A position of -1 is treated as no snapped page, and any index outside the
                // adapter's items is ignored; for example, position 5 with 3 items does nothing.
                val position = activity.getSnapPosition()
                if (position != -1) {
                    val size = activity.adapter.items.size
                    if (position >= 0 && position < size) {
                        // MaterialSelectState.picker is global state; when it is null the click is
                        // dropped without touching the activity.
                        val collection = MaterialSelectState.picker
                        if (collection != null) {
                            activity.toggleSelection(collection, position)
                        }
                    }
                }
            }
            // Both flags passed to the adapter's callback are false; when selectionCallback is
            // null the click does nothing.
            3 -> {
                (target as MaterialPreviewAdapterV2).selectionCallback?.invoke(false, false)
            }
            // Opens a settings page where the user can grant permissions, picking a page by
            // Build.MANUFACTURER; every path that cannot launch a vendor page calls
            // openAppSettings instead.
            5 -> {
                val fragment = target as MaterialSelectFragment
                val utils = PermissionPageUtils(fragment.requireContext())
                val manufacturer = Build.MANUFACTURER
                AppLogger.warn(utils.logTag, "jumpPermissionPage --- name : $manufacturer")
                // Opens the vendor's permission page, falling back to the default settings page.
                when (manufacturer) {
                    // The manufacturer match is exact and case-sensitive, so a value that differs
                    // only in letter case falls through to the else branch.
                    null -> utils.openAppSettings()
                    "Coolpad" -> utils.launchPackage("com.yulong.android.security:remote")
                    "Xiaomi" -> {
                        // reader is declared outside the try so the finally block can reach it;
                        // the try's value is the first line of the getprop output, which is null
                        // on IOException or when the command prints nothing.
                        var reader: BufferedReader? = null
                        val rom: String? = try {
                            val inputStream = Runtime.getRuntime()
                                .exec("getprop ro.miui.ui.version.name")
                                .inputStream
                            reader = BufferedReader(InputStreamReader(inputStream), 1024)
                            val line = reader.readLine()
                            reader.close()
                            line
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } finally {
                            try {
                                reader!!.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // The ROM version string read above is logged before it is used to pick a
                        // page.
                        AppLogger.warn(utils.logTag, "goMiaoMiManager --- rom : $rom")
                        val intent = Intent()
                        try {
                            // Only V6, V7, V8 and V9 get a direct intent: the first two use
                            // AppPermissionsEditorActivity, the last two
                            // PermissionsEditorActivity, and both pass the target package under
                            // extra_pkgname. Any other value, including null from a failed read,
                            // opens the app settings page.
                            if (rom == "V6" || rom == "V7") {
                                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                                intent.setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                                )
                                intent.putExtra("extra_pkgname", utils.targetPackage)
                                utils.context.startActivity(intent)
                            } else if (rom == "V8" || rom == "V9") {
                                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                                intent.setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                                )
                                intent.putExtra("extra_pkgname", utils.targetPackage)
                                utils.context.startActivity(intent)
                            } else {
                                utils.openAppSettings()
                            }
                        } catch (e: ActivityNotFoundException) {
                            utils.openAppSettings()
                        }
                    }
                    "LG" -> {
                        // The intent's action is the target package string and the component is
                        // set explicitly; any exception shows a fixed toast, prints the trace and
                        // falls back to app settings.
                        try {
                            val intent = Intent(utils.targetPackage)
                            intent.component = ComponentName(
                                "com.android.settings",
                                "com.android.settings.GuidePreferenceMgr\$AccessLockSummaryActivity"
                            )
                            utils.context.startActivity(intent)
                        } catch (e: Exception) {
                            TopToast.show(utils.context, "\u8df3\u8f6c\u5931\u8d25")
                            e.printStackTrace()
                            utils.openAppSettings()
                        }
                    }
                    "OPPO" -> utils.launchPackage("com.coloros.safecenter")
                    "Sony" -> {
                        // Follows the same pattern as the branch above with a different component:
                        // an explicit component, then a toast and the app settings fallback on any
                        // exception.
                        try {
                            val intent = Intent(utils.targetPackage)
                            intent.component = ComponentName(
                                "com.sonymobile.cta",
                                "com.sonymobile.cta.SomcCTAMainActivity"
                            )
                            utils.context.startActivity(intent)
                        } catch (e: Exception) {
                            TopToast.show(utils.context, "\u8df3\u8f6c\u5931\u8d25")
                            e.printStackTrace()
                            utils.openAppSettings()
                        }
                    }
                    "vivo" -> utils.launchPackage("com.bairenkeji.icaller")
                    "Meizu" -> {
                        // Uses an implicit action with the DEFAULT category and passes the package
                        // under packageName; only ActivityNotFoundException is caught here, while
                        // the neighbouring branches catch every Exception.
                        try {
                            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                            intent.addCategory("android.intent.category.DEFAULT")
                            intent.putExtra("packageName", utils.targetPackage)
                            utils.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            utils.openAppSettings()
                        }
                    }
                    "samsung" -> utils.openAppSettings()
                    "HUAWEI" -> {
                        // HarmonyOS devices report their brand through BuildEx.getOsBrand().
                        val isHarmonyOs = try {
                            // Reflection is used so the code still runs where the class is absent;
                            // a missing class, a missing getOsBrand method or any Throwable from
                            // the call all make isHarmonyOs false.
                            val buildEx = Class.forName("com.huawei.system.BuildEx")
                            try {
                                val brand = buildEx.getMethod("getOsBrand").invoke(buildEx)
                                "Harmony".equals(brand?.toString(), ignoreCase = true)
                            } catch (e: Throwable) {
                                false
                            }
                        } catch (e: Throwable) {
                            false
                        }
                        // When the probe says yes, the vendor manager page is skipped entirely and
                        // app settings opens.
                        if (isHarmonyOs) {
                            utils.openAppSettings()
                        } else {
                            try {
                                val intent = Intent(utils.targetPackage)
                                // FLAG_ACTIVITY_NEW_TASK is set on this intent only; the other
                                // vendor intents in this branch don't set it.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.component = ComponentName(
                                    "com.huawei.systemmanager",
                                    "com.huawei.permissionmanager.ui.MainActivity"
                                )
                                utils.context.startActivity(intent)
                            } catch (e: Exception) {
                                TopToast.show(utils.context, "\u8df3\u8f6c\u5931\u8d25")
                                e.printStackTrace()
                                utils.openAppSettings()
                            }
                        }
                    }
                    else -> utils.openAppSettings()
                }
                // The flag is set on every path through the manufacturer switch, fallbacks
                // included, so it records that a settings page was attempted, not that a vendor
                // page opened.
                fragment.openedPermissionPage = true
            }
            // Saves a remark name for the dialog's target user through the service held in the
            // dialog's state, then passes the saved name to a CaptureLambda built with the dialog.
            8 -> {
                val dialog = target as RemarkNameDialog
                var text = dialog.nameInput?.text.toString()
                val remarkTarget = dialog.remark
                // Empty input is replaced by the nickname (the input's hint), so saving an empty
                // field keeps that name.
                if (text.isEmpty()) {
                    text = remarkTarget.nickname
                }
                // Drops spaces and line breaks at both ends.
                val remark = text.trim { it == ' ' || it == '\n' }
                // The request is subscribed on the scheduler ThreadManager supplies and observed
                // on the Android main thread. ScopeProvider.UNBOUND means the subscription is
                // never disposed by a lifecycle, and errors go to the shared report handler.
                @Suppress("UNCHECKED_CAST")
                ViewClickUtils.subscribeAutoDisposeWithError(
                    (dialog.state.value as WidgetsService).remarkName(remarkTarget.userId, remark)
                        .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                        .observeOn(AndroidSchedulers.mainThread()),
                    com.uber.autodispose.ScopeProvider.UNBOUND,
                    CaptureLambda(1, dialog, remark)::invoke as Function1<Any?, Unit>,
                    ReportErrorFunction.reportErrorHandler as Function1<Throwable, Unit>
                )
            }
            13 -> {
                (target as MessageBoardActivity).finish()
            }
            14 -> {
                (target as AlertDialog).dismiss()
            }
            // Sends the comment typed in the feed detail board. It checks the input, closes the
            // panel at once, inserts a placeholder comment when pictures are attached, queues the
            // real upload with the background task manager and records a click event.
            15 -> {
                val component = target as FeedDetailComponent
                val content = component.binding.commentBoard.commentInput.text.toString().trim()
                // A comment needs trimmed text or at least one selected picture; whitespace-only
                // text with no picture shows a toast and returns. commentImageManager is asserted
                // non-null throughout this branch.
                if (content.isEmpty() && component.commentImageManager!!.selectedCommentImages.isEmpty()) {
                    TopToast.show(component.context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a")
                    return
                }
                // Length is counted in UTF-16 chars after trimming, so 500 passes and 501 shows a
                // toast. In that case the panel stays open and the input is kept.
                if (content.length > 500) {
                    TopToast.show(component.context, "\u6700\u591a\u8bc4\u8bba500\u4e2a\u5b57\u7b26")
                } else {
                    // replyTarget decides between a reply and a top-level comment. Replying to a
                    // top-level comment uses its id for both values, replying to a reply targets
                    // that reply but roots at its rootCommentId, and any other target gives empty
                    // strings. For example, replying to reply r2 under root c1 gives r2 and c1.
                    val targetCommentId = when (val replyTarget = component.replyTarget) {
                        is FeedDetailCommentData -> replyTarget.id
                        is FeedDetailReplyCommentData -> replyTarget.id
                        else -> ""
                    }
                    val rootCommentId = when (val replyTarget = component.replyTarget) {
                        is FeedDetailCommentData -> replyTarget.id
                        is FeedDetailReplyCommentData -> replyTarget.rootCommentId
                        else -> ""
                    }
                    val hasImages = component.commentImageManager!!.selectedCommentImages.isNotEmpty()
                    AppLogger.debug(
                        "FeedDetailComponent",
                        "\u51c6\u5907\u53d1\u9001\u8bc4\u8bba: targetCommentId=$targetCommentId, content='$content', hasImages=$hasImages"
                    )
                    AppLogger.debug(
                        "FeedDetailComponent",
                        "\u53d1\u9001\u8bc4\u8bba: \u7acb\u5373\u5173\u95ed\u8bc4\u8bba\u9762\u677f"
                    )
                    // content is already held in a local, so the steps below don't depend on the
                    // input field after this UI reset.
                    component.closeCommentPanel()
                    component.binding.commentBoard.pictureList.visibility = View.GONE
                    component.clearInput()
                    // Stays null when no pictures are attached. With pictures it becomes the
                    // placeholder's id, and it stays empty when a reply's root comment isn't in
                    // the loaded list.
                    var loadingCommentId: String? = null
                    if (component.commentImageManager!!.selectedCommentImages.isNotEmpty()) {
                        // Shows a placeholder comment while the pictures upload.
                        val pictures = component.commentImageManager!!.selectedCommentImages.toList().mapIndexed { index, item ->
                            SendCommentPicture("temp_${System.currentTimeMillis()}_$index", item.width, item.height)
                        }
                        // A copy of the current list is edited, so the flow's value is not changed
                        // in place before updateComments publishes the new list.
                        val comments = ArrayList(component.commentViewModel.commentsFlow.value)
                        val context = component.context
                        var nickname = "\u7528\u6237"
                        loadingCommentId = ""
                        if (targetCommentId.isNotEmpty()) {
                            val replyId = "loading_reply_${System.currentTimeMillis()}"
                            val postId = component.feedId
                            val userId = AccountUtils.getUserId()
                            val createTime = System.currentTimeMillis()
                            val authorId = AccountUtils.getUserId()
                            AccountUtils.getUserInfo()?.info?.nickname?.let { nickname = it }
                            // The avatar falls back to the placeholder drawable's toString(), then
                            // to an empty string.
                            val avatar = AccountUtils.getUserInfo()?.info?.avatar
                                ?: context.getDrawable(R.drawable.ic_avatar_place_holder)?.toString()
                                ?: ""
                            val user = FeedDetailReplyUser(authorId, nickname, avatar, 0)
                            // Placeholder pictures take their url from the image manager's local
                            // path and an id prefixed loading_, so they can be shown before any
                            // upload completes.
                            val loadingPictures = pictures.map { picture ->
                                val localPath = component.commentImageManager!!.getLocalImageUrl(picture)
                                FeedDetailPictures(
                                    "loading_${picture.fileId}",
                                    width = picture.width,
                                    height = picture.height,
                                    url = localPath
                                )
                            }
                            val reply = FeedDetailReplyCommentData(
                                replyId, postId, content, emptyList(), userId, targetCommentId, targetCommentId, 0,
                                time = createTime,
                                user = user,
                                ipLocation = "",
                                pictures = loadingPictures
                            )
                            // The reply goes under its root comment, right after the comment being
                            // replied to, or first in the list when that comment isn't among the
                            // sub-comments (as when replying to the root itself). If the root
                            // isn't loaded, no placeholder is added and only a warning is logged.
                            val parentIndex = comments.indexOfFirst { it.id == rootCommentId }
                            if (parentIndex >= 0) {
                                val parent = comments[parentIndex]
                                val subComments = ArrayList(parent.subComments)
                                val targetIndex = subComments.indexOfFirst { it.id == targetCommentId }
                                if (targetIndex >= 0) {
                                    subComments.add(targetIndex + 1, reply)
                                } else {
                                    subComments.add(0, reply)
                                }
                                // subCommentCount is set to the new sub-list size, so 3 loaded
                                // replies plus the placeholder give 4.
                                comments[parentIndex] =
                                    parent.copy(subCommentCount = subComments.size, subComments = subComments)
                                // The adapter gets the list directly and the parent row is
                                // notified with a payload, then the view model is updated with
                                // false. The top-level path below passes true and leaves the
                                // adapter alone.
                                component.commentAdapter.comments = comments
                                component.commentAdapter.notifyItemChanged(parentIndex, "open_comment_update")
                                component.commentViewModel.updateComments(comments, false)
                                AppLogger.debug(
                                    "FeedDetailComponent",
                                    "createLoadingCommentItem: Created loading reply comment with ID: " +
                                        reply.id + " under parent: " + targetCommentId
                                )
                                loadingCommentId = reply.id
                            } else {
                                AppLogger.warn(
                                    "FeedDetailComponent",
                                    "createLoadingCommentItem: Parent comment not found for targetCommentId: $targetCommentId"
                                )
                            }
                        } else {
                            val commentId = "loading_${System.currentTimeMillis()}"
                            val postId = component.feedId
                            val userId = AccountUtils.getUserId()
                            val createTime = System.currentTimeMillis()
                            val authorId = AccountUtils.getUserId()
                            AccountUtils.getUserInfo()?.info?.nickname?.let { nickname = it }
                            val avatar = AccountUtils.getUserInfo()?.info?.avatar
                                ?: context.getDrawable(R.drawable.ic_avatar_place_holder)?.toString()
                                ?: ""
                            val author = FeedDetailUserId(authorId, nickname, avatar, 0)
                            val loadingPictures = pictures.map { picture ->
                                val localPath = component.commentImageManager!!.getLocalImageUrl(picture)
                                FeedDetailPictures(
                                    "loading_${picture.fileId}",
                                    width = picture.width,
                                    height = picture.height,
                                    url = localPath
                                )
                            }
                            val comment = FeedDetailCommentData(
                                commentId, postId, content, emptyList(), userId, "", "", 0, 0,
                                emptyList(), createTime, author, "", loadingPictures, emptyList()
                            )
                            // A new top-level placeholder goes at the head of the list.
                            comments.add(0, comment)
                            component.commentViewModel.updateComments(comments, true)
                            AppLogger.debug(
                                "FeedDetailComponent",
                                "createLoadingCommentItem: Created loading primary comment with ID: " + comment.id
                            )
                            loadingCommentId = comment.id
                        }
                        // The component only records a loading id when pictures were attached.
                        component.loadingCommentId = loadingCommentId
                    }
                    // ?: replaces only null, so the no-picture case gets an id of comment_ and the
                    // current millis.
                    val taskId = loadingCommentId ?: "comment_${System.currentTimeMillis()}"
                    val postId = component.feedId
                    // The target user's id, or an empty string when there is none, is passed as
                    // postCreatorId.
                    val replyUserId = component.targetUser?.userId ?: ""
                    val imageManager = component.commentImageManager!!
                    val viewModel = component.commentViewModel
                    val hasSelectedImages = imageManager.selectedCommentImages.isNotEmpty()
                    AppLogger.debug(
                        "FeedCommentBackgroundTaskManager",
                        "submitCommentUploadTask: taskId=$taskId, postId=$postId, hasImages=$hasSelectedImages"
                    )
                    val selectedItems = imageManager.selectedCommentImages.toList()
                    // Items with neither a path nor a uriString are left out of imagePaths, while
                    // imageItems still carries every selected item.
                    val imagePaths = selectedItems.mapNotNull { item ->
                        if (item.path.isNotEmpty()) {
                            item.path
                        } else if (item.uriString.isNotEmpty()) {
                            item.path
                        } else {
                            null
                        }
                    }
                    val task = FeedCommentBackgroundTaskManager.CommentUploadTask(
                        taskId, postId, content, targetCommentId, postCreatorId = replyUserId, imagePaths = imagePaths, imageItems = selectedItems,
                        loadingCommentId = loadingCommentId, status = FeedCommentBackgroundTaskManager.CommentUploadStatus.PENDING
                    )
                    // The task is stored in the shared tasks map under its id before submission,
                    // so a later task with the same id replaces this entry.
                    FeedCommentBackgroundTaskManager.tasks[taskId] = task
                    FeedCommentBackgroundTaskManager.submitCommentUploadTask(task, imageManager, viewModel)
                    if (targetCommentId.isEmpty()) {
                        // Only top-level comments post this runnable, which runs on the root view
                        // 100 ms later; replies skip it.
                        component.binding.rootView.postDelayed(androidx.room.e(component, 14), 100L)
                    }
                    val tracker = TrackerFactory.getTracker()
                    val params = HashMap<String, Any>()
                    val action = TrackLite.TrackAction.CLICK
                    // The tracker's lock is held while one click event is built and sent; pageName
                    // is left null and params is empty.
                    synchronized(tracker) {
                        val event = TrackEvent()
                        event.source = TrackEvent.TrackSource.NATIVE
                        event.pointId = 89657
                        event.pageName = null
                        event.elementName = "feed_comment_keyboard_send_button"
                        event.action = action
                        event.params = params
                        tracker.track(event)
                    }
                }
            }
            17 -> {
                val dialog = target as CampusPostExitEditDialog
                // Here the dialog is dismissed before onConfirmExit runs, the reverse of kind 7.
                // onConfirmExit may be null.
                dialog.dismiss()
                dialog.onConfirmExit?.invoke()
            }
            else -> {
                // Handles every kind not matched above: target must be a Ref.ObjectRef whose
                // element is an EditText or null.
                val inputRef = target as Ref.ObjectRef<*>
                // The success toast appears before either value is written.
                TopToast.show(view.context, view.context.getString(XhsR.string.xyreactnative_devkit_baseurl_set_success))
                val baseUrl = (inputRef.element as EditText?)?.text.toString()
                // The same field text is written under rn_base_url to two stores, the default
                // KvStore and the one obtained from the view's context; the field is read once for
                // each write.
                KvStore.getDefault().putString2("rn_base_url", baseUrl)
                val provider = KvStoreProvider.fromContext(view.context)
                val providerBaseUrl = (inputRef.element as EditText?)?.text.toString()
                provider.store.putString2("rn_base_url", providerBaseUrl)
            }
        }
    }
}
