/*
 * Implements GroupChatApi as a bridge from other modules into the chat layer. It sends network
 * calls to Retrofit clients, fills caller lists from EmojiRepository, writes chat-set and chat
 * data through ImDataCenter.INSTANCE, and sends messages through IMShareSender. updateStatus and
 * updateMessageExtra queue their work on ImDataCenter, and setGroupSettings hands a SendImageTask
 * to ThreadManager, so that work finishes after the call returns. SendImageTask turns a base64
 * image into a JPEG in the external cache, then creates, uploads and sends it as an image message
 * in that order, deleting the file after sending or when creation or upload fails. joinGroup
 * suspends until ChooseGroupCallback resumes it from the group dialog, and parseParcelable maps
 * share beans onto message card models.
 */
package app.chat.base

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.google.auto.service.AutoService
import com.google.gson.Gson
import com.soltarex.api_network.BaseResponse
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.ChatSet
import com.soltarex.chat.datacenter.model.MsgCardBean
import com.soltarex.chat.datacenter.model.MsgCommonShareCard
import com.soltarex.chat.datacenter.model.MsgDailyCard
import com.soltarex.chat.datacenter.model.MsgFeedCard
import com.soltarex.chat.datacenter.model.MsgGroupInviteCard
import com.soltarex.chat.datacenter.model.MsgImageBean
import com.soltarex.chat.datacenter.model.MsgImageSizeBean
import com.soltarex.chat.datacenter.model.MsgPoiCard
import com.soltarex.chat.datacenter.model.MsgProfileCard
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.groupchat.api.GroupApi
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.chat.input.emojipanel.EmojiRepository
import com.soltarex.entitys.AnnounceModel
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.chat.GroupParseBean
import com.soltarex.entitys.chat.IntimacyChatBean
import com.soltarex.entitys.chat.MyCreateGroupsData
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.chat.UserGroupStatusBean
import com.soltarex.entitys.share.ShareCommonToChatBean
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.entitys.share.SharePoiToChatBean
import com.soltarex.entitys.share.ShareProfileToChatBean
import com.soltarex.entitys.share.ShareToChatBean
import com.lorvodex.utils.XYUtilsCenter
import app.account.AccountUtils
import app.album.select.EventCallback
import app.chat.display.GsonHolder
import app.chat.display.ImLog
import app.chat.display.MsgParser
import app.chat.display.SceneKeys
import app.chat.group.GroupChatApi
import app.chat.share.IMShareSender
import app.chat.share.IntimacyChatListType
import app.chat.share.RecentChatsManager
import com.soltarex.common.chat.GroupClearEvent
import app.log.AppLogger
import app.preview.DeferredAction
import retrofit.ApiResult
import badge.BadgeTreeManager
import chat.image.ImageMessageHelper
import chat.image.ImageUploadManager
import eventbus.RxBus
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import retrofit2.RetrofitHolder
import storage.KvStore
import io.reactivex.Observable
import task.RunnableTask
import tasks.ThreadManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException

@AutoService(GroupChatApi::class)
class ChatServiceImpl : GroupChatApi {

    /**
     * Builds a MsgServices proxy from the client registered as "common" on every call and returns
     * the Observable unsubscribed, so no request goes out until the caller subscribes.
     */
    override fun applyGroup(groupId: String): Observable<ApiResult<UserGroupStatusBean>> {
        return RetrofitHolder.RetrofitClients.getClientOrThrow("common")
            .create(MsgServices::class.java).applyGroup(groupId)
    }

    /**
     * Appends to the caller's list in place: first a fixed label string, then every emoji from
     * EmojiRepository. For an empty list the label lands at index 0 and the emojis start at index
     * 1, while existing entries stay in front.
     */
    override fun refreshMembers(list: ArrayList<Any?>) {
        list.add("表情")
        list.addAll(EmojiRepository.emojis)
    }

    /**
     * Returns the emojiResourceId of the first emoji whose content equals the argument. -1 counts
     * as no resource, so a match holding -1, no match, or any exception from the lookup all give
     * null. For example, a match with id 42 returns 42.
     */
    override fun fetchMemberCount(content: String): Int? {
        return try {
            EmojiRepository.emojis.firstOrNull { it.content == content }?.let {
                if (it.emojiResourceId != -1) it.emojiResourceId else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Suspends on GroupApi.getMyGroupList from the "common" client and returns its response
     * unchanged. Nothing is caught here, so errors from the call reach the caller.
     */
    override suspend fun createGroup(): BaseResponse<MyCreateGroupsData> {
        val groupApi =
            RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(GroupApi::class.java)
        return groupApi.getMyGroupList()
    }

    /**
     * Queues a BadgeUpdateTask for this target and chat type on ImDataCenter instead of running it
     * inline, so the badge change happens after this method returns.
     */
    override fun updateStatus(chatType: Int, targetId: String) {
        ImDataCenter.INSTANCE.enqueue(false, BadgeUpdateTask(targetId, chatType))
    }

    /**
     * Unlike refreshMembers, this appends only the emojis, without the label string.
     */
    override fun addMembers(list: ArrayList<Any?>) {
        list.addAll(EmojiRepository.emojis)
    }

    /**
     * Passes the caller's list and a null second argument to EmojiRepository.appendRecentEmojis,
     * so what gets added depends entirely on that repository.
     */
    override fun removeMembers(list: ArrayList<Any?>) {
        EmojiRepository.appendRecentEmojis(list, null)
    }

    /**
     * recentEmojis is keyed by emoji content, so inserting an emoji whose content is already
     * present replaces the stored uri rather than adding a second entry.
     */
    override fun insertEmoji(emoji: Emoji) {
        EmojiRepository.recentEmojis[emoji.content] = emoji.emojiUri
    }

    override fun getChatDelegate(): BadgeTreeManager {
        return ImDataCenter.INSTANCE.badgeTree
    }

    override fun sendGroupMessage(
        targetId: String,
        chatType: String,
        content: Any,
        msgType: Int,
        subType: Int,
        extra: String,
        asOriginal: Boolean
    ) {
        // Forwards target, chat type, content, msgType, extra and asOriginal straight to
        // IMShareSender.shareChatMessage, with no checks of its own.
        IMShareSender.shareChatMessage(targetId, chatType, content, msgType, extra, asOriginal)
    }

    override fun showAnnouncement(model: AnnounceModel) {
        val announceBean = model.latestAnnounce
        // When latestAnnounce is null, nothing is written and any existing announce row is left as
        // it was.
        if (announceBean != null) {
            val announceTab = ChatSet().apply {
                chatSetId = "announce"
                // Adding the user id gives each account its own local row; for example, user id u1
                // gives announce@u1.
                localChatSetId = "announce@" + AccountUtils.getUserId()
                // type copies chatSetId, which is already "announce" because it was assigned on
                // the line above.
                type = chatSetId
                unreadCount = model.unreadCount
                val now = MsgParser.normalizeTimestamp(announceBean.timestamp.toLong())
                // Keeps the later of the new ChatSet's default lastActivatedAt and the normalized
                // announcement time, so the value never falls below that default.
                lastActivatedAt = this.lastActivatedAt.coerceAtLeast(now)
                lastMsgContent = announceBean.title
                // The display name is a fixed string and is not taken from the announcement.
                nickname = "校园活动"
                link = announceBean.link
            }

            ImDataCenter.INSTANCE.chatSetData.insert(announceTab)
        }
    }

    override fun getShareTargets(count: Int): List<ShareTargetBean> {
        // Sources are tried in order: the live recent chats, then the cached list, then default
        // share users saved as JSON under a key that ends with the user id. A missing or
        // unparsable entry gives an empty list.
        var recentChats: List<IntimacyChatBean> = RecentChatsManager.recentChats
        if (recentChats.isEmpty()) {
            val cachedChats = RecentChatsManager.cachedRecentChats
            recentChats = if (cachedChats.isNotEmpty()) {
                cachedChats
            } else {
                // 读取本地保存的默认分享用户
                try {
                    val json = KvStore.forName("IMRecentChatsManager")
                        .getString("IMRecentChatsManager_Default_Share_User_" + AccountUtils.getUserId(), "")
                    // getString falls back to an empty string, so a missing key takes this branch
                    // and Gson is never called.
                    if (json.isEmpty()) {
                        ArrayList()
                    } else {
                        val list: ArrayList<IntimacyChatBean> =
                            Gson().fromJson(json, IntimacyChatListType().type)
                        ImLog.info("IMRecentChatsManager", "getDefaultRecentUsers gson data: ${list.size}")
                        list
                    }
                } catch (e: Exception) {
                    // Storage and parse errors are logged and treated as having no saved users,
                    // rather than being thrown to the caller.
                    ImLog.info("IMRecentChatsManager", "getDefaultRecentUsers error: $e")
                    ArrayList()
                }
            }
        }
        // Only id, name, image, type and source are copied into each ShareTargetBean.
        val mapped = recentChats.map {
            ShareTargetBean(
                it.targetId,
                it.targetName,
                it.targetImage,
                type = it.type,
                source = it.source
            )
        }
        // take keeps at most count entries in their original order. With 5 chats, count 3 returns
        // the first 3 and count 10 returns all 5, while a negative count makes take throw
        // IllegalArgumentException.
        return mapped.take(count).also {
            ImLog.info("IMRecentChatsManager", "get recent chats for share data size: ${it.size}")
        }
    }

    /**
     * 弹出选择群弹窗，返回选中的群
     */
    override suspend fun joinGroup(activity: FragmentActivity, source: String): GroupInfo {
        // The caller stays suspended until the dialog reports through ChooseGroupCallback; a
        // closed dialog cancels it, so the returned GroupInfo is always the one the user picked.
        return suspendCoroutine { continuation ->
            val dialogFragment = ChooseGroupDialogFragment()
            var bundle = Bundle();
            // The dialog receives source only through its arguments bundle under arg_source, so
            // the bundle is filled before the fragment is shown.
            bundle.putString("arg_source", source)
            dialogFragment.arguments = bundle
            // The callback holds this suspendCoroutine's continuation and is attached before show,
            // so the dialog has a listener in place before it can report a choice or a dismissal.
            dialogFragment.onGroupSelected = ChooseGroupCallback(continuation)
            // show commits a fragment transaction on the activity's FragmentManager, so the
            // activity must still be able to accept transactions when joinGroup is called.
            dialogFragment.show(activity.supportFragmentManager, "ChooseGroupDialogFragment")
        }
    }

    override fun setGroupSettings(
        groupId: String,
        groupType: String,
        imageBase64: String,
        asOriginal: Boolean
    ) {
        // 异步发送base64图片消息
        ThreadManager.executeLongIo(SendImageTask(imageBase64, groupId, groupType, asOriginal))
    }

    /**
     * Only local state changes: the stored chat for groupId is cleared first, and GroupClearEvent
     * is posted afterwards, so RxBus subscribers run after the data is already gone.
     */
    override fun leaveGroup(groupId: String) {
        // 清空聊天记录
        ImDataCenter.INSTANCE.chatData.clearChat(groupId)
        // 发送清空聊天事件
        RxBus.post(GroupClearEvent(groupId))
    }

    /**
     * Unlike applyGroup and createGroup, this looks up a service by the name
     * retrofit_for_other_domain and casts it to GroupApi. The Observable is returned unsubscribed.
     */
    override fun parseGroupCode(code: String): Observable<GroupParseBean> {
        return (RetrofitHolder.RetrofitClients.getServiceByName(
            GroupApi::class.java,
            "retrofit_for_other_domain"
        ) as GroupApi).parseGroupCode(code)
    }

    override fun updateMessageExtra(
        targetId: String,
        chatType: String,
        extra: HashMap<String, String>
    ) {
        // Wraps targetId, chatType and the extra map in a DeferredAction and queues it on
        // ImDataCenter with the same false flag that updateStatus uses, so the update runs after
        // this call returns.
        ImDataCenter.INSTANCE.enqueue(false, DeferredAction(1, targetId, chatType, extra) as () -> Unit)
    }

    /**
     * 发送异步图片task
     */
    class SendImageTask(
        private val base64: String,
        private val targetId: String,
        private val chatType: String,
        private val asOriginal: Boolean
    ) : RunnableTask("sendImageMessageFromBase64") {
        /**
         * All steps share one try block, so invalid base64, file errors and exceptions from the
         * coroutine part are logged here instead of reaching the thread pool.
         */
        override fun execute() {
            try {
                // base64转Bitmap
                val bitmap = android.graphics.BitmapFactory.decodeByteArray(
                    android.util.Base64.decode(base64, android.util.Base64.DEFAULT),
                    0,
                    android.util.Base64.decode(base64, android.util.Base64.DEFAULT).size
                )
                
                // decodeByteArray returns null when the bytes are not a decodable image, so bad
                // data stops here before any file is created.
                if (bitmap == null) {
                    AppLogger.error("ChatServiceImpl", "base64转Bitmap失败")
                    return
                }

                // 保存到Image目录
                val context = XYUtilsCenter.getApplication()

                // Images are written to an Image folder under the app's external cache, which is
                // created on first use.
                val imageDir = java.io.File(context.externalCacheDir, "Image")

                if (!imageDir.exists()) {
                    if (!imageDir.mkdirs()) {
                        AppLogger.error("ChatServiceImpl", "创建Image目录失败")
                        return
                    }
                }

                // 使用时间戳作为文件名
                val imageFile =
                    java.io.File(imageDir, "share_image_${System.currentTimeMillis()}.jpg")

                val fos = java.io.FileOutputStream(imageFile)
                // Quality 100 is the top JPEG setting, which favors image fidelity over file size
                // before the upload.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()

                // 释放Bitmap
                if (!bitmap.isRecycled) {
                    // The bitmap is not used after it has been written, so its pixel memory is
                    // freed before the slower network work begins.
                    bitmap.recycle()
                }

                val imagePath = imageFile.absolutePath
                AppLogger.info("ChatServiceImpl", "图片保存成功: $imagePath")

                // 在协程中创建、上传并发送图片消息
                runBlocking(EmptyCoroutineContext) {
                // 1. 创建图片消息
                val imageMessageResult =
                    ImageMessageHelper.createImageMessage(imagePath, "")

                // This code runs inside runBlocking, which holds this worker thread until create,
                // upload and send finish, so the three steps run strictly in order. A failed
                // create result is logged and its file deleted.
                when {
                    imageMessageResult.isFailure -> {
                        AppLogger.error(
                            "ChatServiceImpl",
                            "创建图片消息失败: ${imageMessageResult.exceptionOrNull()?.message}"
                        )
                        // 删除临时文件
                        imageFile.delete()
                    }
                    else -> {
                        // A success that carries null ends the block without uploading.
                        val imageMessageData = imageMessageResult.getOrNull()
                            ?: return@runBlocking

                        // 2. 上传图片
                        val callback = EventCallback(4) as (Float) -> Unit

                        // The upload takes the created message's own localPath and msgUUID, which
                        // ties it to that message. callback has the type (Float) -> Unit and is
                        // passed on to the uploader.
                        val uploadResult = ImageUploadManager.uploadImage(imageMessageData.localPath, imageMessageData.msgUUID, callback)

                        when {
                            uploadResult.isFailure -> {
                                AppLogger.error(
                                    "ChatServiceImpl",
                                    "图片上传失败: ${uploadResult.exceptionOrNull()?.message}"
                                )
                                // 删除临时文件
                                imageFile.delete()
                            }
                            else -> {
                                // The bean joins the upload's cdnUrl and fileId with the created
                                // message's local path, width and height, and it is sent as JSON
                                // with message type 2 and an empty extra.
                                val uploadData  = uploadResult.getOrNull()
                                    ?: return@runBlocking
                                // 3. 上传成功，创建MsgImageBean
                                val msgImageBean = MsgImageBean(
                                    link = uploadData.cdnUrl,
                                    localPath = imageMessageData.localPath,
                                    size = MsgImageSizeBean(
                                        imageMessageData.width,
                                        imageMessageData.height
                                    ),
                                    imageFileId = uploadData.fileId
                                )

                                // 4. 转换为JSON字符串
                                val contentJson = GsonHolder.getGson().toJson(msgImageBean)

                                // 5. 发送消息
                                IMShareSender.shareChatMessage(targetId, chatType, contentJson, 2, "", asOriginal)

                                // 发送后删除临时文件
                                imageFile.delete()
                                // This log runs only after shareChatMessage has returned and the
                                // temporary JPEG has been deleted. msgUUID links this line to the
                                // upload.
                                AppLogger.info(
                                    "ChatServiceImpl",
                                    "图片消息发送成功: targetId=$targetId, msgUUID=${imageMessageData.msgUUID}"
                                )
                            }
                        }
                    }
                }
                }

            } catch (e: Exception) {
                // The exception is logged with its stack, and nothing is reported back to whoever
                // called setGroupSettings.
                AppLogger.error("ChatServiceImpl", "发送图片消息异常", e)
            }
        }
    }
    /**
     * Adapts the dialog's (GroupInfo?) -> Unit listener to the suspended joinGroup caller. A
     * continuation can be resumed only once, so a second call after a resume throws
     * IllegalStateException.
     */
    class ChooseGroupCallback(private val continuation: Continuation<GroupInfo>) : Function1<GroupInfo?, Unit> {
        override fun invoke(groupInfo: GroupInfo?) {
            // 协程仍然活跃时才恢复; a dialog closed without a group (null) cancels the caller.
            if (!continuation.context.isActive) return
            // When the caller's Job is no longer active, the check above returns without resuming.
            // Otherwise a chosen group resumes joinGroup with it, and null makes joinGroup throw
            // CancellationException to its caller.
            if (groupInfo != null) continuation.resume(groupInfo)
            else continuation.resumeWithException(CancellationException("No group selected"))
        }
    }
    /**
     * 将分享用的 Parcelable 转换为对应的消息卡片对象，无法识别时返回 null。
     */
    override fun parseParcelable(parcelable: Parcelable?): Any? = when (parcelable) {
        is ShareToChatBean -> {
            // Branches are checked in order and the first matching type wins. A plain
            // ShareToChatBean becomes a MsgCardBean only if its type is in SceneKeys.SCENE_KEYS,
            // and a null content becomes an empty desc.
            if (parcelable.type in SceneKeys.SCENE_KEYS) {
                MsgCardBean(
                    title = parcelable.title,
                    desc = parcelable.content ?: "",
                    type = parcelable.type,
                    link = parcelable.link,
                    user = parcelable.sendUser,
                    image = parcelable.image,
                    cover = parcelable.cover,
                    id = parcelable.id,
                )
            } else {
                null
            }
        }
        is ShareFeedToChatBean -> {
            // Each remaining branch copies fields across and sets a fixed type string that marks
            // the card kind, such as feed here.
            MsgFeedCard(
                type = "feed",
                creatorAvatar = parcelable.avatar,
                imageUrl = parcelable.image,
                creatorName = parcelable.nickName,
                title = parcelable.title,
                poiName = parcelable.poiInfo,
                postId = parcelable.postId
            )
        }
        is ShareProfileToChatBean -> {
            // university, major and degree map to schoolName, majorName and gradeName.
            MsgProfileCard(
                type = "profile",
                avatar = parcelable.avatar,
                backgroundUrl = parcelable.image,
                nickName = parcelable.nickName,
                userId = parcelable.userId,
                schoolName = parcelable.university,
                majorName = parcelable.major,
                gradeName = parcelable.degree,
                introduction = parcelable.desc,
                link = parcelable.link,
                abbreviation = parcelable.abbreviation
            )
        }
        is ShareGroupToChatBean -> {
            // A missing sendUser gives an empty senderId and senderName instead of null.
            MsgGroupInviteCard(
                type = "groupInvite",
                groupId = parcelable.groupId,
                groupName = parcelable.groupName,
                groupAvatar = parcelable.groupAvatar,
                groupNum = parcelable.groupNum,
                joinButtonStatus = parcelable.joinButtonStatus,
                senderId = parcelable.sendUser?.id ?: "",
                senderName = parcelable.sendUser?.nickname ?: ""
            )
        }
        is SharePoiToChatBean -> {
            MsgPoiCard(
                type = "poi",
                poiName = parcelable.poiName,
                address = parcelable.address,
                poiId = parcelable.poiId,
                location = parcelable.location,
                bgUrl = parcelable.bgUrl,
                bgFileID = parcelable.bgFileID,
                link = parcelable.link
            )
        }
        is ShareDailyToChatBean -> {
            MsgDailyCard(
                type = "dailyPost",
                imgs = parcelable.images,
                title = parcelable.title,
                desc = parcelable.desc,
                subTitle = parcelable.subTitle,
                deeplink = parcelable.deeplink
            )
        }
        is ShareCommonToChatBean -> {
            // deepLink on the share bean goes into deeplink. Any other Parcelable, and null, falls
            // through to else and returns null.
            MsgCommonShareCard(
                type = "commonShare",
                title = parcelable.title,
                subTitle = parcelable.subTitle,
                desc = parcelable.desc,
                imgs = parcelable.imgs,
                deeplink = parcelable.deepLink,
                externalInfo = parcelable.externalInfo
            )
        }
        else -> null
    }

}
