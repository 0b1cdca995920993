/*
 * Binds the replies under a single feed comment into rows, one per entry of replyList. Each row
 * shows the avatar, nickname, an optional tag, and one of two layouts: reply text with the time
 * merged in when there are no pictures, or separate text, time and either a single sized image or
 * a horizontal picture strip. Taps, long presses and avatar clicks are passed out through the
 * nullable listener fields and the callback holder, so a row with no listener set simply ignores
 * the gesture. Upload progress arrives later as string payloads that update only the progress
 * views, without a full rebind. Image preview is launched through PreviewLauncher and needs the
 * host RecyclerView's context to be an Activity.
 */
package com.soltarex.feed.detail.adapter

import unnamed.LifecycleLogUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import time.format.RelativeTimeFormatter
import com.soltarex.album.api.data.Item
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.feed.R
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailPictures
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.widget.CircleProgressBar
import com.lorvodex.widgets.XYImageView
import app.action.ReplyCallbackHolder
import feed.detail.manager.CommentSpanBuilder
import app.widget.ShapeStyle
import app.widget.ShapeType
import app.log.AppLogger
import album.preview.PreviewLauncher

/**
 * recyclerView is the parent list, used here only for its context: the rich-text parser, screen
 * metrics, building the nested picture adapter and launching the preview. When viewMode is 8, a
 * tag whose text is 作者 is never shown on a row.
 */
class FeedDetailCommentReplyAdapter(
    @JvmField val recyclerView: RecyclerView,
    data: FeedDetailCommentData,
    commentPosition: Int,
    private val viewMode: Int?
) : RecyclerView.Adapter<FeedDetailCommentReplyAdapter.ViewHolder>() {

    interface OnReplyTextListener {
        fun onReplyText(text: String)
    }

    /**
     * 回复点击事件监听接口
     */
    interface OnReplyClickListener {
        /**
         * 回复点击
         * @param replyItem 回复数据
         */
        fun onReplyTapped(replyItem: FeedDetailReplyCommentData)
    }

    /**
     * Receives the reply's userId when the avatar is tapped, despite the interface's naming.
     */
    interface OnCommentEditListener {
        fun onCommentEdit(text: String)
    }

    /**
     * Gets (replyItem, position) from every long-press path: a long click on the row, a long click
     * on a single picture, a long click on a strip item, and the 1500 ms touch timer, which goes
     * through performLongClick on the row.
     */
    var callback: ReplyCallbackHolder? = null
    @JvmField var replyClickListener: OnReplyClickListener? = null
    @JvmField var replyTextListener: OnReplyTextListener? = null
    var commentEditListener: OnCommentEditListener? = null
    /**
     * Assigning a new list only stores it and sends no notify call, so the RecyclerView shows the
     * change only after the caller notifies it.
     */
    var replyList: List<FeedDetailReplyCommentData> = emptyList()
        set(value) {
            field = value
        }

    // 添加高亮的回复ID成员变量
    @JvmField var highlightedId: String? = ""

    /**
     * Looks up every view once when the row is inflated. pictureAdapter stays null until this
     * holder first binds a reply with several pictures, and is then kept and reused for later
     * binds of the same holder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pictureAdapter: FeedDetailMultiPictureLongAdapter<Any>? = null

        val commentHeadIconImageView: XYImageView = view.findViewById(R.id.iv_feed_detail_comment_reply_headIcon)
        val commentUserNameTextView: TextView = view.findViewById(R.id.tv_feed_detail_comment_reply_username)
        val commentTimeTextView: TextView = view.findViewById(R.id.tv_feed_detail_reply_comment_content_and_time)
        val commentIsFriendTextView: TextView = view.findViewById(R.id.tv_feed_detail_comment_reply_friend)
        val commentHighlightBackground: View = view.findViewById(R.id.v_comment_reply_highlight_background)
        val commentLayout: ConstraintLayout = view.findViewById(R.id.cl_feed_detail_comment_reply_content)
        val commentReplyLayout: LinearLayout = view.findViewById(R.id.ll_feed_detail_reply_comment_and_pic)
        val commentText: TextView = view.findViewById(R.id.tv_feed_detail_reply_comment_content)
        val commentPicTimeTextView: TextView = view.findViewById(R.id.tv_feed_detail_reply_comment_time)
        val commentPic: XYImageView = view.findViewById(R.id.iv_feed_detail_reply_comment_pic)
        val commentPicLayout: ConstraintLayout = view.findViewById(R.id.clFeedDetailCommentPic)
        val cpvUploadReplyPicture : CircleProgressBar = view.findViewById(R.id.cpvUploadReplyPicture)
        val picBackground: XYImageView = view.findViewById(R.id.iv_feed_detail_comment_bg)
        val commentPicRecyclerView: androidx.recyclerview.widget.RecyclerView = view.findViewById(R.id.rv_feed_detail_reply_comment_pic)
    }


    /**
     * Built on first use without locking, which works because binding runs on the UI thread. It
     * shares recyclerView's context.
     */
    private val richParserManager: RichParserManager by lazy(LazyThreadSafetyMode.NONE) { RichParserManager(recyclerView.context) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_comment_reply, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The row count follows replyList directly, so the list and any notify calls must stay in
     * step.
     */
    override fun getItemCount(): Int = replyList.size

    // 支持局部刷新的 onBindViewHolder 方法
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Any other payload changes only the progress
        // views, and a payload that matches no case leaves the row unchanged.
        if (payloads.isEmpty()) {
            // 如果没有 payload，执行全量刷新
            onBindViewHolder(holder, position)
        } else {
            // 处理 payload
            payloads.forEach { payload ->
                when {
                    // For example, "update_reply_progress_42" gives progress 42. A suffix that
                    // does not parse as an integer, such as "update_reply_progress_x", gives 0.
                    payload is String && payload.startsWith("update_reply_progress_") -> {
                        val progressStr = payload.substring("update_reply_progress_".length)
                        val progress = progressStr.toIntOrNull() ?: 0
                        this.replyList[position].apply {
                            // A single picture shows its progress ring and background. With
                            // several pictures, the progress is written into the nested strip
                            // adapter instead.
                            if(this.pictures.size == 1){
                                holder.cpvUploadReplyPicture.visibility = View.VISIBLE
                                holder.picBackground.visibility = View.VISIBLE
                                holder.cpvUploadReplyPicture.progress = progress
                            }else{
                                val adapter = holder.pictureAdapter
                                if (adapter != null) {
                                    // The loop walks the list that was read when it started, so
                                    // replacing adapter.items inside it does not upset the
                                    // iteration. Each picture whose fileId starts with "loading_"
                                    // gets the same progress value.
                                    adapter.items.forEachIndexed { index, item ->
                                        if (item is FeedDetailPictures && item.fileId.startsWith("loading_")) {
                                            val id = adapter.items.indexOf(item)
                                            if (id >= 0 && id < adapter.items.size) {
                                                val newItem = adapter.items[id]
                                                if (newItem is FeedDetailPictures) {
                                                    // 创建新对象并更新状态
                                                    val updatedItem = newItem.copy(progress = progress)
                                                    // 创建新列表并更新特定索引
                                                    val newItems = adapter.items.toMutableList()
                                                    // Each update copies the item into a new list
                                                    // instead of changing it in place, then refreshes
                                                    // only that strip position.
                                                    newItems[id] = updatedItem
                                                    // 更新适配器数据
                                                    adapter.items = newItems
                                                    // 局部刷新该项
                                                    adapter.notifyItemChanged(id)
                                                    AppLogger.debug(
                                                        "FeedDetailMultiPictureAdapter",
                                                        "多图进度更新 - position: $id, progress: $progress%"
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The full bind. Every view's visibility, text and listeners are set again here, because a
        // recycled holder may still carry state from a different reply.
        val replyItem = replyList[position]
        val isHighlighted = replyItem.id == highlightedId

        // Both branches set a background, so a row that was highlighted loses the highlight once
        // it is reused for another reply.
        if (isHighlighted) {
            holder.commentHighlightBackground.setBackgroundResource(R.color.feed_detail_comment_edit_place_holder)
        } else {
            holder.commentHighlightBackground.setBackgroundResource(R.color.normal_background)
        }

        holder.commentHighlightBackground.alpha = 1.0f
        // The avatar is drawn as a circle, with the placeholder drawable shown until the image
        // loads.
        val imageInfo = ShapeStyle(replyItem.user.images, 0, 0, ShapeType.CIRCLE, 0, R.drawable.ic_avatar_place_holder, 0, 0f, null, 0)
        XYImageView.applyImageInfo(holder.commentHeadIconImageView, imageInfo)
        holder.commentUserNameTextView.text = replyItem.user.nickname

        var tagVisibility = false
        // Only the first tag with non-empty text is shown, and the loop stops there. When viewMode
        // is 8, a 作者 tag is skipped and the next tag is tried instead.
        for (tag in replyItem.tags) {
            if (viewMode != null && viewMode == 8 && tag.text == "作者") {
                continue
            }
            if (tag.text.isNotEmpty()) {
                tagVisibility = true
                holder.commentIsFriendTextView.visibility = View.VISIBLE
                holder.commentIsFriendTextView.text = tag.text
                break;
            }
        }

        // 监听页面渲染完成
        val observer = holder.commentUserNameTextView.viewTreeObserver
        // The nickname's maximum width can only be worked out after layout, when the tag's
        // measured width is known, and the listener removes itself on its first call. For example,
        // with a 1080 px screen, density 3 (113 dp = 339 px) and a 120 px tag, the limit is 1080 −
        // 339 − 120 = 621 px. A negative result is clamped to 0.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听，防止重复回调
                holder.commentUserNameTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 获取包含父布局的屏幕宽度
                val screenWidth = recyclerView.context.resources.displayMetrics.widthPixels
                // 计算昵称使用的布局边距
                val layoutMargin = 113 * recyclerView.context.resources.displayMetrics.density
                // 是否显示好友标签，显示则加上标签占据的宽度进行折算
                val friendTagWidth = if (holder.commentIsFriendTextView.isShown) holder.commentIsFriendTextView.measuredWidth else 0
                // 最大昵称宽度
                val maxNameWidth = (screenWidth - layoutMargin.toInt() - friendTagWidth).takeIf { it >= 0 } ?: 0
                // 设置最大昵称宽度
                holder.commentUserNameTextView.maxWidth = maxNameWidth
            }
        })

        // If no tag was shown, the tag view has to be hidden explicitly, or a recycled row would
        // keep the previous reply's tag.
        if(!tagVisibility){
            holder.commentIsFriendTextView.visibility = View.GONE
        }

        // 点击事件设置
        holder.commentHeadIconImageView.setOnClickListener {
            // The reply author's profile (the comment adapter hands this to its reply listener).
            commentEditListener?.onCommentEdit(replyItem.userId)
        }
        // A tap on the content area is reported as a tap on this reply.
        holder.commentLayout.setOnClickListener {
            replyClickListener?.onReplyTapped(replyItem)
        }
        // Returning true consumes the long click, so a tap is not delivered as well.
        holder.commentLayout.setOnLongClickListener {
            callback?.callback?.invoke(replyItem, position)
            true
        }

        // 长按检测设置
        val handler = Handler()
        // The handler and the down coordinates are local to this bind and captured by the touch
        // listener below, so each bind gets its own long-press timer.
        var downX = 0f
        var downY = 0f

        // 长按检测任务
        val longPressRunnable = Runnable {
            // Runs the row's long-click listener, which means the strip uses the same callback as
            // a long press on the row.
            holder.commentLayout.performLongClick()
        }

        // 为图片列表设置触摸监听器
        holder.commentPicRecyclerView.setOnTouchListener { view, event ->
            when (event.action) {
                // The touch listener returns false for DOWN, MOVE, CANCEL and ordinary UP events,
                // so the strip still scrolls and its items still get their own clicks. The down
                // time is stored in the view's tag, and UP reads it back.
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始位置
                    downX = event.x
                    downY = event.y

                    // 记录按下时间
                    view.tag = System.currentTimeMillis()

                    // 启动长按检测
                    handler.postDelayed(longPressRunnable, 1500)

                    // 返回false让内部子View也能接收事件
                    false
                }
                // Moving more than 5 px on either axis cancels the pending long press. A drag of 6
                // px, for example, never triggers it.
                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离
                    val moveX = Math.abs(event.x - downX)
                    val moveY = Math.abs(event.y - downY)

                    // 如果移动超过阈值，取消长按检测
                    if (moveX > 5 || moveY > 5) {
                        handler.removeCallbacks(longPressRunnable)
                    }

                    false
                }
                MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(longPressRunnable)
                    false
                }
                // An UP that comes 1500 ms or more after DOWN is consumed, because by then the
                // long press has already fired and should not be followed by a tap. A tag that is
                // not a Long is read as 0, so that check passes.
                MotionEvent.ACTION_UP -> {
                    // 检查触摸时间
                    val startTime = view.tag as? Long ?: 0L
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - startTime >= 1500) {
                        return@setOnTouchListener true
                    }
                    // 移除长按检测
                    handler.removeCallbacks(longPressRunnable)

                    // 计算移动距离
                    val moveX = Math.abs(event.x - downX)
                    val moveY = Math.abs(event.y - downY)

                    // 如果长按未触发且移动距离很小，且子View未消费点击事件，才触发点击
                    if (moveX < 5 && moveY < 5 &&
                        holder.commentPicRecyclerView.findChildViewUnder(event.x, event.y) == null) {
                        // A tap is reported only when the finger moved less than 5 px on both axes
                        // and the touch landed on empty strip space, not on a picture item. An
                        // exact 5 px move counts as neither a tap nor a cancel.
                        replyClickListener?.onReplyTapped(replyItem)
                    }

                    false // 让子View也有机会处理抬起事件
                }
                else -> false // 其它事件交给子View处理
            }
        }

        holder.commentUserNameTextView.setOnClickListener{
            replyClickListener?.onReplyTapped(replyItem)
        }
        //显示合并的时间和评论内容
        // 判断是否有照片
        val hasPic = replyItem.pictures.isNotEmpty()
        //时间
        val commentTime = replyItem.time // 从评论数据中获取时间

        // With pictures, the merged time line is hidden and the separate text, picture and time
        // layout is used instead.
        if (hasPic) {
            // 有照片的情况 - 显示图片和图片描述

            // 确保评论内容部分隐藏
            holder.commentTimeTextView.visibility = View.GONE
            holder.commentReplyLayout.visibility = View.VISIBLE
            val layoutParams = holder.commentPicRecyclerView.layoutParams as LinearLayout.LayoutParams
            // Replying to a user puts "回复 ", the target's nickname and " : " before the content.
            // When the content is blank, only the prefix and the colon are shown.
            if (replyItem.targetCommentUser != null) {
                // 有回复对象的情况，设置回复文本
                holder.commentText.visibility = View.VISIBLE
                val user = replyItem.targetCommentUser.nickname
                if(!replyItem.content.isBlank()){
                    // The prefix "回复 " is 3 characters long, so the colour span runs from 3 to 3 +
                    // nickname length. For the nickname "Ann" that is [3, 6), which covers exactly
                    // the name.
                    val text = "回复 ${user} : ${replyItem.content}"
                    val mainRichText = richParserManager.parseText(holder.itemView.context, text)
                    // 设置颜色
                    mainRichText.setSpan(
                        android.text.style.ForegroundColorSpan(
                            ContextCompat.getColor(holder.itemView.context, R.color.alpha_black_27)
                        ),
                        3,  // 第一个回复后面
                        3 + user.length,  // 昵称结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.commentText.text = mainRichText
                }else{
                    val text = "回复 ${user} :"
                    val mainRichText = richParserManager.parseText(holder.itemView.context, text)
                    // 设置颜色
                    mainRichText.setSpan(
                        android.text.style.ForegroundColorSpan(
                            ContextCompat.getColor(holder.itemView.context, R.color.alpha_black_27)
                        ),
                        3,  // 第一个回复后面
                        3 + user.length,  // 昵称结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.commentText.text = mainRichText
                }
                // 设置图片边距
                val dpPx = LifecycleLogUtils.dipToPixels(1, 6f).toInt()
                // Whenever text is shown above the pictures, the picture area has a 6 dp top
                // margin. It gets 12 dp when there is no text, as set below.
                layoutParams.setMargins(0, dpPx, 0, 0)
            } else {
                if (!replyItem.content.isBlank()) {
                    holder.commentText.visibility = View.VISIBLE
                    holder.commentText.text = richParserManager.parseText(holder.itemView.context, replyItem.content)
                    // 设置图片边距
                    val dpPx = LifecycleLogUtils.dipToPixels(1, 6f).toInt()
                    layoutParams.setMargins(0, dpPx, 0, 0)
                } else {
                    // 其他情况，隐藏评论内容
                    holder.commentText.visibility = View.GONE
                    val dpPx = LifecycleLogUtils.dipToPixels(1, 12f).toInt()
                    layoutParams.setMargins(0, dpPx, 0, 0)
                }
            }

            // 显示时间
            holder.commentPicRecyclerView.layoutParams = layoutParams
            // If time formatting throws, the time shows as blank rather than failing the bind.
            try{
                holder.commentPicTimeTextView.text = RelativeTimeFormatter.formatRelativeTime(commentTime)
            }catch (e: Exception){//时间异常直接显示为空
                holder.commentPicTimeTextView.text = ""
            }
            holder.commentPicTimeTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.alpha_black_27))
            val picturesSize = replyItem.pictures.size
            // One picture gets a fixed-size image view. Two or more go into the horizontal strip.
            if(picturesSize == 1){
                holder.commentPicLayout.visibility = View.VISIBLE
                holder.commentPic.visibility = View.VISIBLE
                holder.commentPicRecyclerView.visibility = View.GONE
                // 设置图片
                val pictures = replyItem.pictures[0]
                //1. 根据宽度和比例计算
                val imageWidth = pictures.width
                val imageHeight = pictures.height
                // The picture's width-to-height ratio selects one of three box shapes. For
                // example, 300×400 gives 0.75, which uses the 120×160 dp portrait box, and 400×300
                // uses 160×120 dp. A height of 0 counts as ratio 1 and gives the 120 dp square.
                val aspectRatio = if (imageHeight > 0) imageWidth.toFloat() / imageHeight else 1f
                val mainImageLayoutParams = holder.commentPic.layoutParams
                //2. 根据宽高比调整布局
                when {
                    aspectRatio < 1f -> {
                        // 竖图：宽 120dp，高 160dp
                        mainImageLayoutParams.apply {
                            width = LifecycleLogUtils.dipToPixels(1, 120f).toInt() // 默认宽度
                            height = LifecycleLogUtils.dipToPixels(1, 160f).toInt() // 3:4 高度
                        }
                    }
                    aspectRatio > 1f -> {
                        // 横图：宽 160dp，高 120dp
                        mainImageLayoutParams.apply {
                            width = LifecycleLogUtils.dipToPixels(1, 160f).toInt() // 默认宽度
                            height = LifecycleLogUtils.dipToPixels(1, 120f).toInt() // 4:3 高度
                        }
                    }
                    else -> {
                        // 正方形：统一宽高
                        val squareSize = LifecycleLogUtils.dipToPixels(1, 120f).toInt()
                        mainImageLayoutParams.apply {
                            width = squareSize
                            height = squareSize
                        }
                    }
                }
                //3.直接应用布局参数
                holder.commentPic.layoutParams = mainImageLayoutParams
                //4.处理发送中状态
                val isSendingState = pictures.url.startsWith("http")
                // A url starting with "http" hides the progress ring and its background. Any other
                // url shows them, and progress payloads then fill in the ring.
                holder.cpvUploadReplyPicture.visibility = if (isSendingState) View.GONE else View.VISIBLE
                holder.picBackground.visibility = if (isSendingState) View.GONE else View.VISIBLE

                val imageInfo = ShapeStyle(pictures.url, 0, LifecycleLogUtils.dipToPixels(1, 8f).toInt(), ShapeType.ROUNDED_RECT, 0, R.color.feed_detail_place_holder, 0, 0f, null, 0)
                XYImageView.applyImageInfo(holder.commentPic, imageInfo)
                // Opens the preview at index 0 and then also reports a tap on the reply, in that
                // order.
                holder.commentPic.setOnClickListener {
                    //打开预览
                    openImagePreview(replyItem.pictures,holder.commentPic,0)
                    //回调到详情
                    replyClickListener?.onReplyTapped(replyItem)
                }
                holder.commentPic.setOnLongClickListener {
                    callback?.callback?.invoke(replyItem, position)
                    true
                }
            }else if(replyItem.pictures.size > 1){
                holder.commentPicLayout.visibility = View.GONE
                holder.commentPic.visibility = View.GONE
                holder.commentPicRecyclerView.visibility = View.VISIBLE

                // The strip adapter and its horizontal layout manager are set up once per holder.
                // Building the adapter casts the list's context to Activity, which throws if the
                // context is not an Activity.
                if (holder.pictureAdapter == null) {
                    // 创建新适配器
                    holder.pictureAdapter = FeedDetailMultiPictureLongAdapter(recyclerView.context as Activity)
                    // 设置适配器
                    holder.commentPicRecyclerView.layoutManager = LinearLayoutManager(
                        recyclerView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    holder.commentPicRecyclerView.adapter = holder.pictureAdapter
                }

                // 设置点击事件
                holder.pictureAdapter?.onItemClickListener = { clickedPosition ->
                    // 打开预览: position 0 of the strip is its header, so picture p is
                    // replyItem.pictures[p - 1].
                    holder.commentPicRecyclerView.findViewHolderForAdapterPosition(clickedPosition)?.itemView?.let { view ->
                        openImagePreview(replyItem.pictures, view, clickedPosition - 1)
                    }
                }
                // The listeners are reassigned on every bind so that they use this bind's reply
                // and position rather than a previous reply from a recycled holder. A tap on strip
                // position p opens the preview at p − 1, because the strip's position 0 is its
                // header.
                holder.pictureAdapter?.onItemLongClickListener = { _ ->
                    callback?.callback?.invoke(replyItem, position)
                }

                // 处理数据
                if (replyItem.pictures[0].url.isNotEmpty()) {
                    // 如果有多张图片，创建包含占位项的列表
                    val pictureItems = mutableListOf<Any>()
                    // 添加占位项
                    pictureItems.add(FeedDetailPictures())
                    // 添加图片
                    pictureItems.addAll(replyItem.pictures)

                    // 更新数据
                    holder.pictureAdapter?.items = pictureItems
                    // The strip gets a placeholder FeedDetailPictures at index 0, followed by all
                    // the pictures, so strip positions are one higher than picture indexes. If the
                    // first picture's url is empty, the items are not replaced and the strip keeps
                    // whatever it showed before.
                    holder.pictureAdapter?.notifyDataSetChanged()
                }

                AppLogger.debug(
                    "FeedDetailCommentReplyAdapter", "回复评论包含 ${replyItem.pictures.size} 张图片，已设置多图展示"
                )
            } else {
                holder.commentPic.visibility = View.GONE
                holder.commentPicRecyclerView.visibility = View.GONE
            }
        } else {
            // 没有照片的情况 - 显示合并的时间和评论内容
            holder.commentTimeTextView.visibility = View.VISIBLE
            // Without pictures, the picture layout is hidden and the text and time are combined
            // into a single TextView.
            holder.commentReplyLayout.visibility = View.GONE

            // 直接在这里创建合并文本
            val contentText = replyItem.content
            // As in the picture branch, a formatting error gives an empty time string.
            val timeText = try {
                RelativeTimeFormatter.formatRelativeTime(commentTime)
            } catch (e: Exception) {
                ""
            }

            // 简化版createDisplayText逻辑，直接处理合并文本
            val spannableText = if (replyItem.targetCommentUser != null) {
                // 有回复对象，创建简化版的合并文本
                val user = replyItem.targetCommentUser.nickname
                val text = "回复 ${user} : ${contentText}"
                AppLogger.debug("FeedDetailCommentReplyAdapter", "createDisplayText1: ${replyItem.targetCommentUser}")
                // 分隔符位置，用于标记被回复的昵称
                val separatorIndex = text.indexOf(" : ")
                // The index of " : " marks where the target's nickname ends. For "回复 Ann : hi" it
                // is 6, so UserInfo(6) is passed. An empty nickname gives 3, which is not greater
                // than 3, so no user info is passed.
                CommentSpanBuilder.buildCommentText(holder.commentTimeTextView, richParserManager, text, timeText, if (separatorIndex > 3) CommentSpanBuilder.UserInfo(separatorIndex) else null)
            } else {
                // 没有回复对象，直接创建时间+评论文本
                AppLogger.debug("FeedDetailCommentReplyAdapter", "createDisplayText2: ${replyItem.targetCommentUser}")
                // A reply with no target user passes only the content and the time, with no
                // nickname range.
                CommentSpanBuilder.buildCommentText(holder.commentTimeTextView, richParserManager, contentText, timeText, null)
            }

            // 设置合并文本
            holder.commentTimeTextView.text = spannableText
        }
    }

    // 打开图片预览
    fun openImagePreview(pictures: List<FeedDetailPictures>, view: View, position: Int) {
        // Each picture becomes a preview Item carrying its url as path, plus its width and height.
        // The preview opens at the given index, animated from the given view.
        if (recyclerView.context is Activity) {
            val activity = recyclerView.context as Activity

            // 构建预览项目列表
            val previewItems = pictures.map { picture ->
                Item().apply {
                    path = picture.url
                    width = picture.width
                    height = picture.height
                }
            }

            // 启动预览
            PreviewLauncher.openPreview(
                activity,
                previewItems,
                view,
                position,
                "post"
            )
        } else {
            // When the context is not an Activity, the error is only logged and no preview opens.
            AppLogger.error("FeedDetailCommentReplyAdapter", "Context is not an Activity, cannot open image preview")
        }
    }
}
