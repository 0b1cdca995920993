/*
 * A bottom-sheet dialog that invites the user to join a group, optionally with a yearbook section
 * depending on the source that opened it. onCreate copies the arguments into the fields,
 * onCreateDialog inflates the layout and calls updateContent, and onStart sizes the sheet; later
 * calls read the fields set in onCreate. updateContent picks between a single profile section, a
 * grid of up to four cards, or neither, then hands the current groupStatus to updateJoinButton,
 * which sets the button's text, enabled state and click action. applyToGroup sends the join
 * request and, on success, moves groupStatus to Applying and redraws the button, so groupStatus is
 * the state that every tap path shares.
 */
package com.soltarex.chat.groupchat.view

import app.account.AccountUtils
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.campus.CampusConfigUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.R
import com.soltarex.chat.databinding.DialogLinkJoinGroupBinding
import retrofit2.RetrofitHolder
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.widget.YearBookCardView
import com.soltarex.entitys.chat.GroupJumpYearBookData
import com.soltarex.entitys.chat.UserGroupStatus
import com.soltarex.utils.view.TopToast
import com.uber.autodispose.ScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.ViewClickUtils
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import deeplink.router.DeepLinkNavigator
import app.widget.ShapeStyle
import app.widget.ShapeType
import kotlinx.coroutines.launch
import app.log.AppLogger
import red.data.platform.tracker_lite.TrackLite
import app.router.UrlRouter
import tracker.TrackEvent
import tracker.TrackerFactory
import java.lang.reflect.Type
import java.util.ServiceLoader
import kotlin.math.min
import unnamed.LifecycleLogUtils

/**
 * 描述：链接进群
 */
class LinkJoinGroupDialog : BottomSheetDialogFragment() {

    /**
     * Stays null until onCreateDialog inflates the layout, so every later access goes through ?.
     * and does nothing if called earlier.
     */
    @JvmField
    var binding: DialogLinkJoinGroupBinding? = null

    /**
     * An empty value makes onCreateDialog close the dialog at once; otherwise it is the id sent by
     * applyToGroup and passed to the router.
     */
    @JvmField
    var groupId: String = ""
    var groupName: String = ""
    var groupIconUrl: String = ""
    var groupMasterName: String = ""
    var masterSelfPage: String = ""

    /**
     * Only read by the card grid's "N位同学填写" label; getInt returns 0 for a missing key, which
     * matches DEFAULT_VALUE.
     */
    var filledCount: Int = DEFAULT_VALUE
    /**
     * Drives the sheet height in onStart, the section chosen in updateContent and the branch taken
     * in updateJoinButton; empty means a plain group invite with no yearbook content.
     */
    var activeSource: String = ""
    @JvmField
    var yearBookPageId: String = ""
    /**
     * Rewritten to Applying by applyToGroup, and read by the info-block tap guard in
     * onCreateDialog to decide whether a tap still sends a request.
     */
    @JvmField
    var groupStatus: UserGroupStatus = UserGroupStatus.UserNotInGroup
    var yearBookList: List<GroupJumpYearBookData> = emptyList()

    /**
     * Resolved on the first applyToGroup call by looking up the client registered under the given
     * name and casting it to MsgServices.
     */
    private val msgServices: MsgServices by lazy { RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices }

    companion object {
        // 默认值
        const val DEFAULT_VALUE = 0
    }


    /**
     * When arguments is null every field keeps its default, so groupId stays empty and
     * onCreateDialog dismisses the sheet; missing string keys become empty through orEmpty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            groupId = it.getString("arg_group_id").orEmpty()
            groupName = it.getString("arg_group_name").orEmpty()
            groupIconUrl = it.getString("arg_group_icon_url").orEmpty()
            groupMasterName = it.getString("arg_group_master_name").orEmpty()
            masterSelfPage = it.getString("arg_master_self_page").orEmpty()

            filledCount = it.getInt("arg_filled_count")
            yearBookPageId = it.getString("arg_year_book_page_id").orEmpty()
            activeSource = it.getString("arg_active_source").orEmpty()
            groupStatus =
                UserGroupStatus.fromValue(
                    it.getInt(
                        "arg_group_status",
                        UserGroupStatus.UserNotInGroup.value
                    )
                )

            // Parsed only when the key is present; otherwise yearBookList stays the empty default
            // and the grid shows its empty state.
            it.getString("arg_list_yearbook")?.let { json ->
                try {
                    // The TypeToken keeps the generic element type at runtime, so Gson builds
                    // GroupJumpYearBookData objects instead of generic maps.
                    val type: Type = object : TypeToken<List<GroupJumpYearBookData?>?>() {}.type
                    val list: List<GroupJumpYearBookData>? =
                        Gson().fromJson(json, type)
                    // Gson returns null for input such as the JSON literal null, so the result is
                    // replaced by an empty list rather than stored as null.
                    yearBookList = list ?: emptyList<GroupJumpYearBookData>()
                } catch (e: Exception) {
                    // Malformed JSON throws here; the list is reset to empty so fragment creation
                    // carries on with the empty-state grid instead of failing.
                    e.printStackTrace()
                    yearBookList = emptyList<GroupJumpYearBookData>()
                }
            }
        }
    }

    /**
     * The layout is inflated with no parent because the dialog window becomes its container
     * through setContentView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val defaultDialog: Dialog =
            super.onCreateDialog(savedInstanceState)
        val viewRaw: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_link_join_group, null, false)
        binding = DialogLinkJoinGroupBinding.bind(viewRaw)
        defaultDialog.setContentView(binding!!.root)
        // 处理无群组ID的情况
        if (groupId.isEmpty()) {
            // Dismissing with state loss allowed avoids the exception a normal dismiss throws when
            // the host's state has already been saved.
            dismissAllowingStateLoss()
        } else {
            // Content is filled before the listeners are attached, so the join button already
            // matches groupStatus when the sheet first appears.
            updateContent()
            binding?.apply {
                btnClose.setOnClickListener { dismissAllowingStateLoss() }
                ivGroupAvatar.setOnClickListener { shareGroup(groupId, false) }
                tvGroupName.setOnClickListener { openMasterSelfPage() }
                // Tapping the info block sends a join request only when the user can still apply.
                llGroupInfo.setOnClickListener {
                    if (groupStatus != UserGroupStatus.Joined && groupStatus != UserGroupStatus.Applying && groupStatus != UserGroupStatus.GroupFull) applyToGroup()
                }
            }
        }
        defaultDialog.window?.apply {
            // setDimAmount 只处理遮罩的透明度，不影响 Dialog 内部的背景图
            setDimAmount(0.2f) // 0.0f 表示完全透明，0.3f 表示 30% 不透明度
        }
        return defaultDialog
    }

    /**
     * Runs on every start of the fragment, so the height and expanded state are applied again
     * whenever the dialog returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { diaLog ->
            val bottomSheet =
                diaLog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // With a source the sheet gets the fixed size from dipToPixels(1, 630f); without one
            // it takes 54% of the screen, e.g. a 2400 px tall display gives 1296 px.
            val height = if (activeSource.isNotEmpty()) LifecycleLogUtils.dipToPixels(1, 630f).toInt() else (resources
                .displayMetrics.heightPixels * 0.54).toInt()
            bottomSheet.layoutParams.height = height
            bottomSheet.requestLayout()
            // Clearing the container's own background lets the dialog layout's drawn background
            // and corners show instead of the sheet's default.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Setting the peek height equal to the full height makes the collapsed and expanded
            // states the same size, so the sheet cannot rest half open.
            bottomSheetBehavior.peekHeight = height
        }
    }

    // 根据群状态 & 渠道来源来展示页面
    fun updateContent() {
        // Called once from onCreateDialog; it reads only fields, so it can be called again after
        // they change to redraw the whole sheet.
        binding?.let {
            XYImageView.applyImageInfo(
                it.ivGroupAvatar,
                // Mask 958 leaves every field but the url at its default.
                ShapeStyle(groupIconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
            )
        }
        binding?.tvGroupName?.text = groupName
        // Falls back to the literal "群主" when the owner name is empty.
        binding?.tvGroupOwner?.text = groupMasterName.ifEmpty { "群主" }
        // 2. 根据 activeSource 判断展示哪种内容
        if (activeSource.isEmpty()) {
            binding?.clYearBookInfoContainer?.visibility = View.GONE
            binding?.viewMask?.visibility = View.GONE
        } else {
            binding?.clYearBookInfoContainer?.visibility = View.VISIBLE
            binding?.viewMask?.visibility = View.VISIBLE
            // Both share sources draw the card grid and the invite source draws the profile
            // section; any other non-empty source only logs, leaving the container visible with
            // both sections at their layout defaults.
            when (activeSource) {
                in listOf(
                    "feature_share_yearbook",
                    "activity_share_created"
                ) -> {
                    updateUIForShareGroup()
                }
                "feature_invite_fill" -> {
                    updateUIForInviteFill()
                }
                else -> {
                    LifecycleLogUtils.logDebugMessage(
                        "updateUI, invalid activeSource: ",
                        activeSource,
                        "LinkJoinGroupDialog"
                    )
                }
            }
        }
        // 3. 更新加群按钮状态
        binding?.let { updateJoinButton(groupStatus, it.btnJoinGroup, activeSource, false) }
    }

    // 填写日记场景下的ui处理
    private fun updateUIForInviteFill() {
        // Shows the one-person profile and hides the grid, using the entry whose id matches
        // yearBookPageId.
        binding?.includeYearBookProfileSection?.root?.visibility = View.VISIBLE
        binding?.includeYearBookCardsGrid?.root?.visibility = View.GONE
        // 1. 查找当前的 YearBookData
        val currentUserBook = yearBookList.find { it.id == yearBookPageId }
        // find returns the first entry with that id; with no match the profile views keep their
        // layout text and only an error is logged.
        if (currentUserBook != null) {
            // 填充数据
            binding?.includeYearBookProfileSection?.apply {
                tvMajor.text = currentUserBook.major
                tvNickname.text = currentUserBook.userName
                tvUniversity.text = currentUserBook.school

                XYImageView.applyImageInfo(
                    ivAvatar,
                    // Mask 950 keeps the url and the circle; the rest take their defaults.
                    ShapeStyle(currentUserBook.avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950)
                )
            }
        } else {
            AppLogger.error("LinkJoinGroupDialog", "updateUIForInviteFill, find current user record failed.")
        }
    }

    // 群日记列表填充
    private fun updateUIForShareGroup() {
        // Shows the card grid and hides the profile, filling at most two rows of two cards.
        binding?.includeYearBookCardsGrid?.root?.visibility = View.VISIBLE
        binding?.includeYearBookProfileSection?.root?.visibility = View.GONE
        // 只有在没有日记数据时才显示
        if (yearBookList.isEmpty()) {
            binding?.includeYearBookCardsGrid?.tvUserCount?.visibility = View.GONE
            // 推荐群的空态布局
            binding?.includeYearBookCardsGrid?.ivEmptyBg?.visibility = View.VISIBLE
        } else {
            // Only the first four entries are shown: with seven entries subList(0, 4) is used,
            // with one entry subList(0, 1).
            binding?.includeYearBookCardsGrid?.ivEmptyBg?.visibility = View.GONE
            binding?.includeYearBookCardsGrid?.tvUserCount?.visibility = View.VISIBLE
            // 只取前4个数据进行展示
            val yearBookData = yearBookList.subList(0, min(yearBookList.size, 4))
            // 清空现有的卡片
            binding?.includeYearBookCardsGrid?.llRow1?.removeAllViews()
            // Both rows are cleared first so that a repeated call replaces the cards instead of
            // appending duplicates.
            binding?.includeYearBookCardsGrid?.llRow2?.removeAllViews()
            // 创建日记卡片视图
            yearBookData.forEachIndexed { index, cardData ->
                val cardView = YearBookCardView(requireContext())
                // Inside apply, binding resolves to the card's own binding member rather than the
                // dialog's nullable field, which is why no ?. is used on it.
                cardView.apply {
                    setNickName(cardData.userName)
                    setMainAvatar(cardData.avatar)
                    setBirthday(cardData.birthday)
                    val comments = cardData.comments
                    val city = cardData.city
                    val userTags = cardData.userTags
                    val major = cardData.major
                    // 卡片文案：优先显示评论（及评论头像），其次是城市、用户标签、专业
                    if (comments.isNotEmpty() && comments[0].content.isNotEmpty()) {
                        binding.displayInfo.text = comments[0].content
                        setSmallAvatar(comments[0].avatar)
                    } else if (city.isNotEmpty()) {
                        // If comments, city, tags and major are all empty, no branch runs and
                        // displayInfo keeps the text from the card's own layout.
                        binding.displayInfo.text = "出没城市：$city"
                    } else if (userTags.isNotEmpty() && userTags[0].isNotEmpty()) {
                        binding.displayInfo.text = "成分说明：${userTags[0]}"
                    } else if (major.isNotEmpty()) {
                        binding.displayInfo.text = "学校专业：$major"
                    }
                    // 设置MBTI标签
                    setMbti(cardData.mbti)
                    setMbtiTagBackgroundColor(cardData.color)
                }
                // 设置卡片布局参数
                val layoutParams = android.widget.LinearLayout.LayoutParams(
                    0, // 使用权重
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f // 权重为1
                )
                // 添加间距（除了每行的最后一个）
                if (index % 2 == 0) {
                    // Even indices (0 and 2) are the left card of each row, so only they get the
                    // 12-unit end margin that separates them from the right card.
                    layoutParams.marginEnd = LifecycleLogUtils.dipToPixels(1, 12f).toInt()
                }
                cardView.layoutParams = layoutParams
                // 添加到对应的行
                if (index < 2) {
                    // Indices 0 and 1 go to the first row and 2 and 3 to the second.
                    binding?.includeYearBookCardsGrid?.llRow1?.addView(cardView)
                } else {
                    binding?.includeYearBookCardsGrid?.llRow2?.addView(cardView)
                }
            }
            // 填充空位（如果不足4个）
            if (binding?.includeYearBookCardsGrid?.llRow1?.childCount == 1) {
                // A weightless spacer with weight 1 keeps a lone card at half width; e.g. three
                // entries give row two a single card, so only row two gets a spacer, and one entry
                // pads only row one while row two stays empty.
                val emptyView = View(context)
                emptyView.layoutParams = android.widget.LinearLayout.LayoutParams(
                    0, 0, 1f
                )
                binding?.includeYearBookCardsGrid?.llRow1?.addView(emptyView)
            }
            if (binding?.includeYearBookCardsGrid?.llRow2?.childCount == 1) {
                val emptyView = View(context)
                emptyView.layoutParams = android.widget.LinearLayout.LayoutParams(
                    0, 0, 1f
                )
                binding?.includeYearBookCardsGrid?.llRow2?.addView(emptyView)
            }
            // 更新用户数量
            binding?.includeYearBookCardsGrid?.tvUserCount?.text = "${filledCount}位同学填写"
        }
    }

    /**
     * Uses the first UrlRouter provider found by ServiceLoader; with no provider the call does
     * nothing, and a missing school becomes an empty school id.
     */
    fun shareGroup(groupId: String, isFromShareGroup: Boolean) {
        val router = ServiceLoader.load(UrlRouter::class.java).firstOrNull()
        if (router != null) {
            router.route(
                XYUtilsCenter.getApplication(),
                groupId,
                AccountUtils.getSchoolInfo()?.schoolId.orEmpty(),
                isFromShareGroup
            )
        }
    }

    /**
     * Sends a click event with an empty parameter map for the write-yearbook button; building and
     * sending happen while holding the tracker's monitor.
     */
    fun trackYearbookWriteClick() {
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 95233
            event.pageName = null
            event.elementName = "group_chat_yearbook_write"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }
    }

    /**
     * Results are moved to the main thread because both callbacks touch views; with
     * ScopeProvider.UNBOUND the subscription is not disposed when the dialog closes.
     */
    fun applyToGroup() {
        ViewClickUtils.subscribeAutoDisposeWithError(msgServices
            .applyGroup(groupId)
            .observeOn(AndroidSchedulers.mainThread()), ScopeProvider.UNBOUND,
                {
                    // needToast is true here, so in the non-yearbook branch the user sees the
                    // applied toast; on error only the stack trace is printed and groupStatus
                    // keeps its old value.
                    groupStatus = UserGroupStatus.Applying
                    binding?.let { updateJoinButton(groupStatus, it.btnJoinGroup, activeSource, true) }
                },
                { error -> error.printStackTrace() })
    }

    /**
     * Does nothing when masterSelfPage is empty or no DeepLinkNavigator provider is registered.
     */
    fun openMasterSelfPage() {
        if (masterSelfPage.isNotEmpty()) {
            val router = ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()
            router?.openLink(masterSelfPage, XYUtilsCenter.getApplication())
        }
    }

    /**
     * The lookup runs in lifecycleScope, so it is cancelled with the fragment's lifecycle; success
     * is checked before pending, and a null result counts as not verified.
     */
    fun getVerifyInfo(
        onSuccess: () -> Unit,
        onVerifying: () -> Unit,
        onNotVerified: () -> Unit
    ) {
        lifecycleScope.launch {
            val userId = AccountUtils.getUserId()
            val data = CampusConfigUtils.getAuthSchool(userId)
            when {
                data?.hasVerifySuccess() == true -> {
                    onSuccess.invoke()
                }

                data?.hasVerifyPending() == true -> {
                    onVerifying.invoke()
                }

                else -> {
                    onNotVerified.invoke()
                }
            }
        }
    }

    /**
     * The three yearbook sources share one table and every other source, including empty, uses the
     * second; needToast is only read in the second table, so the yearbook flow never shows a
     * toast.
     */
    fun updateJoinButton(
        groupStatus: UserGroupStatus,
        button: RoundTextView,
        activeSource: String,
        needToast: Boolean
    ) {
        when (activeSource) {
            "feature_share_yearbook",
            "activity_share_created",
            "feature_invite_fill" -> {
                when (groupStatus) {
                    UserGroupStatus.Joined -> {
                        button.isEnabled = true
                        // Only activity_share_created shows the enter-group text and routes with
                        // isFromShareGroup true; the other two sources show the fill-yearbook text
                        // and route with false.
                        button.text = if (activeSource == "activity_share_created") {
                            getString(R.string.enter_group_immediately)
                        } else {
                            getString(R.string.join_group_fill_yearbook)
                        }
                        button.setOnClickListener {
                            trackYearbookWriteClick()
                            shareGroup(groupId, activeSource == "activity_share_created")
                        }
                    }
                    UserGroupStatus.Applying -> {
                        button.isEnabled = false
                        button.text = getString(R.string.already_applied_group_fill_yearbook)
                        // Clearing the listener also drops the click action set by an earlier call
                        // for a different status.
                        button.setOnClickListener(null)
                    }
                    UserGroupStatus.UserNotInGroup,
                    UserGroupStatus.GroupRejected,
                    UserGroupStatus.Unknown,
                    UserGroupStatus.UserNotVerified ->{
                        // This branch sets no isEnabled, so the button keeps whatever enabled
                        // state it had before.
                        button.text = if (activeSource == "activity_share_created") {
                            getString(R.string.join_group_immediately)
                        } else {
                            getString(R.string.join_group_fill_yearbook)
                        }
                        button.setOnClickListener { applyToGroup() }
                    }
                    UserGroupStatus.GroupFull -> {
                        button.isEnabled = false
                        button.text = getString(com.soltarex.base.widgets.R.string.group_invite_full)
                        button.setOnClickListener(null)
                    }
                }
            }
            else ->{
                when (groupStatus) {
                    UserGroupStatus.Joined -> {
                        if (needToast) {
                            // The toast uses the application context, so it does not depend on the
                            // dialog's window still being attached.
                            TopToast.show(
                                XYUtilsCenter.getApplication(),
                                button.context.getString(com.soltarex.base.widgets.R.string.group_invite_toast_joined)
                            )
                        }
                        button.isEnabled = true
                        button.text = getString(com.soltarex.base.widgets.R.string.group_invite_go_chat_now)
                        button.setOnClickListener { shareGroup(groupId, false) }
                    }
                    UserGroupStatus.Applying -> {
                        if (needToast) {
                            TopToast.show(
                                XYUtilsCenter.getApplication(),
                                button.context.getString(com.soltarex.base.widgets.R.string.group_invite_toast_applied)
                            )
                        }
                        button.isEnabled = false
                        button.text = getString(com.soltarex.base.widgets.R.string.group_invite_applied)
                        button.setOnClickListener(null)
                    }
                    UserGroupStatus.GroupFull -> {
                        if (needToast) {
                            TopToast.show(
                                XYUtilsCenter.getApplication(),
                                button.context.getString(com.soltarex.base.widgets.R.string.group_invite_toast_full)
                            )
                        }
                        button.isEnabled = false
                        button.text = getString(com.soltarex.base.widgets.R.string.group_invite_full)
                        button.setOnClickListener(null)
                    }
                    UserGroupStatus.UserNotInGroup,
                    UserGroupStatus.GroupRejected,
                    UserGroupStatus.Unknown -> {
                        if (needToast) {
                            TopToast.show(
                                XYUtilsCenter.getApplication(),
                                button.context.getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join)
                            )
                        }
                        button.text = getString(R.string.join_group_immediately)
                        button.setOnClickListener { applyToGroup() }
                    }
                    UserGroupStatus.UserNotVerified -> {
                        if (needToast) {
                            // With needToast set, the verification check runs; a pending result
                            // disables the button, an unverified result closes the dialog, and
                            // success changes nothing.
                            getVerifyInfo(
                                onSuccess = {},
                                onVerifying = {
                                    button.isEnabled = false
                                },
                                onNotVerified = {
                                    dismissAllowingStateLoss()
                                }
                            )
                        }
                        // These lines set the button to enabled with the apply action before the
                        // verification check reports back, so a later pending result can still
                        // disable it.
                        button.isEnabled = true
                        button.text = getString(R.string.join_group_immediately)
                        button.setOnClickListener { applyToGroup() }
                    }
                }
            }
        }
    }
}
