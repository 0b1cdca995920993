/*
 * Builds a bottom-sheet share panel whose rows depend on the scene string; onCreate fills a
 * recent-contacts row, a channel row and a row of actions, then starts collectors on the view
 * model's flows. A channel or copy-link tap stores its code in shareType and calls getShareUrl,
 * which dispatches the cached shareUrl, sends a token to WeChat or QQ, or asks the view model to
 * load a link. Links emitted on shareUrlFlow are cached and passed to dispatchShare, which routes
 * by the current shareType. show expands the sheet and sets shown; dismiss logs a close, clears
 * viewModelStore and, once per showing, signals FendeNexService.
 */
package com.soltarex.share

import android.view.ViewGroup
import app.account.AccountUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.group.GroupChatApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.share.ShareCommonImageToChatBean
import com.soltarex.entitys.share.ShareCommonToChatBean
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.entitys.share.ShareGroupToChatBean
import com.soltarex.entitys.share.SharePoiToChatBean
import com.soltarex.entitys.share.ShareProfileToChatBean
import com.soltarex.share.databinding.DialogBottomShareBinding
import com.soltarex.utils.view.TopToast
import bridge.FendeNexService
import kotlinx.coroutines.launch
import red.data.platform.tracker_lite.TrackLite
import app.share.fetch.observeGroupCode
import app.share.fetch.observeState
import app.share.fetch.observeDeleteFriend
import app.share.fetch.observeBlockStatus
import app.share.fetch.ShareSaveClickListener
import app.share.fetch.ProfileShareClickListener
import app.share.fetch.ShareItemClickListener
import app.share.fetch.ShareReportClickListener
import app.share.task.CampusShareManager
import share.ShareData
import sharemodel.ShareTokenConfig
import chat.share.ShareTracker
import tracker.TrackEvent
import tracker.TrackerFactory
import androidx.core.view.isVisible
import java.util.ServiceLoader

/**
 * Bottom sheet that offers share channels and extra actions chosen by scene. Channel taps are
 * handled here. Save, report, friend delete, block, group QR code, feed edit and feed delete are
 * passed to onResult with their type code, and the caller decides what happens next. Report, feed
 * delete, friend delete and group QR code also run the panel's own handlers (app.share.fetch).
 */
class CampusShareDialog(
    @JvmField val activity: AppCompatActivity,
    @JvmField val shareContent: Parcelable?,
    @JvmField val scene: String,
    private val onResult: ((Dialog, String) -> Unit)?
) : BottomSheetDialog(activity, R.style.BottomSheetInputAdjustPan), ViewModelStoreOwner {
    /**
     * Set by the screen that opens the panel, or by the redNoteShareFlow collector. Until then, a tap on the
     * TYPE_SHARE_RED_NOTE item does nothing.
     */
    @JvmField
    var shareData: ShareData? = null
    /**
     * Taken from the sheet's container in onCreate; show expands the sheet through it after
     * super.show, which runs onCreate on the first show, and skips the expand while it is still
     * null.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    @JvmField
    var shareType: String
    @JvmField
    var imageBase64: String = ""
    /**
     * Built in setupUserList only when targets remain after filtering; stays null for scenes
     * without a contacts row.
     */
    private var userAdapter: ShareUserAdapter? = null
    /**
     * Null until onCreate inflates the layout; code that runs earlier must not rely on it.
     */
    var binding: DialogBottomShareBinding? = null
    @JvmField
    var placeholderText: String = ""
    @JvmField
    var extraText: String = ""
    /**
     * Last link from shareUrlFlow, or one set by the caller. When non-empty, getShareUrl
     * dispatches it directly for every content type except ShareCommonToChatBean, so later taps
     * skip the load.
     */
    var shareUrl: String = ""
    @JvmField
    var shown = false
    /**
     * Created on first read, which happens only for ShareCommonToChatBean content with a non-empty
     * token; its WeChat and QQ flags decide whether that token is sent in place of a link.
     */
    private val tokenConfigHolder = lazy { ShareTokenConfig() }
    /**
     * Exposed through ViewModelStoreOwner and cleared in dismiss.
     */
    override val viewModelStore = ViewModelStore()
    /**
     * Built on first use and returned by every getViewModel call; this code does not put it into
     * viewModelStore, so clearing the store leaves this instance in place.
     */
    private val viewModelHolder = lazy { CampusShareViewModel() }
    /**
     * Supplies the scene for the impression and close events.
     */
    private val analyticsHolder = lazy { ShareTracker(shareContent) }

    init {
        this.shareType = ""
    }

    /**
     * Each call returns the same instance, so the flows collected in onCreate and the loads
     * started in getShareUrl use one object.
     */
    fun getViewModel(): CampusShareViewModel {
        return this.viewModelHolder.value
    }

    /**
     * The tracker is built from shareContent on first call; both the impression in onCreate and
     * the close in dismiss read its scene.
     */
    fun getAnalytics(): ShareTracker {
        return this.analyticsHolder.value
    }

    /**
     * Routes a resolved link by shareType. In each channel branch, dismiss follows only a share
     * call that returned; an IllegalArgumentException shows its message and leaves the panel open
     * so the user can pick again. Codes with no branch, such as the empty start value or any
     * action code, do nothing. It suspends so the collectors in onCreate and the cached path of
     * getShareUrl can call it from lifecycleScope.
     */
    suspend fun dispatchShare(url: String) {
        when (this.shareType) {
            "TYPE_SHARE_RED_NOTE" -> {
                try {
                    // Without shareData the branch returns before dismissing and the url is not
                    // used: the panel stays open and the tap has no effect.
                    val data = shareData ?: return
                    CampusShareManager.shareCampusCard(activity, data, true)
                    dismiss()
                } catch (e4: IllegalArgumentException) {
                    TopToast.show(activity, e4.message.toString())
                }
            }

            "TYPE_LINKED" -> {
                try {
                    // The link is copied as plain text with a null label.
                    var clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, url))
                    TopToast.show(
                        activity,
                        "\u5df2\u590d\u5236\u94fe\u63a5\u81f3\u526a\u8d34\u677f"
                    )
                } catch (e4: Exception) {
                    // Any exception during the copy, not only IllegalArgumentException, shows this
                    // toast instead.
                    TopToast.show(activity, "\u590d\u5236\u94fe\u63a5\u5931\u8d25")
                }
                // Unlike the channel branches, the panel closes whether or not the copy worked.
                dismiss()
            }

            "TYPE_SHARE_QQ" -> {
                try {
                    // QQ links go through shareToChat with the activity, scene and content; only
                    // the token path in shareLinkToPlatform uses shareToQq.
                    getViewModel().shareToChat(
                        activity,
                        scene,
                        shareContent,
                        url
                    )
                    dismiss()
                } catch (e4: IllegalArgumentException) {
                    TopToast.show(activity, e4.message.toString())
                }
            }
            "TYPE_SHARE_WECHAT_FRIEND_CIRCLE" -> {
                try {
                    // Both WeChat branches call the same method and differ only in the channel
                    // code passed.
                    getViewModel().shareLinkToWx(
                        "TYPE_SHARE_WECHAT_FRIEND_CIRCLE", scene, shareContent, url
                    )
                    dismiss()
                } catch (e4: IllegalArgumentException) {
                    TopToast.show(activity, e4.message.toString())
                }
            }
            "TYPE_SHARE_WECHAT" -> {
                try {
                    getViewModel().shareLinkToWx(
                        "TYPE_SHARE_WECHAT", scene, shareContent, url
                    )
                    dismiss()
                } catch (e4: IllegalArgumentException) {
                    TopToast.show(activity, e4.message.toString())
                }
            }
        }
    }

    /**
     * Adds the copy-link item; its tap runs the same getShareUrl path as a channel and ends in the
     * TYPE_LINKED branch of dispatchShare once a link is available.
     */
    private fun addLinkedOption(container: LinearLayout) {
        var operationItemView = createOperationView("TYPE_LINKED")
        // Items are 72 by 92 dp, converted with the system display metrics and truncated by toInt;
        // at density 2.75 that is 198 by 253 px, at 3.0 it is 216 by 276 px.
        container.addView(
            operationItemView,
            LinearLayout.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                    .toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                    .toInt()
            )
        )
        operationItemView.setOnClickListener {
            shareType = "TYPE_LINKED"
            getShareUrl()
        }
    }

    /**
     * Adds one item per code in padding, in list order, each setting shareType to its code and
     * calling getShareUrl when tapped. An empty padding adds nothing. Codes unknown to
     * createOperationView still get an item, with no icon and an empty title. Only in the profile
     * scene, one impression is then logged for each of the four channel codes present in padding,
     * each with its own point id and element name.
     */
    private fun addOperationItems(container: LinearLayout, padding: List<String>) {
        for (code in padding) {
            var itemView = createOperationView(code)
            container.addView(
                itemView,
                LinearLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                        .toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                        .toInt()
                )
            )
            itemView.setOnClickListener {
                shareType = code
                getShareUrl()
            }
        }
        // The impressions fire when the items are added, not when they are tapped, so a profile
        // panel logs them once per onCreate.
        if (scene == "profile") {
            if (padding.contains("TYPE_SHARE_RED_NOTE")) {
                val tracker = TrackerFactory.getTracker()
                val map = HashMap<String, String>()
                val actionType = TrackLite.TrackAction.IMPRESSION
                // Each event is built and sent while holding the tracker's monitor, the same
                // pattern every event in this class follows.
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    var trackData = TrackEvent()
                    trackData.platform = platform
                    trackData.pointId = 88545
                    trackData.pageName = null
                    trackData.elementName = "profile_share_panel_rednote"
                    trackData.action = actionType
                    trackData.params = map
                    tracker.track(trackData)
                }
            }
            if (padding.contains("TYPE_SHARE_WECHAT")) {
                val tracker = TrackerFactory.getTracker()
                val map = HashMap<String, String>()
                val actionType = TrackLite.TrackAction.IMPRESSION
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    var trackData = TrackEvent()
                    trackData.platform = platform
                    trackData.pointId = 88556
                    trackData.pageName = null
                    trackData.elementName = "profile_share_panel_wechat"
                    trackData.action = actionType
                    trackData.params = map
                    tracker.track(trackData)
                }
            }
            if (padding.contains("TYPE_SHARE_WECHAT_FRIEND_CIRCLE")) {
                val tracker = TrackerFactory.getTracker()
                val map = HashMap<String, String>()
                val actionType = TrackLite.TrackAction.IMPRESSION
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    var trackData = TrackEvent()
                    trackData.platform = platform
                    trackData.pointId = 88558
                    trackData.pageName = null
                    trackData.elementName = "profile_share_panel_pyq"
                    trackData.action = actionType
                    trackData.params = map
                    tracker.track(trackData)
                }
            }
            if (padding.contains("TYPE_SHARE_QQ")) {
                val tracker = TrackerFactory.getTracker()
                val map = HashMap<String, String>()
                val actionType = TrackLite.TrackAction.IMPRESSION
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    var trackData = TrackEvent()
                    trackData.platform = platform
                    trackData.pointId = 88560
                    trackData.pageName = null
                    trackData.elementName = "profile_share_panel_qq"
                    trackData.action = actionType
                    trackData.params = map
                    tracker.track(trackData)
                }
            }
        }
    }

    /**
     * Adds the save item to whichever row is passed. A tap first reports TYPE_SAVE_PIC to
     * onResult, if set, and then runs the panel's own save handler; this method itself does not
     * dismiss.
     */
    private fun addSavePicOption(container: LinearLayout) {
        var operationItemView = createOperationView("TYPE_SAVE_PIC")
        container.addView(
            operationItemView,
            LinearLayout.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                    .toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                    .toInt()
            )
        )
        operationItemView.setOnClickListener {
            onResult?.invoke(this, "TYPE_SAVE_PIC")
            // The panel's own save handler: it asks for storage permission, then saves the image.
            ShareSaveClickListener(this, 1).onClick(it)
        }
    }

    /**
     * Adds the report item; on tap onResult hears TYPE_REPORT before the panel's report handler
     * runs, and a null onResult skips only that first step.
     */
    private fun addReportOption(container: LinearLayout) {
        var operationItemView = createOperationView("TYPE_REPORT")
        container.addView(
            operationItemView,
            LinearLayout.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                    .toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                    .toInt()
            )
        )
        operationItemView.setOnClickListener {
            onResult?.invoke(this, "TYPE_REPORT")
            // The panel's own report handler: it opens the complaint page for a post or a profile.
            ShareReportClickListener(this, 1).onClick(it)
        }
    }

    /**
     * Inflates one item with no parent, so the caller must pass layout params to addView. Icon and
     * title come from two separate when blocks keyed by the same code, so a new code needs a case
     * in both; a code missing from both shows no icon and an empty title.
     */
    private fun createOperationView(code: String): View {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_share_operation, null, false)
        val icon = itemView.findViewById<ImageView>(R.id.itemIcon)
        when (code) {
            "TYPE_SAVE_PIC" -> icon.setImageResource(R.drawable.icon_share_item_save_pic)
            "TYPE_SHARE_WECHAT" -> icon.setImageResource(R.drawable.icon_share_item_wx)
            "TYPE_SHARE_RED_NOTE" -> icon.setImageResource(R.drawable.icon_share_item_red_note)
            "TYPE_LINKED" -> icon.setImageResource(R.drawable.icon_share_item_copy)
            "TYPE_GROUP_QRCODE" -> icon.setImageResource(R.drawable.icon_share_item_qr_code)
            "TYPE_BLACK" -> icon.setImageResource(R.drawable.icon_share_item_black)
            "TYPE_REPORT" -> icon.setImageResource(R.drawable.icon_share_item_report)
            "TYPE_FRIEND_DELETE" -> icon.setImageResource(R.drawable.icon_share_item_friend_delete)
            "TYPE_SHARE_QQ" -> icon.setImageResource(R.drawable.icon_share_item_qq)
            "TYPE_SHARE_WECHAT_FRIEND_CIRCLE" -> icon.setImageResource(R.drawable.icon_share_item_wx_friend)
            "TYPE_FEED_DELETE" -> icon.setImageResource(R.drawable.icon_share_item_delete)
            "TYPE_FEED_EDIT" -> icon.setImageResource(R.drawable.icon_share_item_edit)
            else -> {
                // Resource id 0 leaves the icon with no drawable.
                icon.setImageResource(0)
            }
        }

        val title = itemView.findViewById<TextView>(R.id.itemTitle)
        // Titles are literal strings rather than resources, so they stay the same in every locale.
        title.text = when (code) {
            "TYPE_SAVE_PIC" -> "保存图片"
            "TYPE_SHARE_WECHAT" -> "微信好友"
            "TYPE_SHARE_RED_NOTE" -> "小红书"
            "TYPE_LINKED" -> "复制链接"
            "TYPE_GROUP_QRCODE" -> "群二维码"
            "TYPE_BLACK" -> "拉黑"
            "TYPE_REPORT" -> "举报"
            "TYPE_FRIEND_DELETE" -> "删除好友"
            "TYPE_SHARE_QQ" -> "QQ好友"
            "TYPE_SHARE_WECHAT_FRIEND_CIRCLE" -> "朋友圈"
            "TYPE_FEED_DELETE" -> "删除"
            "TYPE_FEED_EDIT" -> "编辑"
            else -> {
                ""
            }
        }
        return itemView
    }

    /**
     * Fills the recent-contacts row from the first GroupChatApi found, with up to 50 targets.
     * If there is no service, or it returns null, the row is hidden. Tapping a target sends
     * through the view model, and the dismiss arrives later through sendResultFlow.
     */
    private fun setupUserList(view: RecyclerView) {
        // Only the first implementation found is used, and the lookup runs each time onCreate
        // reaches this method.
        var service = ServiceLoader.load(GroupChatApi::class.java).firstOrNull()
        var users = service?.getShareTargets(50)
        if (users != null) {
            // The targets are copied into a new list, so the group filter below does not change
            // the list the service returned.
            var newList = ArrayList<ShareTargetBean>()
            newList.addAll(users)
            if (shareContent is ShareGroupToChatBean) {
                val groupId = (this@CampusShareDialog.shareContent as ShareGroupToChatBean).groupId
                // The group being shared is not offered as its own target
                newList.removeIf { it.id == groupId }
            }
            // Filtering can empty the list: if the only recent target is the group being shared,
            // the row is hidden.
            if (newList.isEmpty()) {
                view.visibility = View.GONE
                return
            } else {
                view.visibility = View.VISIBLE
            }
            // Each callback with a non-empty selection starts its own send.
            userAdapter = ShareUserAdapter(newList) { targets ->
                // The adapter keeps changing its list, so the send takes a copy; a deselection
                // that leaves none sends nothing.
                val chosen = targets.toList()
                if (chosen.isNotEmpty()) {
                    val viewModel = getViewModel()
                    // The send runs in the view model's scope rather than lifecycleScope; success
                    // comes back through sendResultFlow.
                    viewModel.viewModelScope.launch {
                        viewModel.shareToChat(chosen, shareContent)
                    }
                }
            }
            view.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view.adapter = userAdapter
        } else {
            view.visibility = View.GONE
        }
    }
    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
    }

    /**
     * Decides how the tapped item gets its link. For content other than ShareCommonToChatBean, a
     * cached shareUrl is dispatched at once; otherwise the view model is asked to load a link by
     * the content's id, and the result is expected on shareUrlFlow. Common content tries the token
     * first, then the cache, then externalInfo, then deepLink. Null content or a type not listed
     * here does nothing.
     */
    private fun getShareUrl() {
        val shareContent = this.shareContent
        val isCommon = shareContent is ShareCommonToChatBean
        // ShareCommonToChatBean skips this shortcut so its token check still runs: if copy link
        // cached a link and the user then taps WeChat with a token and weChatTokenEnabled, the
        // token is sent, not the cached link.
        if (!isCommon && shareUrl.isNotEmpty()) {
            lifecycleScope.launch {
                dispatchShare(shareUrl)
            }
            return
        }
        when (shareContent) {
            is ShareFeedToChatBean -> {
                var viewModel = getViewModel()
                val postId = (shareContent as ShareFeedToChatBean).postId
                // Loads run in the view model's scope and nothing here waits for them; until a
                // link arrives on shareUrlFlow, further taps start further loads.
                viewModel.viewModelScope.launch {
                    viewModel.loadFeedShareUrl(postId)
                }
            }

            is ShareProfileToChatBean -> {
                var viewModel = getViewModel()
                val userId = (shareContent as ShareProfileToChatBean).userId
                viewModel.viewModelScope.launch {
                    viewModel.loadProfileShareUrl(userId)
                }
            }

            is ShareGroupToChatBean -> {
                var viewModel = getViewModel()
                val groupId = (shareContent as ShareGroupToChatBean).groupId
                viewModel.viewModelScope.launch {
                    viewModel.loadGroupShareUrl(groupId)
                }
            }

            is SharePoiToChatBean -> {
                var viewModel = getViewModel()
                val poiId = (shareContent as SharePoiToChatBean).poiId
                viewModel.viewModelScope.launch {
                    viewModel.loadPoiShareUrl(poiId)
                }
            }

            is ShareDailyToChatBean -> {
                var viewModel = getViewModel()
                val dailyId = (shareContent as ShareDailyToChatBean).dailyId
                viewModel.viewModelScope.launch {
                    viewModel.loadDailyShareUrl(dailyId)
                }
            }

            is ShareCommonToChatBean -> {
                var shareContent = shareContent as ShareCommonToChatBean
                // A token replaces the link only when it is non-empty, its platform flag is on and
                // shareType matches that platform; a QQ tap with only weChatTokenEnabled falls
                // through to the link path below.
                if (shareContent.token.isNotEmpty() && this.tokenConfigHolder.value.weChatTokenEnabled && (this.shareType == "TYPE_SHARE_WECHAT" || this.shareType == "TYPE_SHARE_WECHAT_FRIEND_CIRCLE")) {
                    shareLinkToPlatform(shareContent.token)
                } else if (shareContent.token.isNotEmpty() && this.tokenConfigHolder.value.qqTokenEnabled && this.shareType == "TYPE_SHARE_QQ") {
                    shareLinkToPlatform(shareContent.token)
                } else {
                    // For common content the cache is checked only after both token cases fail.
                    if (shareUrl.isNotEmpty()) {
                        lifecycleScope.launch {
                            dispatchShare(shareUrl)
                        }
                    } else {
                        // externalInfo wins over deepLink; when externalInfo is empty, deepLink is
                        // loaded as it is, even if empty.
                        if (shareContent.externalInfo.isNotEmpty()) {
                            var viewModel = getViewModel()
                            var externalInfo = shareContent.externalInfo
                            viewModel.viewModelScope.launch {
                                viewModel.loadExternalShareUrl(externalInfo)
                            }
                        } else {
                            var viewModel = getViewModel()
                            var deepLink = shareContent.deepLink
                            viewModel.viewModelScope.launch {
                                viewModel.loadDeepLinkShareUrl(deepLink)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a token as text to WeChat or QQ in place of a link, with the same pattern as
     * dispatchShare: dismiss after the call returns, the exception's message and an open panel on
     * IllegalArgumentException. Any other shareType does nothing. Within this class it is only
     * reached from getShareUrl with a matching channel code.
     */
    fun shareLinkToPlatform(token: String) {
        when (shareType) {
            "TYPE_SHARE_WECHAT" -> {
                try {
                    getViewModel().shareTextToWx("TYPE_SHARE_WECHAT", token)
                    dismiss()
                } catch (e1: IllegalArgumentException) {
                    TopToast.show(activity, e1.message.toString())
                }
            }
            "TYPE_SHARE_WECHAT_FRIEND_CIRCLE" -> {
                try {
                    getViewModel().shareTextToWx("TYPE_SHARE_WECHAT_FRIEND_CIRCLE", token)
                    dismiss()
                } catch (e1: IllegalArgumentException) {
                    TopToast.show(activity, e1.message.toString())
                }
            }
            "TYPE_SHARE_QQ" -> {
                try {
                    getViewModel().shareToQq(activity, token)
                    dismiss()
                } catch (e1: IllegalArgumentException) {
                    TopToast.show(activity, e1.message.toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated here, so binding and behavior are null until the dialog is
        // created.
        val binding = DialogBottomShareBinding.inflate(activity.layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // The sheet container is the parent the dialog gives the content view, so this must follow
        // setContentView; skipCollapsed makes a downward drag hide the sheet instead of stopping
        // at a collapsed height.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View)
        behavior.skipCollapsed = true
        this.behavior = behavior
        setCanceledOnTouchOutside(true)
        // Taps on the top area and on the close icon both dismiss, as does a touch outside the
        // sheet.
        binding.shareTopLayout.setOnClickListener { dismiss() }
        binding.ivShareClose.setOnClickListener { dismiss() }
        // Each scene picks its rows; an unmatched scene adds no items but still starts the
        // collectors and logs the impression below.
        when (scene) {
            "common" -> {
                setupUserList(binding.topShareLayout)
                // The common, poi, feed, auth_success, daily, group, school_building and
                // group_invite_image scenes use shareTypes24, while profile, image and pet_gift
                // use shareTypes.
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                addLinkedOption(binding.operationListSecond)
            }

            "profile" -> {
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                addLinkedOption(binding.operationListSecond)
                // The extra actions need a ShareProfileToChatBean; other content here gets only
                // channels and copy link.
                val bean = shareContent as? ShareProfileToChatBean
                if (bean != null) {
                    // None of friend delete, report or block is offered on the user's own profile.
                    if (bean.userId != AccountUtils.getUserId()) {
                        // relationType 1 adds friend delete and any value other than 3 adds block;
                        // report is always added, so the second row reads copy link, then friend
                        // delete, report and block as they apply.
                        if (bean.relationType == 1) {
                            val itemView = createOperationView("TYPE_FRIEND_DELETE")
                            binding.operationListSecond.addView(
                                itemView,
                                LinearLayout.LayoutParams(
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                                        .toInt(),
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                                        .toInt()
                                )
                            )
                            itemView.setOnClickListener {
                                onResult?.invoke(this, "TYPE_FRIEND_DELETE")
                                // The panel's own friend-delete handler: it asks to confirm, then deletes the friend.
                                ProfileShareClickListener(this, 1).onClick(it)
                            }
                        }
                        addReportOption(binding.operationListSecond)
                        if (bean.relationType != 3) {
                            val itemView = createOperationView("TYPE_BLACK")
                            binding.operationListSecond.addView(
                                itemView,
                                LinearLayout.LayoutParams(
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                                        .toInt(),
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                                        .toInt()
                                )
                            )
                            itemView.setOnClickListener {
                                onResult?.invoke(this, "TYPE_BLACK")
                                // The panel's own block handler: it asks to confirm, then blocks the user.
                                ShareSaveClickListener(this, 0).onClick(it)
                            }
                        }
                    }
                }
            }

            "poi" -> {
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                // The poi scene has channels and contacts but no second row, so no copy link.
                binding.operationLayoutSecond.visibility = View.GONE
            }

            "feed" -> {
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                addLinkedOption(binding.operationListSecond)
                // The author gets edit and delete; anyone else gets report. Content that is not a
                // ShareFeedToChatBean gets neither.
                val bean = shareContent as? ShareFeedToChatBean
                if (bean != null) {
                    if (bean.creatorId == AccountUtils.getUserId()) {
                        val editView = createOperationView("TYPE_FEED_EDIT")
                        binding.operationListSecond.addView(
                            editView,
                            LinearLayout.LayoutParams(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                                    .toInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                                    .toInt()
                            )
                        )
                        // Edit is reported to onResult only; no handler of the panel runs and the
                        // panel stays open.
                        editView.setOnClickListener { onResult?.invoke(this, "TYPE_FEED_EDIT") }
                        val deleteView = createOperationView("TYPE_FEED_DELETE")
                        binding.operationListSecond.addView(
                            deleteView,
                            LinearLayout.LayoutParams(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                                    .toInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                                    .toInt()
                            )
                        )
                        deleteView.setOnClickListener {
                            onResult?.invoke(this, "TYPE_FEED_DELETE")
                            // The panel's own delete handler: it asks to confirm, then deletes the post.
                            ShareItemClickListener(this, 1).onClick(it)
                        }
                    } else {
                        addReportOption(binding.operationListSecond)
                    }
                }
            }

            "auth_success" -> {
                // Save is appended to the channel row after the channels, and the contacts row is
                // hidden, which lets the image preview show.
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                addSavePicOption(binding.operationList)
                binding.operationLayoutSecond.visibility = View.GONE
                binding.topShareLayout.visibility = View.GONE
            }

            "daily" -> {
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                addLinkedOption(binding.operationListSecond)
            }

            "group" -> {
                // Group panels get no copy link; their second row holds only the group QR code
                // item.
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                val itemView = createOperationView("TYPE_GROUP_QRCODE")
                binding.operationListSecond.addView(
                    itemView,
                    LinearLayout.LayoutParams(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics)
                            .toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, Resources.getSystem().displayMetrics)
                            .toInt()
                    )
                )
                itemView.setOnClickListener {
                    onResult?.invoke(this, "TYPE_GROUP_QRCODE")
                    // The panel's own group-code handler: it opens the group's invite image in a sheet of its own.
                    ShareItemClickListener(this, 2).onClick(it)
                }
            }

            "image" -> {
                addOperationItems(binding.operationList, CampusShareManager.shareTypes)
                addSavePicOption(binding.operationList)
                binding.operationLayoutSecond.visibility = View.GONE
                binding.topShareLayout.visibility = View.GONE
            }

            "common_image" -> {
                // Starts empty, so content that is not a ShareCommonImageToChatBean, or null
                // channels, leaves the channel row without channel items.
                var shareTypes: List<String> = emptyList()
                val content = shareContent
                if (content is ShareCommonImageToChatBean) {
                    val channels = content.channels
                    if (channels != null) {
                        val list = ArrayList<String>()
                        shareTypes = list
                        // Map the channel keys of the content to share item types
                        for (channel in channels) {
                            // Keys map in the content's order; unknown keys are skipped and a
                            // repeated key adds its item twice, so wx, qq, wx gives WeChat, QQ,
                            // WeChat.
                            when (channel) {
                                "moments" -> list.add("TYPE_SHARE_WECHAT_FRIEND_CIRCLE")
                                "xhs" -> list.add("TYPE_SHARE_RED_NOTE")
                                "wx" -> list.add("TYPE_SHARE_WECHAT")
                                "qq" -> list.add("TYPE_SHARE_QQ")
                            }
                        }
                    }
                }
                addOperationItems(binding.operationList, shareTypes)
                // Save is offered only when the content carries images.
                if (content is ShareCommonImageToChatBean && content.images.isNotEmpty()) {
                    addSavePicOption(binding.operationList)
                }
                binding.operationLayoutSecond.visibility = View.GONE
                binding.topShareLayout.visibility = View.GONE
            }

            "pet_gift" -> {
                setupUserList(binding.topShareLayout)
                addOperationItems(binding.operationList, CampusShareManager.shareTypes)
                binding.operationLayoutSecond.visibility = View.VISIBLE
                // Unlike the image scenes, pet_gift keeps the contacts row and puts save on the
                // second row.
                addSavePicOption(binding.operationListSecond)
            }

            "school_building" -> {
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                // school_building has no second row, so copy link sits at the end of the channel
                // row.
                addLinkedOption(binding.operationList)
                binding.operationLayoutSecond.visibility = View.GONE
                binding.topShareLayout.visibility = View.GONE
            }

            "group_invite_image" -> {
                addOperationItems(binding.operationList, CampusShareManager.shareTypes24)
                addSavePicOption(binding.operationList)
                binding.operationLayoutSecond.visibility = View.GONE
                binding.topShareLayout.visibility = View.GONE
            }
        }
        // The preview shows only if the contacts row ended up not visible, whether the scene hid
        // it or setupUserList found no targets; a feed panel with an image and no recent targets
        // shows it. Group panels never show it.
        if (imageBase64.isNotEmpty()) {
            if (!binding.topShareLayout.isVisible && scene != "group") {
                binding.shareImage.visibility = View.VISIBLE
                val resources = context.resources
                var bitmap: Bitmap?
                try {
                    // Bad Base64 throws and is caught here, leaving bitmap null; undecodable image
                    // bytes make BitmapFactory return null.
                    val bytes = Base64.decode(imageBase64, Base64.DEFAULT)
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    bitmap = null
                }
                // The drawable is made even when bitmap is null, so the preview is shown empty
                // rather than hidden.
                val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
                drawable.cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40f,
                    Resources.getSystem().displayMetrics
                )
                drawable.setAntiAlias(true)
                // Common image content overrides the 40 dp radius with 20 dp and adds 20 dp side
                // padding; at density 3.0 that is 60 px on each side, with top and bottom padding
                // kept.
                if (shareContent is ShareCommonImageToChatBean) {
                    drawable.cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    )
                    val shareImage = binding.shareImage
                    val paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
                        .toInt()
                    val paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
                        .toInt()
                    shareImage.setPadding(paddingLeft, shareImage.paddingTop, paddingRight, shareImage.paddingBottom)
                }
                binding.shareImage.setImageDrawable(drawable)
            }
        }
        // Each emission is cached and dispatched with the shareType at that moment, so a link
        // loaded for one tap is routed by the last item tapped before it arrived.
        lifecycleScope.launch {
            getViewModel().shareUrlFlow.collect { url ->
                shareUrl = url
                dispatchShare(url)
            }
        }
        lifecycleScope.launch {
            // Only stores the data; a red-note tap before the first emission has already returned
            // in dispatchShare without sharing and must be repeated.
            getViewModel().redNoteShareFlow.collect { data ->
                shareData = data
            }
        }
        lifecycleScope.launch {
            getViewModel().toastFlow.collect { message ->
                TopToast.show(activity, message)
            }
        }
        lifecycleScope.launch {
            // Only a successful send closes the panel; a failed one leaves it open for another
            // choice.
            getViewModel().sendResultFlow.collect { success ->
                if (success) {
                    dismiss()
                }
            }
        }
        lifecycleScope.launch {
            // Any emission closes the panel, whatever its value.
            getViewModel().closeFlow.collect {
                dismiss()
            }
        }
        // A group's share code, once loaded, goes to the platform tapped.
        lifecycleScope.launch {
            observeGroupCode()
        }
        // A finished delete (or other common action) announces the post and closes the panel.
        lifecycleScope.launch {
            observeState()
        }
        // Friend delete and block results are watched the same way, each in its own coroutine.
        lifecycleScope.launch {
            observeDeleteFriend()
        }
        lifecycleScope.launch {
            observeBlockStatus()
        }
        // Panel impression: source is the scene string, and scene is the tracker's scene.
        val analytics = getAnalytics()
        val tracker = TrackerFactory.getTracker()
        val map = hashMapOf("source" to scene)
        map["scene"] = analytics.scene
        val actionType = TrackLite.TrackAction.IMPRESSION
        val platform = TrackEvent.Platform.NATIVE
        synchronized(tracker) {
            val trackData = TrackEvent()
            trackData.platform = platform
            trackData.pointId = 88590
            trackData.pageName = "share_panel"
            trackData.elementName = "share_impression"
            trackData.action = actionType
            trackData.params = map
            tracker.track(trackData)
        }
        // Group panels log a second impression with an empty parameter map, reusing the platform
        // and action values from above.
        if (scene == "group") {
            val groupTracker = TrackerFactory.getTracker()
            val groupMap = HashMap<String, String>()
            synchronized(groupTracker) {
                val trackData = TrackEvent()
                trackData.platform = platform
                trackData.pointId = 88473
                trackData.pageName = null
                trackData.elementName = "group_chat_share_panel"
                trackData.action = actionType
                trackData.params = groupMap
                groupTracker.track(trackData)
            }
        }
    }

    /**
     * Closes the sheet first, then logs a close click with the same source and scene as the
     * impression; this runs on every dismiss, including those after a successful share or from the
     * close icon and the result flows.
     */
    override fun dismiss() {
        super.dismiss()
        val analytics = getAnalytics()
        val tracker = TrackerFactory.getTracker()
        val map = hashMapOf("source" to this.scene)
        map["scene"] = analytics.scene
        val actionType = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val platform = TrackEvent.Platform.NATIVE
            val trackData = TrackEvent()
            trackData.platform = platform
            trackData.pointId = 88600
            trackData.pageName = "share_panel"
            trackData.elementName = "share_close"
            trackData.action = actionType
            trackData.params = map
            tracker.track(trackData)
        }
        // Runs on every dismiss; viewModelHolder is untouched, so showing the same dialog again
        // keeps using the same view model.
        viewModelStore.clear()
        if (shown) {
            shown = false
            // The event goes to the first FendeNexService found, with an empty payload; with none
            // found, nothing is sent.
            ServiceLoader.load(FendeNexService::class.java)?.firstOrNull()
                ?.sendEvent("shareCloseEvent", "")
        }
    }

    /**
     * After super.show, which creates the dialog on first use, the sheet container and window are
     * made full size, then the sheet is expanded and shown is set.
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val bottomSheetFrameLayout =
                window.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Transparent so only the inflated layout's own background shows over the dimmed
            // window.
            bottomSheetFrameLayout.setBackgroundResource(android.R.color.transparent)
            val params = bottomSheetFrameLayout.layoutParams
            // The transparent container fills the window.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetFrameLayout.layoutParams = params
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Dims what lies behind the window by half.
            window.attributes.dimAmount = 0.5f
            // Applies the edited attributes to the window, which is already attached after
            // super.show.
            onWindowAttributesChanged(window.attributes)
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"))
            // Clearing the translucent flags and drawing the bar backgrounds is what lets the
            // white navigation bar color take effect.
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Opens fully at once; with skipCollapsed set in onCreate the sheet has no half-open
        // state.
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Adjust-pan shifts the window instead of resizing it when a keyboard opens.
        getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        shown = true
    }
}
