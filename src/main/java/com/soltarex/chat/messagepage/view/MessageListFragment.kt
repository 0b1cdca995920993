/*
 * Shows the chat message list and builds its items, and sets the window and status-bar look when
 * the view is created. In onViewCreated the impression tracker is set up and started, LiveData
 * observers and two Rx streams are attached to the view lifecycle, and then
 * getViewModel().refresh() requests data. buildMessageList turns a raw chat list into adapter
 * items: pinned chats first, then the rest, with optional banner, verification and recommend
 * sections. It reads messagePageView and createTime, which onCreateView and onViewCreated set, so
 * it only works once the view exists.
 */
package com.soltarex.chat.messagepage.view

import albumselect.MaterialSelectDeferredAction
import unnamed.CallbackDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import eventbus.RxBus
import com.soltarex.base.BaseActivity
import com.soltarex.chat.R
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.CommonChat
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.network.ChatBannerModel
import com.soltarex.chat.messagepage.model.BannerSection
import com.soltarex.chat.messagepage.model.RecommendSection
import com.soltarex.chat.messagepage.model.VerificationSection
import com.lorvodex.xhstheme.R as ThemeR
import app.chat.ui.ChatFilter
import app.dispatch.DispatchingFunction
import app.dispatch.CampusActionHandler
import app.chat.display.CoroutineScopeProvider
import theme.AppContext
import text.NamedText
import impression.ImpressionTracker
import preview.RefreshingStateHandler
import rx.ViewClickUtils
import androidx.lifecycle.Observer
import app.chat.display.ImLog
import theme.ColorResolver
import app.chat.ui.ChatRecencyComparator
import app.chat.ui.SortComparator
import app.chat.ui.ActivityFilter
import app.callbacks.ChatSwitchFunction
import com.soltarex.chat.messagepage.view.MessageListFragment.ScrollToTopTask
import unnamed.MessageViewModel
import unnamed.CaseDispatcher
import app.callbacks.ChatEventHandler
import app.callbacks.ListItemResolver

/**
 * Fragment: 消息列表Fragment
 */
class MessageListFragment : Fragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, and that includes buildMessageList and the scroll
     * runnables.
     */
    lateinit var messagePageView: MessagePageView

    /** 创建时间戳 */
    var createTime = 0L

    /** 曝光追踪器 */
    private val refreshController: Lazy<ImpressionTracker<String>> = lazy(DispatchingFunction(this, 14) as () -> ImpressionTracker<String>)

    /** ViewModel实例 */
    private val viewModelLazy = viewModels<MessageViewModel>()

    /**
     * The viewModels delegate scopes the instance to this fragment and creates it on the first
     * read.
     */
    fun getViewModel(): MessageViewModel = viewModelLazy.value

    /**
     * 构建消息列表数据
     * @param list            聊天列表
     * @param chatBannerModel 横幅数据（可null）
     */
    fun buildMessageList(
        list: List<Any?>,
        chatBannerModel: ChatBannerModel?
    ): ArrayList<Any> {
        // 分组：置顶 vs 非置顶
        val staticList = mutableListOf<Any>()
        // Despite the names, staticList collects pinned (isTop) chats and topList collects
        // unpinned ones and every CommonChat.
        val topList = mutableListOf<Any>()

        // The when has no else branch, so null items and types other than Chat, GroupChat and
        // CommonChat are dropped from the result.
        for (item in list) {
            when (item) {
                is Chat -> {
                    if (item.isTop) {
                        staticList.add(item)
                    } else {
                        topList.add(item)
                    }
                }
                is GroupChat -> {
                    if (item.isTop) {
                        staticList.add(item)
                    } else {
                        topList.add(item)
                    }
                }
                is CommonChat -> topList.add(item)
            }
        }

        // Only Chat and GroupChat count as messages. A list holding just CommonChat items gives
        // false.
        val hasMessage = list.filterIsInstance<Chat>().isNotEmpty() ||
                list.filterIsInstance<GroupChat>().isNotEmpty()

        // 排序
        val resultList = ArrayList<Any>()
        // Pinned items form one block ahead of all unpinned ones. Each block has its own
        // comparator, so the two blocks never interleave.
        resultList.addAll(staticList.sortedWith(ChatRecencyComparator(0)))
        resultList.addAll(topList.sortedWith(SortComparator(0)))

        // The banner is removed when there are no messages, even if chatBannerModel carries one.
        if (!hasMessage) {
            // 无消息时过滤列表
            resultList.removeIf(ChatFilter(9) { it: Any? -> it is BannerSection })
        } else {
            // 处理ChatBanner
            if (chatBannerModel != null && chatBannerModel.chatBanner != null) {
                val chatBanner = chatBannerModel.chatBanner!!
                val firstBanner = resultList.firstOrNull { it is BannerSection }
                if (firstBanner != null) {
                    resultList[0] = BannerSection(
                        chatBanner.imgUrl,
                        chatBanner.activityId,
                        chatBanner.deeplink,
                        chatBanner.title,
                        chatBanner.desc
                    )
                } else {
                    // With no existing BannerSection, the banner is inserted at index 0, so it
                    // sits above the pinned chats.
                    resultList.add(
                        0,
                        BannerSection(
                            chatBanner.imgUrl,
                            chatBanner.activityId,
                            chatBanner.deeplink,
                            chatBanner.title,
                            chatBanner.desc
                        )
                    )
                }
            } else {
                // 无横幅数据时过滤列表
                resultList.removeIf(ActivityFilter(7) { it: Any? -> it is BannerSection })
            }
        }

        // 认证模块
        if (!hasMessage) {
            // Reads the adapter's current items, not the new list. A VerificationSection is
            // carried over only if one is already shown, so this method never adds the first one.
            val currentList = messagePageView.adapter.items
            if (currentList.any { it is VerificationSection }) {
                resultList.add(VerificationSection())
            }
        }

        // 推荐模块
        val chatCount = resultList.filterIsInstance<Chat>().size
        // Only Chat instances are counted, not GroupChat. For example, 5 Chats and 40 GroupChats
        // give chatCount 5, which is below 30, so a RecommendSection is still appended at the end.
        if (chatCount < 30 && resultList.none { it is RecommendSection }) {
            // A solid background is used only when there are no messages and no verification
            // section is in the result. If either exists, showSolidBg is false.
            val showSolidBg = !hasMessage && resultList.none { it is VerificationSection }
            resultList.add(RecommendSection(createTime, showSolidBg))
        }

        // The result is a fresh ArrayList and the input list is not changed.
        return resultList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_message_list, container, false)

        // 初始化messagePageView
        messagePageView = view.findViewById(R.id.messagePageView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order below matters. The tracker is configured before startImpression, createTime is
        // set before any data arrives, and observers are attached before refresh() so its result
        // is delivered.
        super.onViewCreated(view, savedInstanceState)

        // 设置窗口全面屏模式
        val window = requireActivity().window
        // 设置沉浸式状态栏：内容延伸到状态栏后面
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 设置状态栏和导航栏颜色
        window.statusBarColor = ColorResolver.getColor(ThemeR.color.reds_White)
        window.navigationBarColor = ColorResolver.getColor(ThemeR.color.reds_Bg0)

        // 启动曝光监听
        refreshController.value.apply {
            // These settings are applied on the lazily created tracker before it starts, so they
            // are in place for its first pass.
            delayMillis = 200L
            useMainLooper = true
            itemProvider = ListItemResolver(this@MessageListFragment, 2) as (Int, View) -> String
            visibilityFilter = ChatSwitchFunction(this@MessageListFragment, 2) as (Int, View) -> Boolean
            (listeners.value as java.util.concurrent.CopyOnWriteArrayList<Any>).add(ChatEventHandler(this@MessageListFragment, 1))
        }
        // Reading refreshController.value again returns the same instance that was configured
        // above.
        refreshController.value.startImpression()

        // 状态栏适配
        activity?.let { act ->
            (act as? BaseActivity)?.let { callback ->
                val color = ColorResolver.getColor(R.color.black)
                // A resolved color of 0 skips all status-bar changes here, leaving the colors set
                // earlier in place.
                if (color != 0) {
                    try {
                        // This runs after the statusBarColor assignment above, so when it succeeds
                        // it replaces that color. Any exception is only printed, and the earlier
                        // color stays.
                        ColorResolver.setStatusBarColor(callback, color)
                        if (!AppContext.isLightTheme(callback)) {
                            ColorResolver.setStatusBarDarkMode(callback)
                        } else {
                            ColorResolver.setStatusBarLightMode(callback)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // 记录创建时间
        createTime = System.currentTimeMillis()

        // 设置刷新监听
        messagePageView.setOnRefreshListener(MaterialSelectDeferredAction(this, 6) as () -> Unit)

        // 订阅消息数据
        getViewModel().chats.observe(
            viewLifecycleOwner,
            Observer(CallbackDispatcher(this, 12) as (List<Any>?) -> Unit)
        )

        // 订阅刷新状态
        getViewModel().refreshingState.observe(
            viewLifecycleOwner,
            RefreshingStateHandler(this, 13)
        )

        // 订阅事件总线
        val bannerClosed = CampusActionHandler(this, 9)
        // The subscription is disposed at the view lifecycle's ON_DESTROY, so events stop once the
        // view is torn down even if the fragment lives on.
        RxBus.observe(NamedText::class.java)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { bannerClosed(it) }

        // 订阅数据变化
        val dataChangedObservable = ImDataCenter.INSTANCE.dataChangedObservable
        // Data-change events go to the CaseDispatcher and errors to ImLog. lifecycleScope ties the
        // subscription to the fragment's lifecycle, not the view's.
        ViewClickUtils.subscribeAutoDisposeWithError(
            dataChangedObservable,
            CoroutineScopeProvider(lifecycleScope),
            CaseDispatcher(this, 7) as (Pair<Int, List<CommonChat>?>) -> Unit,
            { ImLog.logError(it) }
        )

        // 请求数据
        getViewModel().refresh()
    }

    /** 滑动到顶部的Runnable */
    class ScrollToTopCommand(
        private val fragment: MessageListFragment
    ) : Runnable {
        /**
         * Jumps straight to the first adapter position. It needs messagePageView to be initialized
         * when run.
         */
        override fun run() {
            fragment.messagePageView.msgRecyclerView.scrollToPosition(0)
        }
    }

    /** 滑动到顶部的Runnable */
    class ScrollToTopAction(
        private val fragment: MessageListFragment
    ) : Runnable {
        /**
         * Same behavior as ScrollToTopCommand: scrolls the message RecyclerView to position 0
         * without animation.
         */
        override fun run() {
            fragment.messagePageView.msgRecyclerView.scrollToPosition(0)
        }
    }

    /** 滑动到顶部的Runnable */
    class ScrollToTopTask(
        private val fragment: MessageListFragment
    ) : Runnable {
        /**
         * Same behavior again: scrollToPosition(0) on the fragment's RecyclerView, which must
         * exist when this runs.
         */
        override fun run() {
            fragment.messagePageView.msgRecyclerView.scrollToPosition(0)
        }
    }
}
