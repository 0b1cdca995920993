package com.soltarex.chat.messagepage.view

import unnamed.CaseDispatcher
import app.album.ui.ClickDispatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.FragmentActivity
import com.soltarex.chat.groupchat.view.AddFriendAndGroupDialog
import com.drakeet.multitype.MultiTypeAdapter
import android.app.Activity
import com.soltarex.chat.R
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.ChatSet
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.messagepage.diff.IMDiffMultiTypeAdapter
import com.soltarex.chat.messagepage.model.BannerSection
import com.soltarex.chat.messagepage.model.EmptySection
import com.soltarex.chat.messagepage.model.RecommendSection
import com.soltarex.chat.messagepage.model.VerificationSection
import com.lorvodex.utils.core.DelayedTaskRunner
import red.data.platform.tracker_lite.TrackLite
import tasks.ThreadManager
import tracker.TrackEvent
import tracker.TrackerFactory
import app.chat.ui.ChatItemDiffCallback
import app.chat.ui.IntTextSetter
import app.upload.SdkHelper

/**
 * MessagePageView - 消息列表自定义视图
 *
 * 特征：
 * 1. 内部管理adapter
 * 2. 自己判断是否在主线程，无需调用方处理线程问题
 */
class MessagePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /** 标题 */
    private lateinit var titleView: TextView
    lateinit var msgRecyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rightButton: ImageButton

    /** 内部管理的adapter - 声明时就创建实例 */
    val adapter: MultiTypeAdapter = IMDiffMultiTypeAdapter(ChatItemDiffCallback())

    /** 加好友按钮的未读红点 */
    private val unreadBadge: TextView

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout.
        // Every findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.fragment_message_page, this, true)
        unreadBadge = findViewById(R.id.addBtnUnread)
        titleView = findViewById(R.id.tv_title)
        titleView.text = "聊天"
        val leftIcon = findViewById<ImageButton>(R.id.btn_left_icon)
        leftIcon.setOnClickListener { (context as? Activity)?.finish() }
        rightButton = findViewById(R.id.btn_right_icon)
        // 加好友按钮曝光打点
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        // The event is built and tracked while holding the tracker's lock.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 88458
            event.pageName = null
            event.elementName = "chat_add_button"
            event.action = action
            event.params = params
            tracker.track(event)
        }
        rightButton.setOnClickListener(
            ClickDispatcher(this, 8)
        )
        // 更新加好友按钮红点
        updateAddButtonBadge(true)
        // 初始化RecyclerView
        msgRecyclerView = findViewById(R.id.msgRecyclerView)
        // 设置RecyclerView的布局管理器
        msgRecyclerView.layoutManager = LinearLayoutManager(getContext())
        // 设置适配器
        msgRecyclerView.adapter = adapter
        // With no item animator, list updates are applied without change animations.
        msgRecyclerView.itemAnimator = null

        refreshLayout = findViewById(R.id.msgRefreshLayout)

        // 注册item绑定器
        adapter.register(BannerSection::class.java, BannerSectionBinder())
        // Each class placed into adapter.items needs a binder registered here. MultiTypeAdapter
        // cannot bind an unregistered type.
        adapter.register(Chat::class.java, ChatItemBinder())
        adapter.register(GroupChat::class.java, GroupItemBinder())
        adapter.register(RecommendSection::class.java, RecommendSectionBinder())
        adapter.register(EmptySection::class.java, EmptySectionBinder())
        adapter.register(ChatSet::class.java, ChatSetItemBinder())
        adapter.register(VerificationSection::class.java, VerificationSectionBinder())
    }

    /** Whether the list shows a chat or a group chat. */
    fun showsChat(): Boolean = adapter.items.any { it is Chat || it is GroupChat }

    /**
     * 安全提交线程方法（自己判断是否在主线程）
     */
    fun submitList(list: ArrayList<Any>) {
        // On the main thread the list is applied at once. From any other thread the assignment is
        // posted, so it happens later.
        if (ThreadManager.isMainThread()) {
            adapter.items = list
        } else {
            DelayedTaskRunner.post {
                adapter.items = list
            }
        }
    }

    /**
     * 更新加人朋友按钮红点
     */
    fun updateAddButtonBadge(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            // The add-friend badge is shown only when the node's count is above 0.
            val badge = ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend")
            val count = badge.count
            val isVisible = count > 0

            // 使用统一的SdkHelper工具类
            SdkHelper.setVisibleIf(unreadBadge, isVisible, IntTextSetter(count))

            // 设置监听器以响应未读数据變化
            ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend").listener = function.Function1<Int, Unit> { CaseDispatcher(this, 8).invoke(it) }
        } else {
            // 使用统一的SdkHelper工具类
            SdkHelper.setGone(unreadBadge)
        }
    }

    /**
     * 设置刷新监听
     */
    fun setOnRefreshListener(listener: () -> Unit) {
        // The Kotlin lambda is wrapped as SwipeRefreshLayout's listener. Any earlier listener is
        // replaced.
        refreshLayout.setOnRefreshListener { listener.invoke() }
    }

    /**
     * 设置刷新状态
     */
    fun setRefreshing(refreshing: Boolean) {
        // Setting this to false is what stops the pull-to-refresh spinner.
        refreshLayout.isRefreshing = refreshing
    }
}
