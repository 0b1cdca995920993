/*
 * Builds and sends share content for a campus app's share panel: chat cards to friends and groups,
 * QQ shares, and WeChat text or webpage cards. Loaders hand this view model to a fetcher or write
 * the link into shareLinkFlow, and shareUrlFlow passes each non-null link on to the panel. Other
 * operations post to StateFlows that start at null, or emit through SharedFlows for toasts, send
 * results and close requests. The chat, QQ and WeChat paths each switch on a type string, cast the
 * Parcelable to the matching bean, and fill in a title, text and image with fallbacks for empty
 * fields.
 */
package com.soltarex.share

import app.account.AccountUtils
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.soltarex.entitys.share.ShareCommonToChatBean
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.entitys.share.SharePoiToChatBean
import com.soltarex.entitys.share.ShareProfileToChatBean
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.tauth.Tencent
import com.lorvodex.utils.XYUtilsCenter
import app.share.fetch.BitmapLoadCallback
import kotlinx.coroutines.Dispatchers
import app.chat.group.GroupChatApi
import app.share.fetch.DailyShareUrlFetcher
import app.share.fetch.FeedShareUrlFetcher
import app.share.fetch.GroupCodeFetcher
import app.share.fetch.PoiShareUrlFetcher
import app.share.fetch.ProfileShareUrlFetcher
import app.share.fetch.getCommonShareUrl
import com.google.gson.Gson
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.share.repo.GroupCodeModel
import java.util.ServiceLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import share.ShareData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tencent.ShareHelper
import app.share2.ShareRepository
import app.share.WeChatShare

/**
 * Each result is held in a mutable StateFlow, read-only views are exposed beside them, and
 * one-shot events go through SharedFlows with spare buffer so that emit does not suspend while
 * there is room.
 */
class CampusShareViewModel : ViewModel() {

    val repository = ShareRepository()

    /** The result of deleting the post (deletePost). */
    val deletePostResultFlow = MutableStateFlow<Result<Any?>?>(null)
    val deletePostResult = deletePostResultFlow.asStateFlow()

    /** The share link the last load found (the load*ShareUrl members). */
    val shareLinkFlow = MutableStateFlow<String?>(null)
    /**
     * A StateFlow drops a value equal to the current one, so setting the same link twice sends
     * nothing new through shareUrlFlow.
     */
    val shareLink = shareLinkFlow.asStateFlow()

    /** The group's share code (loadGroupShareUrl). */
    val groupCodeFlow = MutableStateFlow<GroupCodeModel?>(null)
    val groupCode = groupCodeFlow.asStateFlow()

    /** Whether blocking the user went through (blockUser). */
    val blockResultFlow = MutableStateFlow<Boolean?>(null)
    val blockResult = blockResultFlow.asStateFlow()

    /** Whether deleting the friend went through (deleteFriend). */
    val deleteFriendResultFlow = MutableStateFlow<Boolean?>(null)
    val deleteFriendResult = deleteFriendResultFlow.asStateFlow()

    /** Each share link found: the panel sends it on to the channel tapped. */
    val shareUrlFlow: Flow<String> = shareLinkFlow.filterNotNull()

    /** The note (title, text, images) the panel posts when the note channel is tapped. */
    val redNoteShareFlow = MutableSharedFlow<ShareData>(replay = 1)

    /** Messages the panel shows. */
    val toastFlow = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Whether a send to chat friends went through. */
    val sendResultFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Asks the panel to close. */
    val closeFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Each loader creates a fetcher with this view model and the id, then suspends until its fetch
     * returns.
     */
    suspend fun loadFeedShareUrl(postId: String) = FeedShareUrlFetcher(this, postId).fetch()

    suspend fun loadProfileShareUrl(userId: String) = ProfileShareUrlFetcher(this, userId).fetch()

    suspend fun loadPoiShareUrl(poiId: String) = PoiShareUrlFetcher(this, poiId).fetch()

    suspend fun loadDailyShareUrl(dailyId: String) = DailyShareUrlFetcher(this, dailyId).fetch()

    /** A group is shared by its share code, whose text goes to the platform tapped. */
    suspend fun loadGroupShareUrl(groupId: String) = GroupCodeFetcher(this, groupId).fetch()

    /** The link for a common share described by its external info (JSON: scene and ids). */
    suspend fun loadExternalShareUrl(externalInfo: String) = getCommonShareUrl(externalInfo)

    /** A common share with no external info shares its own deep link. */
    fun loadDeepLinkShareUrl(deepLink: String) {
        // Sets the link directly with no request, so it reaches shareUrlFlow at once.
        shareLinkFlow.value = deepLink
    }

    /**
     * Sends the shared content as a card to each chat friend or group through the chat service:
     * the card's link opens the content in the app. The result goes to sendResultFlow.
     */
    suspend fun shareToChat(targets: List<ShareTargetBean>, content: Parcelable?) {
        // Takes the first GroupChatApi implementation that ServiceLoader finds. If there is none,
        // the panel gets the "send failed" toast and a false result, and nothing is sent.
        val service = ServiceLoader.load(GroupChatApi::class.java).firstOrNull()
        if (service == null) {
            toastFlow.emit("发送失败")
            sendResultFlow.emit(false)
            return
        }
        // Rewrites the bean's link field in place to an in-app deep link built from its id. A null
        // content or any other type passes through unchanged.
        when (content) {
            is ShareFeedToChatBean -> content.link = "campusx://feed/detail?id=${content.postId}&noteSource=7"
            is ShareProfileToChatBean -> content.link = "campusx://rn/c-profile/main-page?userId=${content.userId}"
            is ShareGroupToChatBean -> content.link = "campusx://group?groupId=${content.groupId}"
            is SharePoiToChatBean -> content.link = "campusx://feed/poi/detail?id=${content.poiId}"
            is ShareDailyToChatBean -> content.deeplink = "campusx://feed/daily?date=${content.dailyId}"
            is ShareCommonToChatBean -> if (content.deepLink.startsWith("http")) {
                // Only links starting with "http" are wrapped in the in-app webview link, with the
                // original link appended as the url parameter. Links that are already deep links
                // are left as they are.
                content.deepLink = "campusx://webview?url=" + content.deepLink
            }
        }
        // The card is built from the already rewritten bean, so the link step must run before this
        // call.
        val card = service.parseParcelable(content)
        for (target in targets) {
            // Sends one message per target, with the card serialized to JSON. The last argument is
            // true only for targets of TYPE_GROUP. An empty list sends nothing but still reports
            // success.
            service.sendGroupMessage(target.id, "", Gson().toJson(card), 3, 0, "", target.type == ShareTargetBean.TYPE_GROUP)
        }
        // The return values of the sends are not checked, so true is emitted once the loop ends.
        sendResultFlow.emit(true)
    }

    // Decodes the image at url through Fresco and resumes with the resulting bitmap.
    suspend fun loadBitmap(application: Application, url: String) = suspendCancellableCoroutine<Bitmap> { continuation ->
        val fetchDecodedImage = Fresco.getImagePipeline()
            .fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(),
                application
            )
        // The continuation goes to BitmapLoadCallback, which must resume it. This block only
        // starts the fetch and never resumes the continuation itself.
        val bitmapLoadCallback = BitmapLoadCallback(continuation)
        // With CallerThreadExecutor, the callback runs on whichever thread the pipeline delivers
        // the result on, not on a chosen dispatcher.
        fetchDecodedImage.subscribe(
            bitmapLoadCallback as DataSubscriber<CloseableReference<CloseableImage>>,
            CallerThreadExecutor.getInstance()
        )
    }

    /**
     * Shares to QQ through ShareHelper. The type string decides which bean the data is cast to, so
     * a mismatched bean throws ClassCastException and an unknown type does nothing.
     */
    fun shareToChat(activity: AppCompatActivity, type: String, data: Parcelable?, url: String?) {
        var title: String
        var content: String
        // The default image, used whenever the content has no usable image of its own.
        var imgUrl = "https://static.cdn.example/logo/share_logo.png"

        when (type) {
            "common" -> {
                data as ShareCommonToChatBean
                title = "${data.title} \r\n ${data.subTitle}"

                // A description is cut to its first 100 characters, so a 150-character description
                // keeps characters 0 to 99. An empty one becomes "来自" plus the school's full name,
                // or the fixed label when there is no name.
                content = if (data.desc.isNotEmpty()){
                    if (data.desc.length > 100) {
                        data.desc.substring(0, 100)
                    } else {
                        data.desc
                    }
                }else{
                    "来自 ${AccountUtils.getSchoolInfo()?.fullName
                        .orEmpty().ifEmpty { "日报" }
                    }"
                }
                // Uses the first image. A blank entry or an empty list falls back to the default.
                imgUrl = data.imgs.firstOrNull()?.ifBlank { imgUrl } ?: imgUrl
                ShareHelper.shareToTencent(activity, title, content, url, imgUrl)
            }
            "profile" -> {
                data as ShareProfileToChatBean
                title = "${data.nickName}的校园主页"
                content = "${data.university}|${data.major}|${data.degree}"
                // Only an empty avatar falls back. A whitespace-only avatar is passed on as it is.
                imgUrl = data.avatar.ifEmpty { imgUrl }
                ShareHelper.shareToTencent(activity, title, content, url, imgUrl)
            }
            "poi" -> {
                data as SharePoiToChatBean
                title = data.poiName
                content = "看看该地点下的校园圈"
                // A point of interest has no image field here, so it always uses the default
                // image.
                ShareHelper.shareToTencent(activity, title, content, url, imgUrl)
            }
            "feed" -> {
                data as ShareFeedToChatBean
                title = data.title
                content = "来自 ${AccountUtils.getSchoolInfo()?.fullName.orEmpty().ifEmpty { "校园圈" }}"
                imgUrl = data.image.ifEmpty { imgUrl }
                ShareHelper.shareToTencent(activity, title, content, url, imgUrl)
            }
            "daily" -> {
                data as ShareDailyToChatBean
                title = "${data.title} \r\n ${data.subTitle}"

                content = if (data.desc.isNotEmpty()){
                    if (data.desc.length > 100) {
                        data.desc.substring(0, 100)
                    } else {
                        data.desc
                    }
                }else{
                    "来自 ${AccountUtils.getSchoolInfo()?.fullName
                        .orEmpty().ifEmpty { "日报" }
                    }"
                }
                imgUrl = data.images.firstOrNull()?.ifBlank { imgUrl } ?: imgUrl
                ShareHelper.shareToTencent(activity, title, content, url, imgUrl)
            }
            "school_building" -> {
                // Ignores data and sends a fixed title and text.
                ShareHelper.shareToTencent(activity, "校园地图即将开启！", "@你 来和我一起建设校园", url, imgUrl)
            }
        }
    }

    /**
     * Opens QQ's share screen with the link as plain text. Every failure is reported by throwing
     * IllegalArgumentException with the same message, so callers need to catch it.
     */
    fun shareToQq(activity: AppCompatActivity, url: String) {
        // Checks QQ support first, so the intent is never built when QQ cannot take the share.
        if (!Tencent.isSupportShareToQQ(activity)) {
            throw IllegalArgumentException("QQ未安装")
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        // NEW_TASK starts the target in its own task, apart from the caller's back stack.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The explicit component pins the intent to one QQ activity. The query below confirms it
        // resolves before startActivity runs.
        shareIntent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
        try {
            if (activity.packageManager.queryIntentActivities(
                    shareIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ).isNotEmpty()
            ) {
                activity.startActivity(shareIntent)
            } else {
                throw IllegalArgumentException("QQ未安装")
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // ActivityNotFoundException is logged and turned into the same exception as the other
            // not-installed cases.
            throw IllegalArgumentException("QQ未安装")
        }
    }

    /**
     * Sends the link as a plain WeChat text message. For example, type "TYPE_SHARE_WECHAT" gives
     * scene 0, and any other string gives 1.
     */
    fun shareTextToWx(type: String, url: String) {
        // 0 when sharing to a WeChat chat, 1 otherwise
        val sceneFlag = if (type == "TYPE_SHARE_WECHAT") 0 else 1

        // The link is both the message body and its description.
        val textObj = WXTextObject().apply {
            text = url
        }

        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            description = url
        }

        // WeChatShare builds and sends the request for the chosen scene.
        WeChatShare.sendMediaMessage(msg, sceneFlag)
    }

    /**
     * Sends a WeChat webpage card. The layout depends on supType and the bean is cast to match, so
     * an unknown supType sends nothing. Thumbnails are built on the IO dispatcher, and the card is
     * sent after that finishes.
     */
    suspend fun shareLinkToWx(type: String, supType: String, data: Parcelable?, url: String) {
        // 0 when sharing to a WeChat chat, 1 otherwise
        val sceneFlag = if (type == "TYPE_SHARE_WECHAT") 0 else 1

        when (supType) {
            "common" -> {
                data as ShareCommonToChatBean
                // Falls back to the app logo when the image can't be loaded
                val thumb = withContext(Dispatchers.IO) {
                    try {
                        // Loading the first image is wrapped in try, so a failed load or an empty
                        // image list (which throws IndexOutOfBoundsException) falls back to the
                        // app logo.
                        WeChatShare.toThumbBytes(loadBitmap(XYUtilsCenter.getApplication(), data.imgs[0]))
                    } catch (e: Exception) {
                        WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                    }
                }
                // The title is cut to 100 characters before the subtitle is added on a new line.
                // The description is used only for scene 0 (also cut to 100); other scenes get the
                // fixed label. The thumbnail is Base64-encoded with NO_WRAP so the string has no
                // line breaks.
                WeChatShare.sendWebpage(sceneFlag, url, if (data.title.length > 100) {
                        data.title.substring(0, 100) + "\n" + data.subTitle
                    } else {
                        data.title + "\n" + data.subTitle
                    }, if (data.desc.isNotEmpty()) {
                        if (sceneFlag == 0) {
                            if (data.desc.length > 100) {
                                data.desc.substring(0, 100)
                            } else {
                                data.desc
                            }
                        } else {
                            "Campus"
                        }
                    } else {
                        "来自 ${AccountUtils.getSchoolInfo()?.fullName
                            .orEmpty().ifEmpty { "链接" }
                        }"
                    }, Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
            "profile" -> {
                data as ShareProfileToChatBean
                val thumb = withContext(Dispatchers.IO) {
                    try {
                        // Uses the avatar as the thumbnail, falling back to the logo if it fails
                        // to load.
                        WeChatShare.toThumbBytes(loadBitmap(XYUtilsCenter.getApplication(), data.avatar))
                    } catch (e: Exception) {
                        WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                    }
                }
                // The title is built from the nickname, and the text from university, major and
                // degree joined by "|".
                WeChatShare.sendWebpage(sceneFlag, url, "${data.nickName}的校园主页", "${data.university}|${data.major}|${data.degree}", Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
            "poi" -> {
                data as SharePoiToChatBean
                val thumb = withContext(Dispatchers.IO) {
                    // Always uses the logo, with no network load.
                    WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                }
                WeChatShare.sendWebpage(sceneFlag, url, data.poiName, "看看该地点下的校园圈", Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
            "feed" -> {
                data as ShareFeedToChatBean
                val thumb = withContext(Dispatchers.IO) {
                    try {
                        WeChatShare.toThumbBytes(loadBitmap(XYUtilsCenter.getApplication(), data.image))
                    } catch (e: Exception) {
                        WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                    }
                }
                // Only the title is cut to 100 characters, with no subtitle. The text is always
                // the "来自" line with the school name or its fallback label.
                WeChatShare.sendWebpage(sceneFlag, url, if (data.title.length > 100) data.title.substring(0, 100) else data.title, "来自 ${AccountUtils.getSchoolInfo()?.fullName.orEmpty().ifEmpty { "校园圈" }}", Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
            "daily" -> {
                data as ShareDailyToChatBean
                val thumb = withContext(Dispatchers.IO) {
                    try {
                        WeChatShare.toThumbBytes(loadBitmap(XYUtilsCenter.getApplication(), data.images[0]))
                    } catch (e: Exception) {
                        WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                    }
                }
                // Built the same way as the common case, with different fixed labels for other
                // scenes and for an empty description.
                WeChatShare.sendWebpage(sceneFlag, url, if (data.title.length > 100) {
                        data.title.substring(0, 100) + "\n" + data.subTitle
                    } else {
                        data.title + "\n" + data.subTitle
                    }, if (data.desc.isNotEmpty()){
                        if (sceneFlag == 0) {
                            if (data.desc.length > 100) {
                                data.desc.substring(0, 100)
                            } else {
                                data.desc
                            }
                        } else {
                            "CampusDaily"
                        }
                    }else{
                        "来自 ${AccountUtils.getSchoolInfo()?.fullName
                            .orEmpty().ifEmpty { "日报" }
                        }"
                    }, Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
            "school_building" -> {
                val thumb = withContext(Dispatchers.IO) {
                    // The fixed school-map card always uses the logo as its thumbnail.
                    WeChatShare.toThumbBytes(XYUtilsCenter.getApplication().resources.getDrawable(R.drawable.icon_share_logo).toBitmap())
                }
                WeChatShare.sendWebpage(sceneFlag, url, "校园地图即将开启！", "@你 来和我一起建设校园", Base64.encodeToString(thumb, Base64.NO_WRAP))
            }
        }
    }
}
