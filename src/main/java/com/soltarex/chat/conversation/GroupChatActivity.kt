/*
 * Runs the group chat screen. It turns the view model's messages into presenters, sends typed text
 * with mention metadata, and merges updated messages into the shown list through a diff. It also
 * shows the group's state: the role icon, whether the input box is visible, an invalid-state
 * banner, a tips banner and a notice view port. onCreate wires the window insets, the voice view
 * and the event-bus subscriptions, then starts the group info fetch, the first page load and the
 * member sync. The group-dependent methods read the shared groupChat field and do nothing or fall
 * back while it is null. Extra views are added to binding.root only when first needed; removing
 * them waits 300 ms and then clears their field.
 */
package com.soltarex.chat.conversation

import app.dispatch.ActionClickListener
import app.dispatch.TaskFunction0
import app.media.UiActionInvoker
import android.text.SpannableStringBuilder
import androidx.core.view.WindowInsetsCompat
import app.chat.display.ImLog
import app.downloader.startup.DispatchingFunction
import deeplink.router.DeepLinkNavigator
import java.util.ServiceLoader
import app.upload.SdkHelper
import app.account.AccountUtils
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import callbacks.RxCallbacks
import message.ui.MsgItemPresenter
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter
import app.chat.display.CoroutineScopeProvider
import clicks.MemberUpdateObserver
import com.google.gson.Gson
import com.soltarex.chat.R
import com.soltarex.chat.base.BaseChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.conversation.model.AtPanelItem
import com.soltarex.chat.conversation.view.ChatVoiceView
import com.soltarex.chat.conversation.widget.GroupAnnouncementBanner
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort
import com.soltarex.chat.databinding.ImInputBoxBinding
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.model.AtUserCommandUser
import com.soltarex.chat.datacenter.model.MsgAtUserCommand
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.datacenter.user.GroupRole
import com.soltarex.chat.input.IMInputBox
import com.soltarex.common.chat.GroupClearEvent
import com.soltarex.common.chat.GroupDissolveEvent
import com.soltarex.common.chat.GroupInfoUpdateEvent
import com.soltarex.common.chat.GroupQuitEvent
import com.soltarex.common.chat.richtext.base.MentionRichText
import com.soltarex.entitys.chat.GroupChatAtUserBean
import com.soltarex.entitys.chat.GroupChatAtUsersBean
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.lorvodex.utils.core.DelayedTaskRunner
import app.typetoken.ConfirmDialog
import app.typetoken.ConfirmDialogModels
import eventbus.RxBus
import app.callbacks.InsertAtAllRunnable
import app.callbacks.GroupAtPanelOpener
import app.callbacks.GroupChatInputObserverJob
import app.callbacks.GroupDissolveHandler
import app.callbacks.InsertAtUserRunnable
import app.callbacks.GroupChatInfoHandler
import app.callbacks.GroupChatClickListener
import app.callbacks.GroupClearHandler
import app.callbacks.GroupChatDiffHandler
import app.callbacks.GroupChatRefresher
import app.callbacks.groupChatInitJob
import com.soltarex.chat.datacenter.user.GroupChatUserInfoBean
import app.chat.ui.ChatActionClickListener
import groupchat.VerifyPendingClickListener
import app.callbacks.GroupChatViewModelProvider
import com.soltarex.chat.groupchat.viewmodel.GroupSetViewModel
import app.callbacks.TouchHandler
import chat.image.ChatImageFeatureManager
import im.IMEventBus
import rx.ViewClickUtils
import view.rx.ViewClickObservable
import theme.ColorResolver
import androidx.core.view.isVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections
import kotlinx.coroutines.launch
import logging.LogPrinter
import app.event.CommandMessage
import red.data.platform.tracker_lite.TrackLite
import shadow.ShadowUtil
import app.chat.display.GsonHolder
import tasks.GroupQuitTask
import appcore.BackgroundCleanupTask
import widgets.toast.ToastDispatcher
import tracker.TrackEvent
import tracker.TrackerFactory
import im.UserIdChecker
import app.lottie.bridge.TaskRunner
import verification.VerificationRepository
import app.router.UrlRouter
import com.soltarex.base.report.ReportPostReadViewmodel
import com.soltarex.chat.conversation.model.GroupTipInfoBean
import com.soltarex.chat.conversation.model.NoticeWindowBean
import com.soltarex.chat.conversation.model.NoticeWindowType
import com.soltarex.chat.conversation.widget.viewport.GroupViewportActTask
import com.soltarex.chat.conversation.widget.viewport.GroupViewportUpdateTip
import com.soltarex.chat.datacenter.network.MsgServices
import com.therouter.router.Navigator
import io.reactivex.schedulers.Schedulers
import report.ReportPostReadCoroutine
import retrofit2.RetrofitHolder
import storage.KvStore

class GroupChatActivity : BaseChatActivity() {

    /**
     * Reports "invalid" until a group has been loaded into groupChat.
     */
    override fun getUserRole(): String = groupChat?.groupRole ?: "invalid"

    /**
     * Volatile makes a write from any thread visible to the next read. Every reader here copes
     * with null: it returns early, uses GroupChat() defaults, or falls back to the intent's
     * groupId.
     */
    @Volatile
    @JvmField
    var groupChat: GroupChat? = null

    // ViewBinding
    lateinit var inputBoxBinding: ImInputBoxBinding

    // 语音
    var voiceView: ChatVoiceView? = null

    // The voice bar's press, which its touch listener (TouchHandler 0) sets and reads.
    @JvmField var voiceTouching = false

    // ==================== 图片气泡功能模块 ====================
    lateinit var imageFeatureManager: ChatImageFeatureManager

    // ==================== 群公告 ====================
    var announcementBanner: GroupAnnouncementBanner? = null

    // ==================== 视口面板 ====================
    var viewPort: BaseGroupViewPort? = null


    // ==================== 无效状态 Banner ====================
    var invalidBannerView: View? = null

    var isGroupReady: Boolean = false

    // ==================== ViewModel ====================
    val chatViewModel: ChatViewModel by lazy { ViewModelProvider(this)[ChatViewModel::class.java] }
    /**
     * NONE skips lazy's locking, so the first access and every later one must happen on the main
     * thread.
     */
    val inputBoxViewModel: ChatInputBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ChatInputBoxViewModel::class.java]
    }
    val groupSetViewModel: GroupSetViewModel by lazy { ViewModelProvider(this)[GroupSetViewModel::class.java] }

    // Named apart on the JVM from the long-press menu's getMessages() (BaseChatActivity).
    @get:JvmName("getMessageList")
    var messages = emptyList<MsgUIData>()

    /**
     * Holds the tips and notice requests and the RxBus subscriptions, and is disposed in
     * onDestroy. RxJava disposes anything added to a CompositeDisposable after it has been
     * disposed, so a late loadGroupTips call leaves no live request.
     */
    val disposables = CompositeDisposable()

    /**
     * One list instance that is cleared, refilled and returned by every buildMessageList call.
     * Each presenter keeps a reference to it in item.items, so the old presenters see the new
     * contents too.
     */
    val adapterItems = ArrayList<MsgItemPresenter>()

    /**
     * Asks again for a 50-message page each time onStarted runs, on top of the load in onCreate.
     */
    override fun onStarted() {
        chatViewModel.setEvent(ConversationIntent.LoadPage(50))
    }

    /**
     * Prefers the loaded group's id and falls back to the "groupId" intent extra, then to "".
     * Before groupChat is set, the id comes from the intent, so calls made early in onCreate still
     * target the right group.
     */
    override fun getConversationId(): String =
        run {
            var groupId = (groupChat ?: GroupChat()).groupId
            if (groupId.isEmpty()) {
                groupId = intent.getStringExtra("groupId") ?: ""
            }
            groupId
        }

    /**
     * Stores the incoming list as this.messages, which is the baseline updateMessages later diffs
     * against and merges into.
     */
    override fun buildMessageList(messages: List<MsgUIData>): ArrayList<MsgItemPresenter> {
        this.messages = messages
        adapterItems.clear()

        val items = messages.map { msgData ->
            val item = MsgItemPresenter(
                msgData,
                CoroutineScopeProvider(lifecycleScope)
            )
            // Stores the adapter view type for this message, as ChatPageMultiAdapter computes it,
            // in the presenter's index.
            item.index = ChatPageMultiAdapter.getItemType(msgData)
            item.items = adapterItems
            item.converter = GroupClearHandler(this, 0) as (String) -> List<MsgUIData>
            item
        }
        adapterItems.addAll(items)

        return adapterItems
    }

    /**
     * Collapses spaces and newlines first. Whitespace-only input shows a toast and sends nothing,
     * and no click is tracked.
     */
    override fun onInsertText(text: String, msgType: Int) {
        val textContent = SdkHelper.trimSpacesAndNewlines(text)
        if (textContent.trim().isBlank()) {
            ToastDispatcher.showResource(R.string.im_chat_invalid_empty_content_toast)
            return
        }
        val spannableData = MsgAtUserCommand()
        val editable: Editable =
            binding.inputBox.inputEditText.editableText
        // Collects every mention span in the edit text so its user and position can go out with
        // the message.
        val allTagSpans =
            editable.getSpans(0, editable.length, MentionRichText.AtUserClickSpan::class.java)
        for (span in allTagSpans) {
            val spanStartIndex = editable.getSpanStart(span)
            val spanEndIndex = editable.getSpanEnd(span)
            // Only spans whose covered range still equals their own text length count. A span
            // whose range no longer matches its text is dropped from the mention data.
            if (span.text.length == spanEndIndex - spanStartIndex) {
                val id: String = span.tag.id
                val name: String = span.tag.name
                // types is a bit set: 2 marks an @-all span and 1 marks a user span with a
                // non-blank id. A message holding both gives 3. A blank-id span sets no bit but is
                // still added to atUsers.
                if (id == "at_all_users") {
                    // @所有人
                    spannableData.types = spannableData.types or 2
                } else if (!id.isBlank()) {
                    spannableData.types = spannableData.types or 1
                }
                spannableData.atUsers.add(
                    AtUserCommandUser().apply {
                        this.userName = name
                        this.userId = id
                        this.location = spanStartIndex
                        this.length = spanEndIndex - spanStartIndex + 1
                    }
                )
            }
        }

        // The mention data goes out as an AtMe command only when some bit is set. If every span
        // has a blank id, types stays 0 and the message is sent as plain text without its atUsers.
        if (spannableData.types != 0) {
            val cBuilder = CommandMessage.getDefaultInstance().toBuilder().apply {
                setType(CommandMessage.CommandType.AtMe)
                setContent(GsonHolder.getGson().toJson(spannableData))
            }
            chatViewModel.sendMessage(
                text = textContent,
                msgType = msgType,
                cBuild = cBuilder.build()
            )
        } else {
            chatViewModel.sendMessage(text = textContent, msgType = msgType)
        }

        // 清空输入框
        if (msgType == 1) {
            val inputBox = binding.inputBox
            inputBox.inputEditText.setText("")
            IMInputBox.hideQuote(inputBox)
        }

        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        // The event is built and handed to the tracker while the tracker's lock is held. A click
        // is recorded for every send that passed the blank check.
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85441
            event.pageName = null
            event.elementName = "chat_send_message"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    // ==================== UI 刷新 ====================
    fun refreshGroupUi() {
        // Does nothing until a group is loaded.
        val group = groupChat ?: return

        binding.toolBar.setAvatar(group.groupImage, false)
        binding.toolBar.binding.title.post(TaskRunner(this, 5))

        val roleIcon = getToolBar().binding.roleIcon
        // The role icon and the input box are both shown only for a valid group role, and both are
        // hidden otherwise.
        roleIcon.visibility = if (!GroupRole.isInvalid(group.groupRole)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 根据群角色显示或隐藏输入框
        if (!GroupRole.isInvalid(group.groupRole)) {
            binding.inputBox.isVisible = true
        } else {
            binding.inputBox.isVisible = false
        }

        // Runs after the visibility changes, so the banner is decided from the same groupChat
        // snapshot. The tips and the notice window are requested again on every refresh.
        checkAndShowInvalidView()
        loadGroupTips(group)
    }

    // ==================== 群提示与视口 ====================
    // The group's tips (its banner) and notice window (its view port), as the callbacks that
    // ChatBindingCallback and NoticeCallback (case 0 of each; merged lambda classes,
    // out of the build) made of the server's answers, written in place.
    fun loadGroupTips(group: GroupChat) {
        // Fetches the tips and the notice window as two separate requests. Each runs on the IO
        // scheduler and delivers on the main thread, and a failure is only logged. Both
        // subscriptions go into disposables.
        val repo = RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
        disposables.add(repo.loadGroupChatTips(group.groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showGroupTips(group, it.tipInfo) }, { ImLog.debug("GroupChatActivity", "loadGroupChatTips error: $it") }))
        disposables.add(repo.loadGroupChatNoticeWindow(group.groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showNoticeWindow(group, it.noticeWindow) }, { ImLog.debug("GroupChatActivity", "loadGroupChatNoticeWindow error: $it") }))
    }

    /**
     * Example: approvalCount 3, with lastApprovalTime newer than the stored "last_apply_time",
     * gives kind 1 and the im_group_apply_tip text with 3. If a banner already exists,
     * addAnnouncementBanner returns early, so the banner keeps its first icon and listener and
     * only its text changes.
     */
    fun showGroupTips(group: GroupChat, tipInfo: GroupTipInfoBean?) {
        // Pending join requests newer than the last seen (kind 1) take precedence over a new
        // announcement (kind 2, shown with the group's stored announcement); with neither the banner goes.
        val kind = when {
            tipInfo == null -> 0
            tipInfo.approvalCount > 0 && tipInfo.lastApprovalTime > KvStore.getDefault().getLong("last_apply_time") -> 1
            // tipInfo!! below cannot fail, because kind 1 is chosen only when tipInfo is non-null.
            tipInfo.announcement.isNotEmpty() && tipInfo.lastAnnouncementTime > KvStore.getDefault().getLong("last_announcement_time") -> 2
            else -> 0
        }
        // Returns the Unit result of hideAnnouncementBanner, which ends the method.
        if (kind == 0) return hideAnnouncementBanner()
        addAnnouncementBanner(kind)
        announcementBanner?.showAnnouncement(group.groupId,
            if (kind == 1) getString(R.string.im_group_apply_tip, tipInfo!!.approvalCount) else group.groupAnnouncement)
    }

    fun showNoticeWindow(group: GroupChat, notice: NoticeWindowBean?) {
        // A null notice removes any view port that is showing.
        if (notice == null) return hideViewPort()
        val type = notice.noticeType
        // The notice type picks the view port class only when it is first created. Later notices
        // of any type reuse that port. A type with no matching class and no existing port returns
        // without showing anything.
        if (viewPort == null) {
            // Only activity-task and yearbook notices have a view port.
            viewPort = when (type) {
                NoticeWindowType.ActivityTask -> GroupViewportActTask(this)
                NoticeWindowType.Yearbook -> GroupViewportUpdateTip(this)
                else -> return
            }.apply {
                id = View.generateViewId()
                elevation = 1f
                // GroupChatTaskSupplier case 0 (out of the build), written in place: an unverified user's
                // yearbook notice opens the yearbook's middle page, any other its deeplink.
                rootViewClickListener = {
                    trackClick()
                    if (AccountUtils.isVerified() || type != NoticeWindowType.Yearbook) {
                        if (deeplink.startsWith("campusx://rn/")) ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink(deeplink, context)
                        else Navigator(deeplink).navigation(context)
                        hideViewPort()
                    } else {
                        ServiceLoader.load(UrlRouter::class.java).firstOrNull()
                            ?.route(this@GroupChatActivity, "yearbook_group_midpage", AccountUtils.getSchoolInfo()?.schoolId ?: "", false)
                    }
                }
                postRunnable = androidx.room.e(this@GroupChatActivity, 8)
            }
            // Spans the full width and sits directly under the tool bar.
            binding.root.addView(viewPort, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToBottom = binding.toolBar.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
        viewPort?.run {
            currentGroupId = group.groupId
            deeplink = notice.deeplink
            setTitle(notice.title)
            setAvatars(notice.avatars)
            setContent(notice.desc)
            setBgUrl(notice.bgImg)
            // Shown 300 ms later while hidden, and hidden (postRunnable) 5 s after the latest notice.
            if (!isVisible) postDelayed({ isVisible = true; trackImpression() }, 300L)
            // Removing the pending hide before posting it again restarts the 5 s timer. Notices at
            // 0 s and 3 s hide the port at about 8 s.
            removeCallbacks(postRunnable)
            postDelayed(postRunnable, 5000L)
            // Reports the notice id as read, with 4, in the ReportPostReadViewmodel's own scope
            // rather than the activity's.
            val reads = ViewModelProvider(this@GroupChatActivity)[ReportPostReadViewmodel::class.java]
            reads.viewModelScope.launch { ReportPostReadCoroutine(reads, notice.id, 4).run() }
        }
    }

    // ==================== 无效状态 Banner ====================
    fun checkAndShowInvalidView() {
        // Without a loaded group no banner is shown or changed.
        val group = groupChat ?: return

        // The banner stays hidden only when the role is valid and the account is verified. Either
        // an invalid role or an unverified account shows it.
        if (!GroupRole.isInvalid(group.groupRole) && AccountUtils.isVerified()) {
            invalidBannerView?.isVisible = false
            return
        }

        // The banner is inflated once and then reused. With a null root, inflate leaves the view
        // without LayoutParams, so the 56dp-high params below are the ones actually used.
        if (invalidBannerView == null) {
            invalidBannerView = LayoutInflater.from(this)
                .inflate(R.layout.group_invalid_banner, null, false)

            val params =
                (invalidBannerView?.layoutParams as? ConstraintLayout.LayoutParams)
                    ?: ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt()
                    )

            // Margins of 16dp on the bottom, start and end, converted with the system display
            // metrics and anchored to the parent's bottom.
            params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
            params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
            params.marginEnd = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt()
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            binding.root.addView(invalidBannerView, params)
        }

        invalidBannerView?.isVisible = true

        invalidBannerView?.let {
            it.findViewById<TextView>(R.id.tvTipContent)?.let { tvTipContent ->
                tvTipContent.text = when {
                    group.groupInfo?.isDismiss == true -> getString(R.string.im_group_is_dismiss)
                    group.groupInfo?.isInGroup == false -> getString(R.string.im_group_is_not_in)
                    !AccountUtils.isVerified() -> {
                        // Checks verification asynchronously and on every call while unverified.
                        // Success hides the banner, and a pending state replaces the click
                        // listener.
                        lifecycleScope.launch {
                            val response =
                                VerificationRepository.getVerificationInfo(AccountUtils.getUserId())
                            if (response?.hasVerifySuccess() == true) {
                                invalidBannerView?.isVisible = false
                            } else if (response?.hasVerifyPending() == true) {
                                invalidBannerView?.setOnClickListener(VerifyPendingClickListener(0))
                            }
                        }
                        // Set right away, before the coroutine resumes, so a pending result later
                        // overrides this listener.
                        invalidBannerView?.setOnClickListener(ChatActionClickListener(0))
                        getString(R.string.im_group_is_not_verify)
                    }
                    else -> getString(R.string.im_group_is_block)
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting. On confirm the stored message is deleted, and a copy
     * with msgType 0 replaces it in the list by msgUUID, without scrolling.
     */
    override fun addMessage(data: MsgUIData) {
        ConfirmDialogModels(
            getString(R.string.im_delete_message),
            getString(R.string.im_delete),
            R.color.reds_White,
            GradientDrawable().apply {
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    Resources.getSystem().displayMetrics
                )
                setColor(ColorResolver.getColor(R.color.reds_Primary))
            }
        ).let {
            ConfirmDialog(
                this,
                it,
                // MapMarkerTask case 2 (a merged lambda class, out of the build), written in
                // place: the message is deleted, and the list shows it as a hint (msgType 0).
                {
                    ImDataCenter.INSTANCE.messageData.deleteMessage(data.groupId, true, data.msgUUID)
                    val updated = data.copy()
                    updated.msgType = 0
                    updateMessages(listOf(updated), false)
                }
            ).show()
        }
    }

    // ==================== 群公告 ====================
    fun addAnnouncementBanner(kind: Int) {
        // Only one announcement banner exists at a time. kind == 1 selects the group-apply icon, and
        // the same value is passed to the click listener.
        if (announcementBanner != null) return
        // The click listener receives the same kind that picked the icon.
        announcementBanner = GroupAnnouncementBanner(this).apply {
            id = View.generateViewId()
            setIcon(if (kind == 1) R.drawable.ic_group_apply else R.drawable.ic_announcement)
            onAnnouncementClickListener = AnnouncementClickListener(this@GroupChatActivity, kind)
        }
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = binding.toolBar.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.root.addView(announcementBanner, layoutParams)
    }

    /**
     * An @-all mention is posted after 10 ms. Users are posted at 0, 30, 60 ms and so on, so three
     * users land at 0, 30 and 60 ms. A null list inserts nothing.
     */
    fun insertAtUsers(bean: GroupChatAtUsersBean, myAtUserName: Char) {
        if (bean.isAtAllUsers) {
            binding.inputBox.postDelayed(InsertAtAllRunnable(this, myAtUserName), 10L)
        } else {
            bean.atUsersList?.let { atUsersList ->
                // 每个 @ 依次间隔 30ms 插入
                var delay = 0L
                atUsersList.forEachIndexed { index, user ->
                    val name = "@${user.nickname}"
                    if (index == 0) {
                        // Only the first user is inserted through InsertAtUserRunnable with
                        // myAtUserName. Later users pass ' ' as that character and get a trailing
                        // space.
                        binding.inputBox.postDelayed(InsertAtUserRunnable(this, name, myAtUserName, user), delay)
                    } else {
                        // DispatchTask case 1 (a merged lambda class, out of the build), written in
                        // place: the mention goes in as rich text, then a plain space.
                        binding.inputBox.postDelayed({
                            binding.inputBox.binding.inputTextView.insertRichText(SpannableStringBuilder(name), ' ', user.userId)
                            binding.inputBox.inputEditText.append(SpannableStringBuilder(" "))
                        }, delay)
                    }
                    delay += 30L
                }
            }
        }
    }

    fun fetchGroupInfo() {
        // Requests info for the current conversation id, with true. The result goes to
        // GroupChatInfoHandler case 2 within the activity's lifecycle scope.
        ImDataCenter.INSTANCE.groupData.fetchGroupChatInfo(
            getConversationId(),
            true,
            GroupChatInfoHandler(this, 2) as (GroupChatInfoBean?) -> Unit,
            scopeProvider = CoroutineScopeProvider(lifecycleScope)
        )
    }

    /**
     * Acts only on events whose groupId matches this conversation. An update refetches; a quit or
     * dissolve finishes the screen and posts a task 500 ms later; a clear wipes the stored chat
     * and then refreshes on the UI thread.
     */
    fun onGroupEvent(o1: Any?) {
        if (o1 is GroupInfoUpdateEvent) {
            if (o1.groupId == getConversationId()) {
                fetchGroupInfo()
            }
        } else if (o1 is GroupQuitEvent) {
            if (o1.groupId == getConversationId()) {
                finish()
                DelayedTaskRunner.postDelayed(500L, GroupQuitTask(1))
            }
        } else if (o1 is GroupDissolveEvent) {
            if (o1.groupId == getConversationId()) {
                finish()
                DelayedTaskRunner.postDelayed(500L, BackgroundCleanupTask(1))
            }
        } else if (o1 is GroupClearEvent && o1.groupId == getConversationId()) {
            ImDataCenter.INSTANCE.groupData.clearGroupChat(getConversationId())
            runOnUiThread(GroupChatRefresher(this, 1))
        }
    }

    /**
     * The field stays non-null until the delayed removal runs, so addAnnouncementBanner returns
     * early during those 300 ms.
     */
    fun hideAnnouncementBanner() {
        announcementBanner?.let {
            it.visibility = View.GONE
            // The banner is hidden at once and removed 300ms later.
            // The banner is removed from the root it was added to.
            DelayedTaskRunner.postDelayed(300L) {
                binding.root.removeView(it)
                announcementBanner = null
            }
        }
    }

    fun hideViewPort() {
        viewPort?.let {
            // The view port slides out right away. The view removed after 300 ms is the one
            // captured here.
            it.slideOutAndDismiss()
            DelayedTaskRunner.postDelayed(300L) {
                binding.root.removeView(it)
                viewPort = null
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image feature manager sees every result before the mention handling below.
        imageFeatureManager.onActivityResult(requestCode, resultCode, data)

        // Handles request 1001 only when it returns RESULT_OK (-1) with data. "atAll" takes
        // priority over "member".
        if (requestCode == 1001 && resultCode == -1 && data != null) {
            if (data.getBooleanExtra("atAll", false)) {
                insertAtUsers(GroupChatAtUsersBean().apply { this.isAtAllUsers = true }, '@')
            } else if (data.hasExtra("member")) {
                data.getStringExtra("member")?.let {
                    // The member JSON is parsed into one AtPanelItem.Member and inserted as a
                    // single mention with '@'. Gson throws on malformed JSON.
                    val member = Gson().fromJson(it, AtPanelItem.Member::class.java)
                    insertAtUsers(
                        GroupChatAtUsersBean().apply {
                            atUsersList = arrayListOf()
                            atUsersList?.let { users ->
                                GroupChatAtUserBean().apply {
                                    this.userId = member.userId
                                    this.nickname = member.nickname
                                }.also { atUser ->
                                    users.add(
                                        atUser
                                    )
                                }
                            }
                        },
                        '@'
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, so the insets listener below receives the
        // system bar insets.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // 初始化聊天逻辑
        chatViewModel.pendingText = getConversationId()
        chatViewModel.hasPendingLoad = true

        // 初始化图片气泡功能模块
        imageFeatureManager = ChatImageFeatureManager(
            this,
            chatViewModel,
            getConversationId()
        ).apply { registerProviders() }

        // 初始化 ViewBinding
        inputBoxBinding = ImInputBoxBinding.bind(binding.inputBox)

        // 底部间距
        // ListenerAdapter's insets listener (a merged class, out of the build), written in place:
        // the tool bar takes the status bar's inset at its top, the root the bottom inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolBar.setPadding(binding.toolBar.paddingLeft, insets.top, binding.toolBar.paddingRight, binding.toolBar.paddingBottom)
            binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, insets.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }

        ColorResolver.setStatusBarColor(this, ColorResolver.getColor(com.example.reds_color.R.color.reds_Bg))
        ColorResolver.setStatusBarLightMode(this)

        binding.inputBox.setGroupMode(true)

        ShadowUtil.setShadow(
            inputBoxBinding.msgLayout,
            ContextCompat.getColor(this, com.example.reds_color.R.color.reds_Bg),
            resources.getDimensionPixelSize(com.lorvodex.widgets.R.dimen.xhs_theme_dimension_24),
            shadowRadius = 20,
            shadowColor = 0x1F000000
        )

        binding.toolBar.binding.rightIcon.setOnClickListener(ActionClickListener(this, 5))

        // 初始化语音控制
        val voice = ChatVoiceView(this).apply {
            visibility = View.GONE
            finishCallback = GroupChatViewModelProvider(this@GroupChatActivity, 1) as () -> Unit
        }
        voiceView = voice
        binding.root.addView(voice,
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )

        inputBoxBinding.chatVoiceBar.setOnTouchListener(TouchHandler(this, 0))

        // 設置扩展面板回調
        binding.inputBox.chatPlusPresenter = imageFeatureManager.lazyPlusItems.value

        lifecycleScope.launch { InitEventCoroutine(this@GroupChatActivity).run() }

        // 注册 EventBus
        disposables.add(
            RxBus.observe(GroupInfoUpdateEvent::class.java)
                .subscribe({ GroupChatInfoHandler(this, 1).invoke(it) }, { ImLog.debug("GroupChatActivity", "GroupInfoUpdateEvent error: $it") })
        )
        disposables.add(
            RxBus.observe(GroupQuitEvent::class.java)
                .subscribe({ GroupChatDiffHandler(this, 1).invoke(it) }, { ImLog.debug("GroupChatActivity", "GroupQuitEvent error: $it") })
        )
        disposables.add(
            RxBus.observe(GroupDissolveEvent::class.java)
                .subscribe({ GroupDissolveHandler(this, 0).invoke(it) }, { ImLog.debug("GroupChatActivity", "GroupDissolveEvent error: $it") })
        )
        disposables.add(
            RxBus.observe(GroupClearEvent::class.java)
                .subscribe({ GroupClearHandler(this, 1).invoke(it) }, { ImLog.debug("GroupChatActivity", "GroupClearEvent error: $it") })
        )

        lifecycleScope.launch { groupChatInitJob() }

        binding.toolBar.setLeftClickListener(GroupChatClickListener(this, 1))

        val titleClicks = ViewClickObservable(binding.toolBar.binding.title)
        ViewClickUtils.subscribeAutoDisposeWithError(
            titleClicks,
            CoroutineScopeProvider(lifecycleScope),
            RxCallbacks(5),
            { _: Throwable -> } // ErrorLogger case 10 (out of the build): ignored
        )

        lifecycleScope.launchWhenCreated { GroupChatInputObserverJob(this@GroupChatActivity).observe() }

        binding.groupChatEmptyGuide.root.setOnClickListener(com.google.android.material.datepicker.d(this, 8))
        binding.groupChatEmptyGuide.actionView.setOnClickListener(GroupChatClickListener(this, 0))

        binding.inputBox.onAtSymbolInputListener = GroupAtPanelOpener(this) as () -> Unit

        // 初始化群聊信息
        if (!ImDataCenter.INSTANCE.isDataReady()) {
            ImDataCenter.INSTANCE.enqueue(task = TaskFunction0(this, 7) as () -> Unit)
        } else {
            DelayedTaskRunner.post(GroupChatRefresher(this, 0))
        }

        // 获取群聊信息
        fetchGroupInfo()

        // 获取消息列表
        chatViewModel.setEvent(ConversationIntent.LoadPage(50))

        // 同步群成员
        ImDataCenter.INSTANCE.groupUserData.syncGroupUsers(
            0,
            getConversationId(),
            scope = CoroutineScopeProvider(lifecycleScope),
            timeoutMillis = System.currentTimeMillis(),
            onResult = DispatchingFunction(1) as (GroupChatUserInfoBean, Boolean) -> Unit
        )

        // Filtering runs on the emitting thread and mapping on the main thread. This subscription
        // is scoped to the view model's scope rather than the activity's.
        val memberUpdates = IMEventBus.extraUpdateSubject
            .filter { GroupChatInfoHandler(this, 0).invoke(it) as Boolean }
            .observeOn(AndroidSchedulers.mainThread())
            .map { GroupChatDiffHandler(this, 0).invoke(it) }
        ViewClickUtils.subscribeAutoDisposeWithError(
            memberUpdates,
            CoroutineScopeProvider(chatViewModel.viewModelScope),
            MemberUpdateObserver(this, 7),
            { throwable: Throwable -> ImLog.debug("ChatViewModel", "watchMsgExtraChangeError: $throwable") }
        )

        // 带有 nextAction 或 source 时延迟处理
        val nextAction = intent.getStringExtra("nextAction")
        val source = intent.getStringExtra("source")
        // Either extra alone is enough to run GroupNextActionRunnable 300 ms later with both
        // values.
        if (!nextAction.isNullOrEmpty() || !source.isNullOrEmpty()) {
            DelayedTaskRunner.postDelayed(300L, androidx.camera.core.GroupNextActionRunnable(5, nextAction, this, source))
        }

        // ===== 页面曝光埋点 =====
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        // The page impression carries the conversation id as group_id.
        params["group_id"] = getConversationId()
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 88472
            event.pageName = null
            event.elementName = "group_chat_page_impression"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels the pending requests and bus subscriptions. The image manager's
        // activity, view model and chat id are then cleared.
        disposables.dispose()
        val manager = imageFeatureManager
        LogPrinter.info("ChatImageFeatureManager", "onDestroy: 清理资源")
        manager.activity = null
        manager.viewModel = null
        manager.chatId = null
    }

    override fun onPause() {
        super.onPause()
        
        // Clears the group's unread count every time the screen is paused.
        ImDataCenter.INSTANCE.groupData.clearUnreadGroupChat(getConversationId())
    }

    /**
     * Only records a tracking event; nothing is sent here.
     */
    override fun onSendClicked() {
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85440
            event.pageName = null
            event.elementName = "chat_emoji_entry"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    fun updateMessages(
        list: List<MsgUIData>,
        scrollToEnd: Boolean
    ) {
        // Merges by msgUUID: a match replaces the entry in place, and anything else is appended.
        // For example, old [A, B] with incoming [B', C] becomes [A, B', C] before sorting.
        val currentList = ArrayList(messages)
        list.forEach { data ->
            val index = currentList.indexOfFirst {
                it.msgUUID == data.msgUUID
            }
            if (index != (-1)) {
                currentList[index] = data
            } else {
                currentList.add(data)
            }
        }
        // Uses the last positive storeId in the incoming batch. With no positive id, or with id 1,
        // the history end counts as reached, and the flag never goes back to false.
        val lastStoreId = list.lastOrNull { it.storeId > 0 }?.storeId
        with(gesture!!) {
            reachedHistoryEnd = lastStoreId == null || lastStoreId == 1 || reachedHistoryEnd
            val isLastPage = if (lastStoreId != null) {
                val firstStoreId = list.firstOrNull { data ->
                    data.storeId > 0
                }?.storeId ?: 0
                // The batch counts as the newest page unless its first positive storeId is below
                // the group's maxStoreId. Ids 40 to 45 with maxStoreId 50 are not the last page.
                // reachedNewest also never goes back to false.
                if (firstStoreId < (groupChat ?: GroupChat()).maxStoreId) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
            reachedNewest = isLastPage || reachedNewest
        }
        currentList.sort()

        // Diffs the stored baseline against the merged and sorted list, with move detection on.
        val diffResult = DiffUtil.calculateDiff(
            ChatAdapterDiffCalculate(this.messages, currentList),
            true
        )

        updateMessages(currentList, diffResult, scrollToEnd)

        // 仅有类型为 0 的消息且自己是群主时显示邀请按钮
        if (currentList.none { it.msgType != 0 } && groupChat?.groupRole == "master") {
            binding.groupChatEmptyGuide.root.isVisible = true

            val tracker = TrackerFactory.getTracker()
            val params = HashMap<String, Any>()
            val action = TrackLite.TrackAction.IMPRESSION
            synchronized(tracker) {
                val event = TrackEvent()
                event.platform = TrackEvent.Platform.NATIVE
                event.pointId = 88480
                event.pageName = null
                event.elementName = "group_chat_invite_friend_button"
                event.action = action
                event.params = params
                tracker.track(event)
            }
        } else {
            binding.groupChatEmptyGuide.root.isVisible = false
        }

    }

    override fun onMsgUIDataUpdated(data: MsgUIData) {
        // Rebuilds the content to resend from the message type, and resends it under the same
        // msgUUID.
        val targetContent = when (data.msgType) {
            1 -> data.strMsg
            2 -> {
                // An image without an uploaded link goes back through the image upload path and
                // returns without sending.
                if (data.imageMsg.link.isEmpty()) {
                    // 还没上传完成
                    chatViewModel.getRepository().insertImageMessage(
                        data.imageMsg.localPath,
                        data.msgUUID
                    )
                    return
                }
                GsonHolder.getGson().toJson(data.imageMsg)
            }

            3 -> {
                // Card types other than the five listed, and message types other than 1 to 3,
                // resend with empty text.
                when (data.cardMsg.type) {
                    "commonShare" -> GsonHolder.getGson()
                        .toJson(data.cardMsg.commonShareCard)

                    "dailyPost" -> GsonHolder.getGson().toJson(
                        data.cardMsg.dailyPost
                    )

                    "profile" -> GsonHolder.getGson()
                        .toJson(data.cardMsg.profileCard)

                    "feed" -> GsonHolder.getGson()
                        .toJson(data.cardMsg.feedCard)

                    "groupInvite" -> GsonHolder.getGson().toJson(
                        data.cardMsg.groupInviteCard
                    )

                    else -> ""
                }
            }

            else -> ""
        }
        chatViewModel.sendMessage(
            text = targetContent, msgType = data.msgType, uuid = data.msgUUID
        )
    }

    override fun onUserChanged(user: User) {
        // With an invalid or unknown role, nothing is inserted.
        if (GroupRole.isInvalid(groupChat?.groupRole ?: GroupRole.INVALID)) {
            return
        }
        // The current user is never inserted as a mention. Any other user is inserted with ' ',
        // and the keyboard opens.
        if (!UserIdChecker.isCurrentUser(user.userId)) {
            insertAtUsers(
                GroupChatAtUsersBean().apply {
                    atUsersList = arrayListOf()
                    atUsersList?.let { users ->
                        GroupChatAtUserBean().apply {
                            this.userId = user.userId
                            this.nickname = user.nickname
                        }.also { atUser ->
                            users.add(
                                atUser
                            )
                        }
                    }
                },
                ' '
            )
            binding.inputBox.showKeyboard()
        }
    }

    override fun onRevokeMessage(data: MsgUIData) {
        // Asks for confirmation; confirming runs UiActionInvoker case 2 with this message.
        ConfirmDialog(
            this,
            ConfirmDialogModels(
                getString(R.string.im_revoke_message),
                getString(R.string.im_chat_revoke),
                R.color.reds_White,
                GradientDrawable().apply {
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    )
                    setColor(ColorResolver.getColor(com.example.reds_color.R.color.reds_Black))
                }
            ),
            UiActionInvoker(2, this, data) as () -> Unit
        ).show()
    }

    override fun onInputFocused() {
    }
}
