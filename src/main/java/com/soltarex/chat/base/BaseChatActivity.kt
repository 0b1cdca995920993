/*
 * Base screen for chat pages. onCreate wires a reversed RecyclerView, the message adapter, the
 * load gesture, the input box and the toolbar, while subclasses supply the conversation ID and
 * turn MsgUIData lists into adapter items through buildMessageList. Loading runs in a loop:
 * ChatLoadGesture sets isLoading and calls this screen's LoadCallback methods, and updateMessages
 * later swaps in the new list, applies the diff and clears isLoading again. Scroll-state changes
 * from the gesture, taps on the list and refresh all route to the input box's onOtherInputClick.
 * Most ChatView and input callbacks are empty defaults for subclasses to override.
 */
package com.soltarex.chat.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.base.EmptyChatPlusLoader
import app.chat.base.LoadCallback
import app.chat.input.InputBoxListener
import app.chat.longpress.BaseMenuItem
import app.chat2.ChatView
import com.soltarex.base.BaseActivity
import com.soltarex.base.widgets.SafeLinearLayoutManager
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter
import com.soltarex.chat.conversation.widget.ChatToolBar
import com.soltarex.chat.databinding.ImBaseChatActivityBinding
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.view.ChatFirstGapItemDecoration
import message.ui.MsgItemPresenter
import unnamed.LifecycleLogUtils

/**
 * 聊天页面基类 Activity
 *
 * 提供聊天页面通用能力，包括：
 * 1. 输入框处理
 * 2. RecyclerView 管理
 * 3. 消息列表管理
 */
abstract class BaseChatActivity : BaseActivity(), ChatView, LoadCallback, InputBoxListener {

    /**
     * Set in onCreate; methods that dereference it with !! must not run before then.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created in onCreate on the list; updateMessages is the only place in this class that clears
     * its isLoading flag.
     */
    var gesture: ChatLoadGesture? = null

    /**
     * 消息列表 Adapter
     */
    val adapter: ChatPageMultiAdapter by lazy {
        // Lazy, so the adapter is created on first use and the same instance serves the whole
        // activity.
        ChatPageMultiAdapter(this)
    }

    /**
     * 关联的 binding
     */
    val binding: ImBaseChatActivityBinding by lazy {
        // Inflated on first access, so onCreate and every later use share one binding.
        ImBaseChatActivityBinding.inflate(
            layoutInflater
        )
    }

    companion object {
        // 默认值
        const val DEFAULT_VALUE = 0
    }

    override fun onInputFocused() {
    }

    override fun getPageTitle(): String? {
        return ""
    }

    /** A one-to-one chat has no role; the group chat screen answers the user's group role. */
    override fun getUserRole(): String = ""

    override fun cancelRecord() {
    }

    /**
     * 构建消息列表，由子类实现具体的转换逻辑
     *
     * @param list 原始消息列表
     * @return 构建后的消息列表
     */
    abstract fun buildMessageList(list: List<MsgUIData>): ArrayList<out Any>

    /**
     * @return 会话 ID
     */
    abstract fun getConversationId(): String

    /**
     * @return 消息列表 LayoutManager
     */
    fun getLayoutManager(): LinearLayoutManager? {
        return layoutManager
    }

    /**
     * @return 过滤后的消息列表（只包含 msgType 为 2 的消息）
     */
    fun getFilteredMessages(): List<MsgUIData> {
        // Scans the adapter's current items: only MsgItemPresenter entries count, and of those
        // only messages whose msgType equals 2; an empty adapter gives an empty list.
        return adapter.items
            .filterIsInstance<MsgItemPresenter>()
            .map { it.message }
            .filter { message ->
                message.msgType == 2
            }
            .toList()
    }

    /**
     * @return 顶部工具栏
     */
    fun getToolBar(): ChatToolBar {
        return binding.toolBar
    }

    /**
     * 对比更新消息列表
     *
     * @param list 消息列表
     * @param diffResult 差异结果
     * @param reverse 为 true 时滚动到列表首位
     */
    fun updateMessages(list: List<MsgUIData>, diffResult: DiffUtil.DiffResult, reverse: Boolean) {
        // The items are replaced before the diff is dispatched, because the adapter reads the new
        // list when the resulting notify calls run.
        adapter.items = buildMessageList(list)
        diffResult.dispatchUpdatesTo(adapter)
        // Clearing the flag lets ChatLoadGesture start the next load, since loadMoreData returns
        // early while it is set; this needs onCreate to have run.
        gesture!!.isLoading = false
        if (reverse) {
            // With reverse layout, position 0 is the newest message at the bottom, so this jumps
            // to it.
            layoutManager!!.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * 键盘隐藏时的回调
     */
    override fun onKeyboardHidden() {
        // If the newest item is not the first visible one, the list jumps to position 0 at once;
        // in every case a smooth scroll to position 0 follows 100 ms later.
        val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition != 0) {
            binding.recyclerView.scrollToPosition(0)
        }
        binding.recyclerView.postDelayed({
            binding.recyclerView.smoothScrollToPosition(0)
        }, 100)
    }

    override fun addMessage(message: MsgUIData) {
        // 子类可以重写
    }

    override fun showCancelHint() {
    }

    /** No extra action by default, as the one-to-one chat has none either. */
    override fun onExtraAction() {
    }

    override fun refresh() {
        binding.inputBox.onOtherInputClick()
    }

    override fun onProgress(progress: Int) {
        // Receives the raw scroll state from ChatLoadGesture; only the start of a user drag closes
        // other input, while settling or idle states do nothing.
        if (progress == RecyclerView.SCROLL_STATE_DRAGGING) {
            binding.inputBox.onOtherInputClick()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * 初始化窗口和界面
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置内容视图
        setContentView(binding.getRoot())

        // Stored in the field so that updateMessages and onKeyboardHidden can use it; stackFromEnd
        // plus reverseLayout keep position 0 at the bottom, next to the input box.
        layoutManager = SafeLinearLayoutManager(this)
        // 从底部开始填充列表
        layoutManager!!.setStackFromEnd(true)
        // 列表反向布局，最新的消息位于位置 0
        layoutManager!!.setReverseLayout(true)
        binding.recyclerView.setLayoutManager(layoutManager)

        binding.recyclerView.setAdapter(adapter)
        // 禁用默认的 item 动画
        binding.recyclerView.setItemAnimator(null)
        // 列表尺寸不随内容变化
        binding.recyclerView.setHasFixedSize(true)
        // 需要最新一个在列表中的消息item与输入框有一些间距
        binding.recyclerView.addItemDecoration(
            ChatFirstGapItemDecoration(LifecycleLogUtils.dipToPixels(1, 15f).toInt())
        )
        binding.recyclerView.setOnClickListener { v: View? ->
            binding.inputBox.onOtherInputClick()
        }

        // Comes after the adapter and layout manager are set, since the gesture's scroll handler
        // reads both from the RecyclerView.
        gesture = ChatLoadGesture(binding.recyclerView, this)
        // The input box gets an EmptyChatPlusLoader and this activity as its listener, so input
        // callbacks land in the overrides of this class.
        binding.inputBox.chatPlusPresenter = EmptyChatPlusLoader()
        binding.inputBox.inputListener = this
        binding.toolBar.setLeftClickListener { v: View? -> onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this conversation's cached messages on destroy, so getConversationId must still
        // answer here; the adapter's view pool is then emptied.
        ImDataCenter.INSTANCE.messageData.clearMessageCache(getConversationId(), false)
        adapter.viewPool.clear()
    }

    /**
     * 子类可以重写此方法
     */
    override fun onSendClicked() {
    }

    /**
     * 移除自定义内容视图
     *
     * @param contentView 自定义内容视图
     */
    fun removeCustomContentView(contentView: View?) {
        // Removes a view that callers added to the binding root.
        binding.root.removeView(contentView)
    }

    override fun onMsgUIDataUpdated(msgUIData: MsgUIData) {
    }

    override fun onUserChanged(user: User) {
    }

    override fun getMessages(): List<BaseMenuItem> {
        return emptyList()
    }

    override fun removeMessage(message: MsgUIData?) {
    }

    override fun finishRecord() {
    }

    override fun showRecordHint() {
    }
}
