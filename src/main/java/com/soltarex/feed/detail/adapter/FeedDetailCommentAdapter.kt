/*
 * Binds a RecyclerView of top-level feed comments. Each row shows an avatar, a nickname with an
 * optional tag, the text with a relative time, either one picture or a horizontal picture strip
 * with upload progress, and a nested reply list with an expand row. updateData replaces the
 * comment list and, on its first non-empty call, fixes the shared showAllReplies flag.
 * onBindViewHolder then builds each row by merging the comment's own subComments with replies that
 * replyDataSource has cached, deduplicated by id. The payload overload redraws parts of a row: the
 * expand section, picture upload progress and reply upload progress. Listeners are plain fields,
 * and the helper click classes read them when a click happens.
 */
package com.soltarex.feed.detail.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.util.TypedValue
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
import app.action.CommentCallbackHolder
import app.action.ReplyCallbackHolder
import app.action.ReplyLongClickCallback
import time.format.RelativeTimeFormatter
import com.soltarex.album.api.data.Item
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.feed.R
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailPictures
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailTags
import com.soltarex.feed.widget.CircleProgressBar
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType
import app.log.AppLogger
import album.preview.PreviewLauncher
import feed.detail.manager.CommentSpanBuilder
import kotlin.math.abs

/**
 * recyclerView supplies the context for parsing, layout managers and previews, and it is also used
 * to post delayed work; commentType changes how tags are filtered, how replies are merged and
 * counted, and the starting expand state.
 */
class FeedDetailCommentAdapter(
    @JvmField val recyclerView: RecyclerView,

    private val commentType:Int?
) : RecyclerView.Adapter<FeedDetailCommentAdapter.ViewHolder>() {

    /**
     * Created on first use with no locking; it is only touched from onBindViewHolder.
     */
    private val richParser by lazy(LazyThreadSafetyMode.NONE) { RichParserManager(recyclerView.context) }

    /**
     * Replaced as a whole by updateData; every bind reads comments[position] or
     * comments[adapterPosition], so positions must stay in step with this list.
     */
    @JvmField var comments: List<FeedDetailCommentData> = emptyList()

    // 跟踪展开状态
    private var showAllReplies = false
    // 添加初始化标志，确保只在第一次更新数据时初始化
    private var initialized = false
    private var commentTotal = 0
    /**
     * Receives the text that a reply row reports through the reply adapter's commentEditListener.
     */
    var replyListener : OnReplySentListener?=null
    /**
     * Receives the text that a reply row reports through the reply adapter's replyTextListener.
     */
    var textClickListener : OnTextClickListener?=null
    /**
     * Invoked for taps on the avatar, nickname or message area, and for long presses on the
     * message area, the single picture or any strip picture.
     */
    @JvmField var commentClickListener : OnCommentClickListener?=null
    /**
     * Receives either a FeedDetailReplyCommentData when a reply row is tapped, or the row's
     * FeedDetailCommentData when a tap lands on empty space in the picture strip.
     */
    var blankAreaClickListener : CommentCallbackHolder?=null
    @JvmField var replyActionListener : OnReplyActionListener?=null

    /**
     * When null, cached replies are treated as an empty list and the cached count as 0, so only
     * the comment's own subComments are shown.
     */
    @JvmField var replyDataSource : ReplyDataSource?=null

    // 高亮评论ID
    @JvmField var highlightedCommentId: String = ""

    // 需要高亮的二级回复ID
    @JvmField var highlightedReplyId: String = ""


    //设置回复列表数据源
    fun setReplyDataSource(dataSource: ReplyDataSource){
        this.replyDataSource = dataSource
    }

    fun setOnReplySentListener(replyListener: OnReplySentListener){
        this.replyListener = replyListener
    }

    fun setOnTextClickListener(textClickListener: OnTextClickListener){
        this.textClickListener = textClickListener
    }

    /**
     * This sets blankAreaClickListener, not commentClickListener. The wrapper passes on only
     * FeedDetailCommentData arguments, so reply taps routed through the same callback reach l only
     * when they carry a comment object.
     */
    fun setOnCommentClickListener(l: (a: FeedDetailCommentData) -> Unit){
        this.blankAreaClickListener = CommentCallbackHolder({ a: Any? -> if (a is FeedDetailCommentData) l(a) })
    }

    fun setCommentClickListener(l: ((a: FeedDetailCommentData) -> Unit)?) {
        // Passing null clears the listener, so later avatar, nickname and message clicks do
        // nothing.
        this.commentClickListener = if (l != null) OnCommentClickListener { a -> l(a) } else null
    }

    fun setReplyActionClickListener(l:(reply: FeedDetailReplyCommentData, comment: FeedDetailCommentData)->Unit){
        // Wraps the lambda; ReplyLongClickCallback later calls onReplyAction with the reply and
        // its parent comment.
        this.replyActionListener = object : OnReplyActionListener{
            override fun onReplyAction(reply: FeedDetailReplyCommentData, comment: FeedDetailCommentData) {
                l(reply,comment)
            }
        }
    }

    /**
     * 设置高亮评论ID
     */
    fun setHighlightedCommentId(commentId: String) {
        highlightedCommentId = commentId
    }

    /**
     * 设置需要高亮的二级回复ID
     */
    fun setHighlightedReplyId(replyId: String) {
        highlightedReplyId = replyId
    }

    /**
     * 单独高亮某个二级回复
     */
    fun highlightReply(replyId: String) {
        // The full rebind makes every row compare its reply adapter's highlightedId with this id
        // at bind time and push the new value down.
        highlightedReplyId = replyId
        notifyDataSetChanged()
        // 2秒后清除高亮
        recyclerView.postDelayed(Runnable {
            if (highlightedReplyId == replyId) {
                highlightedReplyId = ""
            }
        }, 2000)
    }

    fun interface OnReplySentListener {
        fun onReplySent(edit: String)
    }

    fun interface OnTextClickListener {
        fun onTextClick(edit: String)
    }

    fun interface OnCommentClickListener {
        fun onCommentClick(reply: FeedDetailCommentData)
    }

    fun interface OnReplyActionListener{
        fun onReplyAction(reply: FeedDetailReplyCommentData,comment: FeedDetailCommentData)
    }

    /**
     * Merged with each comment's own replies. getCachedReplies adds rows, getCachedReplyCount
     * feeds the count of hidden replies, onCommentUpdated runs on an expand tap before the partial
     * rebind, and hasMoreReplies is consulted only when commentType is 8.
     */
    interface ReplyDataSource {
        fun getCachedReplies(commentId: String): List<FeedDetailReplyCommentData>
        fun getCachedReplyCount(commentId: String): Int
        fun onCommentUpdated(updatedComment: FeedDetailCommentData)
        fun hasMoreReplies(commentId: String): Boolean
    }

    /**
     * Builds a full row in this order: highlight background, header and tag, click and touch
     * wiring, content with either text+time or pictures, then the reply list and expand row.
     * Holders are recycled, so every view's visibility, text and listeners are set on each path.
     */
    @SuppressLint("SetTextI18n", "RecyclerView", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = comments[position]

        // Reset on every bind so that a recycled holder never keeps another comment's highlight
        // colour or alpha.
        holder.highlightBackground.let {

            // 检查是否是需要高亮的评论
            if (comment.id == highlightedCommentId) {
                it.setBackgroundResource(R.color.feed_detail_comment_edit_place_holder)
            } else {
                // 其他评论使用默认背景
                it.setBackgroundResource(R.color.normal_background)
            }
            it.alpha = 1f
        }

        // Circle-shaped avatar from the user's image, with the avatar placeholder drawable used
        // until it loads.
        XYImageView.applyImageInfo(
            holder.avatarView,
            ShapeStyle(comment.user.images, 0, 0, ShapeType.CIRCLE, 0, R.drawable.ic_avatar_place_holder, 0, 0f, null, 0)
        )
        holder.nicknameView.text = comment.user.nickname


        holder.friendView.let{
            // Picks the first tag with non-empty text. When commentType is 8, a tag whose text is
            // exactly "作者" is skipped. For example, with tags ["作者", "好友"] and type 8, "好友" is
            // shown; with any other type, "作者" is shown. If no tag qualifies, the view is hidden.
            comment.tags.firstOrNull { when{
                commentType==8->{
                    if (it.text == "作者") false else it.text.isNotEmpty()
                }
                else->it.text.isNotEmpty()
            } }?.let { tag->
                it.visibility = View.VISIBLE
                it.text = tag.text
            }?:run{
                it.visibility = View.GONE
            }
        }

        // Apply max-width constraint to nickname
        val viewTreeObserver = holder.nicknameView.viewTreeObserver
        // A new one-shot listener is added on each bind. It removes itself on its first layout
        // pass, when the tag view's measured width is known.
        viewTreeObserver.addOnGlobalLayoutListener(
            MaxWidthLayoutListener(holder = holder, adapter = this@FeedDetailCommentAdapter)
        )

        holder.avatarView.setOnClickListener(OnAvatarClick(comment))

        // Returning true consumes the long press, so the click listener set below does not also
        // fire.
        holder.messageLayout.setOnLongClickListener {
            commentClickListener?.onCommentClick(comment)
            true
        }

        holder.nicknameView.setOnClickListener(OnUserClick(comment))


        holder.messageLayout.setOnClickListener(OnCommentItemClick(comment))

        // A fresh Handler on the binding thread's looper for each bind; the touch listener posts
        // and cancels the delayed long press on it.
        val longPressHandler = Handler()
        // Routes holds on the picture strip to the message area's long press, and short taps on
        // empty strip space to blankAreaClickListener.
        holder.picRecycler.setOnTouchListener(
            LongPressTouchListener(holder, longPressHandler, this, comment)
        )

        // 无图片时内容和时间显示在同一个文本视图中，有图片时内容和时间分别使用不同的文本视图
        // 如果该评论无图片
        if(comment.pictures.isEmpty()){
            holder.contentTimeView.visibility = View.VISIBLE
            holder.commentAndPicLayout.visibility = View.GONE

            val adapterPos = comment.content
            val timestamp = comment.time

            var time = ""
            try{
                // If formatting throws, time stays empty and the content is still shown without a
                // time.
                time = RelativeTimeFormatter.formatRelativeTime(timestamp)
            }catch (_: Exception){
            }

            val contentTimeView = holder.contentTimeView
            // Content and time are combined into one spannable text in contentTimeView; the
            // TextView itself is passed along with the parser.
            holder.contentTimeView.text = CommentSpanBuilder.buildCommentText(
                contentTimeView,
                richParser,
                adapterPos,
                time,
                null
            )
        }else{
            // With pictures, the text, time and pictures use separate views inside
            // commentAndPicLayout.
            holder.contentTimeView.visibility = View.GONE
            holder.commentAndPicLayout.visibility = View.VISIBLE

            val adapterPos = comment.content
            val timestamp = comment.time
            // 设置评论时间
            var time = ""
            try{
                time = RelativeTimeFormatter.formatRelativeTime(timestamp)
            }catch (_: Exception){
            }
            val picRecycler = holder.picRecycler
            // This assumes picRecycler sits in a LinearLayout; any other parent makes the cast
            // throw.
            val params: LinearLayout.LayoutParams = picRecycler.layoutParams as LinearLayout.LayoutParams
            val content = adapterPos
            if(content.isNotEmpty()){
                holder.contentView.visibility = View.VISIBLE
                holder.contentView.text = richParser.parseText(holder.itemView.context, content)
                // The picture row sits 6 dp below the text, or 20 dp down when there is no text.
                // With a system density of 3 that is 18 px or 60 px. System metrics are used, not
                // the activity's.
                params.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), 0, 0)
            }else{
                holder.contentView.visibility = View.GONE
                params.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), 0, 0)
            }
            // Reassigning the params makes the new margin take effect on the next layout.
            picRecycler.layoutParams = params

            holder.timeView.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.alpha_black_27))
            holder.timeView.text = time

            // 显示图片信息
            if (comment.pictures.size == 1) {
                // 只有一张图片，使用单图模式
                holder.picLayout.visibility = View.VISIBLE
                // Single-picture mode shows picLayout and hides the strip.
                holder.picView.visibility = View.VISIBLE

                holder.picRecycler.visibility = View.GONE

                val pictureInfo = comment.pictures[0]
                // A url starting with "https" counts as already uploaded and hides the placeholder
                // background and progress ring. Any other url, such as a local path, shows both.
                val isImageDownloaded = pictureInfo.url.startsWith("https")
                holder.picBackground.visibility = if (isImageDownloaded) View.GONE else View.VISIBLE
                holder.uploadProgress.visibility = if (isImageDownloaded) View.GONE else View.VISIBLE
                
                // 计算图片宽高比
                val aspectRatio = if (pictureInfo.height > 0) {
                    // The ratio is width over height, and a height of 0 falls back to 1.0
                    // (square). For example, 600×800 gives 0.75, so the view is 120×160 dp;
                    // 800×600 gives about 1.33, so it is 160×120 dp; 500×500 gives 120×120 dp.
                    pictureInfo.width.toFloat() / pictureInfo.height.toFloat()
                } else {
                    1.0f
                }
                
                // 根据宽高比设置布局尺寸
                val picViewParams = holder.picView.layoutParams
                val picBackgroundParams = holder.picBackground.layoutParams
                
                // The same size is written into both the picture and the background params so the
                // upload background covers the picture exactly.
                when {
                    aspectRatio < 1.0f -> {
                        // 竖图：宽度小于高度
                        picViewParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                        picViewParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics).toInt()

                        picBackgroundParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                        picBackgroundParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics).toInt()
                    }
                    aspectRatio > 1.0f -> {
                        // 横图：宽度大于高度
                        picViewParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics).toInt()
                        picViewParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()

                        picBackgroundParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics).toInt()
                        picBackgroundParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                    }
                    else -> {
                        // 正方形：宽度等于高度
                        picViewParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                        picViewParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()

                        picBackgroundParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                        picBackgroundParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()
                    }
                }
                
                holder.picView.layoutParams = picViewParams

                // Rounded 6 dp corners, with a placeholder colour shown until the url loads.
                XYImageView.applyImageInfo(
                    holder.picView,
                    ShapeStyle(pictureInfo.url, 0, 0, ShapeType.ROUNDED_RECT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), R.color.feed_detail_place_holder, 0, 0f, null, 0)
                )

                // The background's params are reassigned and its drawable applied only while it is
                // visible, which means only for pictures that have not been uploaded.
                if(holder.picBackground.visibility == View.VISIBLE){
                    holder.picBackground.layoutParams = picBackgroundParams

                    // A rounded 6 dp shape with no url and the upload drawable as its placeholder.
                    XYImageView.applyImageInfo(
                        holder.picBackground,
                        ShapeStyle("", 0, 0, ShapeType.ROUNDED_RECT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), R.drawable.feed_detail_comment_upload_picture, 0, 0f, null, 0)
                    )
                }

                // Starts from the progress stored on the picture; "update_progress_" payloads
                // later overwrite the bar directly.
                holder.uploadProgress.progress = pictureInfo.progress

                AppLogger.debug(
                    "FeedDetailCommentAdapter",
                    "position："+position+" 设置进度: "+pictureInfo.progress +"%"
                )

                // Previews open only for uploaded pictures, starting at index 0; taps on a picture
                // still uploading do nothing.
                holder.picView.setOnClickListener {
                    if (pictureInfo.url.startsWith("https")) {
                        openImagePreview(comment.pictures, holder.picView, 0)
                    }
                }
                holder.picView.setOnLongClickListener {
                    commentClickListener?.onCommentClick(comment)
                    true
                }

            } else if (comment.pictures.size > 1) {
                // 多张图片，使用横向RecyclerView展示
                holder.picLayout.visibility = View.GONE
                // Multi-picture mode hides picLayout and shows the horizontal strip.
                holder.picRecycler.visibility = View.VISIBLE

                // 初始化多图适配器
                if (holder.pictureAdapter == null) {
                    // Created once per holder and kept when the holder is recycled. This cast
                    // requires the RecyclerView's context to be an Activity, unlike
                    // openImagePreview, which checks first.
                    holder.pictureAdapter = FeedDetailMultiPictureAdapter<Any>(recyclerView.context as Activity)
                    holder.picRecycler.layoutManager = LinearLayoutManager(
                        recyclerView.context, 
                        LinearLayoutManager.HORIZONTAL, 
                        false
                    )
                    holder.picRecycler.adapter = holder.pictureAdapter
                    
                }
                // 设置点击事件
                // Position 0 of the strip is its header, so picture p is comment.pictures[p - 1].
                holder.pictureAdapter?.onItemClickListener = { index ->
                    holder.picRecycler.findViewHolderForAdapterPosition(index)?.itemView?.let { view ->
                        openImagePreview(comment.pictures, view, index - 1)
                    }
                }

                // Both strip listeners are reassigned on every bind, so their lambdas capture the
                // comment currently bound to this holder.
                holder.pictureAdapter?.onItemLongClickListener = {
                    commentClickListener?.onCommentClick(comment)
                }

                // Items are replaced only when the first picture has a url. For example, three
                // pictures produce four items: the header FeedDetailPictures() and then pictures 0
                // to 2 at strip positions 1 to 3.
                if(comment.pictures[0].url.isNotEmpty()){
                    val list = mutableListOf<Any>().apply {
                        add(FeedDetailPictures())
                    }
                    list.addAll(comment.pictures)
                    // 设置数据
                    holder.pictureAdapter?.let { pictureAdapter ->
                        pictureAdapter.items = list
                        // A full refresh of the strip, since the whole item list was swapped.
                        pictureAdapter.notifyDataSetChanged()
                    }
                }
                
                AppLogger.debug(
                    "FeedDetailCommentAdapter",
                    "评论包含 ${comment.pictures.size} 张图片，已设置多图展示"
                )
            }else{
                // 没有图片
                holder.picLayout.visibility = View.GONE
                holder.picRecycler.visibility = View.GONE
            }
        }


        // The reply adapter is created once per holder. Its constructor receives the comment and
        // position of the first bind only; later binds reuse it and push new data through
        // replyList, highlightedId and the listener fields.
        var replyAdapter = holder.replyAdapter

        // 配置回复列表
        val replies = holder.replyList
        // 为ViewHolder创建回复列表的Adapter
        if (replyAdapter == null) {
            replyAdapter = FeedDetailCommentReplyAdapter(replies, comment,position,commentType)
            holder.replyAdapter = replyAdapter
            val layoutManager = LinearLayoutManager(holder.itemView.context)
            replies.layoutManager = layoutManager
            replies.adapter = replyAdapter
            // Scrolling of the nested list is passed on to its parent.
            replies.isNestedScrollingEnabled = true
        }
        // 为每个评论的回复列表设置高亮状态
        holder.replyAdapter?.let { adapter ->
            val replyId = highlightedReplyId
            // Pushes the highlight only when it changed, so ordinary rebinds do not re-notify the
            // nested list. The refresh is posted so it runs after the current bind.
            if (adapter.highlightedId != replyId) {
                adapter.highlightedId = replyId

                adapter.recyclerView.post {
                    adapter.notifyDataSetChanged()
                }
                // 如果有需要高亮的回复，2秒后清除高亮
                if (replyId.isNotEmpty()) {
                    // After 2000 ms, if the id is still the same, the reply adapter's own
                    // highlight is cleared and all its rows are rebound. For example, set "r1"
                    // now, and at +2000 ms "r1" is dropped unless another id replaced it. The
                    // outer highlightedReplyId is not touched here.
                    adapter.recyclerView.postDelayed({
                        if (adapter.highlightedId == replyId) {
                            adapter.highlightedId = ""
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        }
                    }, 2000)
                }
            }
        }


        // The listeners are reassigned on each bind. They read the outer listener fields when
        // invoked, so listeners set after binding still take effect.
        holder.replyAdapter?.apply {

            commentEditListener = (object : FeedDetailCommentReplyAdapter.OnCommentEditListener{
                override fun onCommentEdit(edit: String) {
                    replyListener?.onReplySent(edit)
                }

            })

            replyTextListener = (object : FeedDetailCommentReplyAdapter.OnReplyTextListener{
                override fun onReplyText(text: String) {
                    textClickListener?.onTextClick(text)
                }

            })

            replyClickListener = (object : FeedDetailCommentReplyAdapter.OnReplyClickListener{
                override fun onReplyTapped(reply: FeedDetailReplyCommentData) {
                    blankAreaClickListener?.callback?.invoke(reply)
                }
            })

            // A long press on a reply reaches replyActionListener with its comment
            // (ReplyLongClickCallback).
            callback = ReplyCallbackHolder(ReplyLongClickCallback(this@FeedDetailCommentAdapter, comment))
        }

        val openTextView = holder.openTextView
        val openLayout = holder.openCommentLayout

        // Type 8 and all other types differ in which of the comment's own replies are shown and in
        // how the hidden count is computed.
        when(commentType){
            8->{
                if(comment.subCommentCount > 0){
                    // In type 8, expanded mode shows up to 20 of the comment's non-loading replies
                    // followed by cached ones; collapsed mode shows only cached replies. For
                    // example, collapsed with nothing cached gives an empty list, and the nested
                    // list is hidden.
                    val cachedReplies = replyDataSource?.getCachedReplies(comment.id) ?: emptyList()

                    // 创建最终显示的回复列表
                    val displayReplies = mutableListOf<FeedDetailReplyCommentData>()
                    // 首先添加原始回复（除了加载中的回复）
                    val originalReplies = comment.subComments.filter {reply->
                        !reply.id.startsWith("loading_reply_")
                    }

                    // 展开状态下显示原始回复
                    if (showAllReplies && originalReplies.isNotEmpty()) {
                        // 展开状态，最多显示20条回复
                        displayReplies.addAll(originalReplies.take(20))
                    }

                    // 添加缓存中的新回复，但确保不重复添加已存在的回复
                    val uniqueNewReplies = cachedReplies.filter { newReply ->
                        displayReplies.none { existingReply -> existingReply.id == newReply.id }
                    }

                    // Cached replies whose id already appears are dropped, so a reply present in
                    // both sources shows once, in its original position.
                    displayReplies.addAll(uniqueNewReplies)

                    // 更新adapter中的回复列表
                    if (displayReplies.isNotEmpty()) {
                        replies.visibility = View.VISIBLE
                        // 更新动态回复adapter
                        holder.replyAdapter?.let { adapter ->
                            adapter.replyList = displayReplies
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        replies.visibility = View.GONE
                    }

                    // Zero when there is no data source or nothing is cached for this id.
                    val cachedReplyCount = replyDataSource?.getCachedReplyCount(comment.id) ?: 0

                    // The data source decides when present. Otherwise more exist while the cached
                    // count is below subCommentCount; for example, 3 cached of 10 means more.
                    val shouldShowMore = replyDataSource?.hasMoreReplies(comment.id) ?: (cachedReplyCount < comment.subCommentCount)
                    
                    if (showAllReplies) {
                        // In expanded mode the expand row appears only when the comment carries at
                        // most 20 own replies and more are reported.
                        if(20 >= comment.subComments.size && shouldShowMore){
                            if(cachedReplyCount==0){
                                openLayout.visibility = View.VISIBLE

                                // With nothing cached, hidden replies are the total minus the own
                                // replies. For example, 30 − 0 − 12 = 18, giving "  展开 18 条回复"; at
                                // 0 or below the row is hidden.
                                val remaining: Int = comment.subCommentCount - cachedReplyCount -comment.subComments.size

                                if (remaining <= 0) {
                                    openLayout.visibility = View.GONE
                                } else {
                                    openLayout.visibility = View.VISIBLE
                                    openTextView.text = "  展开 $remaining 条回复"
                                }
                            }else{
                                openLayout.visibility = View.VISIBLE

                                // Once replies are cached, only they are subtracted. For example,
                                // 30 total with 10 cached leaves 20.
                                val remaining: Int = comment.subCommentCount - cachedReplyCount

                                if (remaining <= 0) {
                                    openLayout.visibility = View.GONE
                                } else {
                                    openLayout.visibility = View.VISIBLE
                                    openTextView.text = "  展开 $remaining 条回复"
                                }
                            }
                        }else{
                            openLayout.visibility = View.GONE
                        }
                    } else {
                        // 收起状态，显示"展开 X 条回复"
                        var remainingCount = comment.subCommentCount - cachedReplyCount
                        // The collapsed count starts at total minus cached. For example, 10 − 3 =
                        // 7.
                        openLayout.visibility = View.VISIBLE

                        // 检查是否有高亮回复在当前显示的回复中
                        if(highlightedReplyId.isNotEmpty() && comment.subComments.isNotEmpty() && highlightedReplyId==comment.subComments[0].id){
                            // If the highlighted id is the first own reply, 1 is subtracted. If it
                            // is the second, 2 is subtracted. With the example above that gives 6
                            // or 5.
                            remainingCount -= 1
                        }
                        if(highlightedReplyId.isNotEmpty() && comment.subComments.size > 1 && highlightedReplyId==comment.subComments[1].id){
                            remainingCount -= 2
                        }


                        // 如果没有剩余回复，则隐藏展开布局
                        if (remainingCount <= 0) {
                            // The row is hidden at 0 or below, but its text is still set on the
                            // next line.
                            openLayout.visibility = View.GONE
                        }
                        openTextView.text = "  展开 $remainingCount 条回复"
                    }

                    // Tapping the expand row refreshes the cache through the data source and then
                    // redraws this position's reply section.
                    openLayout.setOnClickListener(AdapterClickListener(this@FeedDetailCommentAdapter,comment,position))
                }else{
                    // 没有回复时隐藏展开布局和回复列表
                    openLayout.visibility = View.GONE
                    replies.visibility = View.GONE
                }
            }else->{
                if(comment.subCommentCount > 0){
                    // For other types, expanded mode shows every non-loading own reply with no
                    // cap. Collapsed mode shows the first one, plus the second under the condition
                    // checked below.
                    val cachedReplies = replyDataSource?.getCachedReplies(comment.id) ?: emptyList()

                    // 创建最终显示的回复列表
                    val displayReplies = mutableListOf<FeedDetailReplyCommentData>()
                    // 首先添加原始回复（除了加载中的回复）
                    val originalReplies = comment.subComments.filter {reply->
                        !reply.id.startsWith("loading_reply_")
                    }

                    // 展开状态下显示全部原始回复
                    if (showAllReplies && originalReplies.isNotEmpty()) {
                        displayReplies.addAll(originalReplies)
                    } else {
                        // 收起状态，只显示前两个原始回复
                        originalReplies.getOrNull(0)?.let { displayReplies.add(it) }
                        // 如果存在高亮回复，同时添加第二条
                        if(highlightedReplyId.isNotEmpty()){
                            // The second own reply is added whenever the highlighted id matches
                            // any own reply and there are at least two. For example, with [a, b,
                            // c] and c highlighted, the list shows [a, b].
                            originalReplies.firstOrNull { highlightedReplyId == it.id }?.let {
                                if(originalReplies.size > 1) {
                                    originalReplies.getOrNull(1)?.let { displayReplies.add(it) }
                                }
                            }
                        }
                    }

                    // 添加缓存中的新回复，但确保不重复添加已存在的回复
                    val uniqueNewReplies = cachedReplies.filter { newReply ->
                        displayReplies.none { existingReply -> existingReply.id == newReply.id }
                    }

                    // Cached replies follow, minus any whose id is already displayed.
                    displayReplies.addAll(uniqueNewReplies)

                    // 更新adapter中的回复列表
                    if (displayReplies.isNotEmpty()) {
                        replies.visibility = View.VISIBLE
                        // 更新动态回复adapter
                        holder.replyAdapter?.let { adapter ->
                            adapter.replyList = displayReplies
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        replies.visibility = View.GONE
                    }

                    // 计算剩余未展示的回复数量
                    val combinedReplies = ArrayList(cachedReplies)
                    // containsAll compares by equality, then any own reply whose id is missing is
                    // appended. For example, with 10 total, cached [x, y] and own [a, b, x], the
                    // combined list is [x, y, a, b] (size 4), so 6 remain.
                    if (!combinedReplies.containsAll(comment.subComments)) {
                        combinedReplies.addAll(comment.subComments.filter { sub -> combinedReplies.none { it.id == sub.id } })
                    }
                    val remainingCount: Int = comment.subCommentCount - combinedReplies.size

                    // 如果没有剩余回复，则隐藏展开布局
                    if (remainingCount <= 0) {
                        openLayout.visibility = View.GONE
                    } else {
                        openLayout.visibility = View.VISIBLE
                    }
                    openTextView.text = "  展开 ${remainingCount} 条回复"

                    // The position captured here is the one used by the later partial update, even
                    // if the row has moved since.
                    openLayout.setOnClickListener(AdapterClickListener(this@FeedDetailCommentAdapter,comment,position))
                }else{
                    // 没有回复时隐藏展开布局和回复列表
                    openLayout.visibility = View.GONE
                    replies.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Applies the highlight background first for every call. With no payloads it falls through to
     * the full bind, which sets the highlight again. Otherwise it handles each string payload in
     * turn.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.highlightBackground.let {
            // 检查是否是需要高亮的评论
            val comment = comments[position]
            if (comment.id == highlightedCommentId) {
                it.setBackgroundResource(R.color.feed_detail_comment_edit_place_holder)
            } else {
                it.setBackgroundResource(R.color.normal_background)
            }
            it.alpha = 1f
        }

        if (payloads.isEmpty()) {
            // 没有payload，执行完整绑定
            onBindViewHolder(holder, position)
        } else {
            // 有payload，进行局部更新
            for (payload in payloads) {
                // Redraws only the reply list and expand row, using the non-type-8 rules for every
                // commentType. Own replies are not filtered for loading ids here.
                if (payload == "open_comment_update") {
                    // 更新展开评论部分
                    val comment = comments[position]

                    if(comment.subCommentCount > 0){
                        val replies = holder.replyList
                        val replyAdapter = holder.replyAdapter
                        val openLayout = holder.openCommentLayout

                        // 获取缓存的回复
                        val cachedReplies = replyDataSource?.getCachedReplies(comment.id) ?: emptyList()

                        // 创建最终显示的回复列表
                        val displayReplies = mutableListOf<FeedDetailReplyCommentData>()
                        // 原始回复
                        val originalReplies = comment.subComments

                        // 展开状态下显示全部原始回复
                        if (showAllReplies && originalReplies.isNotEmpty()) {
                            displayReplies.addAll(originalReplies)
                        } else {
                            // 收起状态，只显示前两个原始回复
                            originalReplies.getOrNull(0)?.let { displayReplies.add(it) }
                            // 如果存在高亮回复，同时添加第二条
                            if(highlightedReplyId.isNotEmpty()){
                                originalReplies.firstOrNull { highlightedReplyId == it.id }?.let {
                                    if(originalReplies.size > 1){
                                        originalReplies.getOrNull(1)?.let { displayReplies.add(it) }
                                    }
                                }
                            }
                        }

                        // 添加缓存中的新回复，但确保不重复添加已存在的回复
                        val uniqueNewReplies = cachedReplies.filter { newReply ->
                            displayReplies.none { existingReply -> existingReply.id == newReply.id }
                        }

                        displayReplies.addAll(uniqueNewReplies)

                        // 更新adapter中的回复列表
                        if (replyAdapter != null) {
                            // Nothing is pushed when the holder never had a full bind that created
                            // the reply adapter.
                            if (displayReplies.isNotEmpty()) {
                                replies.visibility = View.VISIBLE
                                // 更新动态回复adapter
                                holder.replyAdapter?.let { adapter ->
                                    adapter.replyList = displayReplies
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                replies.visibility = View.GONE
                            }
                        }

                        // 计算剩余未展示的回复数量
                        val combinedReplies = ArrayList(cachedReplies)
                        // Same combined count as the full bind. For example, 10 total with 4
                        // distinct cached-or-own replies shows 6.
                        if (!combinedReplies.containsAll(comment.subComments)) {
                            combinedReplies.addAll(comment.subComments.filter { sub -> combinedReplies.none { it.id == sub.id } })
                        }
                        val combinedReplyCount: Int = combinedReplies.size
                        var remainingCount: Int = comment.subCommentCount - combinedReplyCount

                        // 如果没有剩余回复，则隐藏展开布局
                        if (remainingCount <= 0) {
                            openLayout.visibility = View.GONE
                        } else {
                            openLayout.visibility = View.VISIBLE
                        }
                        holder.openTextView.text = "  展开 ${remainingCount} 条回复"
                    }else{
                        // 没有回复时隐藏展开布局和回复列表
                        holder.openCommentLayout.visibility = View.GONE
                        holder.replyList.visibility = View.GONE
                    }

                } else if (payload is String && payload.startsWith("update_progress_")) {
                    // 更新一级评论图片加载进度
                    val progressStr = payload.substring("update_progress_".length)
                    // The number after the prefix becomes the progress. For example,
                    // "update_progress_45" gives 45, and text that does not parse gives 0.
                    val progress = progressStr.toIntOrNull() ?: 0
                    // Reads the comment at the holder's current adapter position rather than the
                    // position passed in.
                    val comment = comments[holder.adapterPosition]
                    // Only comments whose id starts with "loading_" react; other comments ignore
                    // progress payloads.
                    if (comment.id.startsWith("loading_")) {
                            AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: Progress $progress% for loading comment ${comment.id}")
                            if(comment.pictures.isNotEmpty()){
                                if (comment.pictures.size == 1) {
                                    // 单图评论进度更新
                                    val pictureInfo = comment.pictures[0]
                                    // Only a picture whose fileId still starts with "loading_" is
                                    // updated.
                                    if (pictureInfo.fileId.startsWith("loading_")) {
                                        AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: 单图进度更新 - fileId: ${pictureInfo.fileId}, 当前进度: ${pictureInfo.progress}, 新进度: $progress")
                                        val progressBar = holder.uploadProgress
                                        AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: 设置进度条 - 旧进度: ${progressBar.progress}, 新进度: $progress")
                                        progressBar.progress = progress

                                        // 更新进度条可见性
                                        progressBar.visibility = if (progress < 100) View.VISIBLE else View.GONE
                                        // The ring and background stay visible below 100 and
                                        // disappear at 100. For example, 99 keeps both shown, and
                                        // 100 hides both.
                                        holder.picBackground.visibility = if (progress < 100) View.VISIBLE else View.GONE
                                        AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: 单图进度条更新完成 - progress: $progress%, visible: ${progress < 100}, 实际进度: ${progressBar.progress}")
                                    }
                                } else if (comment.pictures.size > 1) {
                                    // 多图评论进度更新
                                    AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: 多图进度更新 - 图片数量: ${comment.pictures.size}, 新进度: $progress")
                                    // 遍历多图列表，更新对应fileId的进度
                                    val pictureAdapter = holder.pictureAdapter
                                    // Without a strip adapter, which is created in a full bind,
                                    // multi-picture progress is ignored.
                                    if (pictureAdapter != null) {
                                        // Every picture whose fileId starts with "loading_"
                                        // receives the same progress value.
                                        comment.pictures.forEachIndexed { index, pictureInfo ->
                                            if (pictureInfo.fileId.startsWith("loading_")) {
                                                // 更新对应位置的图片进度
                                                if (index >= 0 && index + 1 < pictureAdapter.items.size) {
                                                    // Strip positions are offset by one for the header.
                                                    // For example, picture index 2 is item 3, and the
                                                    // bounds check skips indexes past the item list.
                                                    val item = pictureAdapter.items[index + 1]
                                                    // Only FeedDetailPictures entries are replaced. The
                                                    // list is copied, one item is swapped for a copy
                                                    // with the new progress, and only that position is
                                                    // notified.
                                                    if (item is FeedDetailPictures) {
                                                        // 创建新的图片对象并更新进度
                                                        val updatedItem = item.copy(progress = progress)
                                                        val newList = pictureAdapter.items.toMutableList()
                                                        newList[index + 1] = updatedItem
                                                        pictureAdapter.items = newList
                                                        pictureAdapter.notifyItemChanged(index + 1)

                                                        AppLogger.debug("FeedDetailMultiPictureAdapter","多图进度更新 - position: $index, progress: $progress%")
                                                    }
                                                }
                                                AppLogger.debug("FeedDetailCommentAdapter", "updateLoadingProgress: 多图进度更新 - 图片[$index] fileId: ${pictureInfo.fileId}, 进度: $progress%")
                                            }
                                        }
                                    }

                                }
                            }else{
                                // Logged when a loading comment carries no pictures.
                                AppLogger.warn("FeedDetailCommentAdapter", "updateLoadingProgress: 没有找到加载中的图片 - pictures.size: ${comment.pictures.size}")
                            }
                    }
                } else if (payload is String && payload.startsWith("update_reply_progress_")) {
                    // 更新二级评论图片加载进度
                    val progressStr = payload.substring("update_reply_progress_".length)
                    val progress = progressStr.toIntOrNull() ?: 0

                    // 跳过0%和100%的进度
                    if (progress == 0 || progress == 100) {
                        // Progress of 0 or 100 is skipped for reply payloads; the loop moves on to
                        // the next payload.
                        continue
                    }

                    val comment = comments[holder.adapterPosition]
                    // 从评论的二级评论列表中查找加载中的回复
                    val replyPairs = comment.subComments.firstOrNull {
                        it.id.startsWith("loading_reply_")
                    }
                    // The position sent to the reply adapter is this reply's index in
                    // comment.subComments, not in the reply adapter's displayed list; -1 when
                    // there is none.
                    val replyPosition = replyPairs?.let { comment.subComments.indexOf(it) } ?: -1
                    replyPairs?.let { loadingReply ->
                        AppLogger.debug("FeedDetailCommentAdapter", "updateReplyLoadingProgress: Progress $progress% for loading reply comment ${loadingReply.id}")
                        // 更新二级评论图片进度
                        if(loadingReply.pictures.isNotEmpty()){
                            if (loadingReply.pictures.size == 1) {
                                // 单图评论进度更新
                                val pictureInfo = loadingReply.pictures[0]
                                if (pictureInfo.fileId.startsWith("loading_")) {
                                    // The reply adapter receives the same payload string and
                                    // handles the redraw itself.
                                    holder.replyAdapter?.notifyItemChanged(replyPosition,"update_reply_progress_$progress")
                                    AppLogger.debug("FeedDetailCommentAdapter", "updateReplyLoadingProgress: 二级评论单图进度条更新完成 - progress: $progress%, visible: ${progress < 100}")
                                }
                            } else if (loadingReply.pictures.size > 1) {
                                // 多图评论进度更新
                                AppLogger.debug("FeedDetailCommentAdapter", "updateReplyLoadingProgress: 二级评论多图进度更新 - 图片数量: ${loadingReply.pictures.size}, 新进度: $progress")
                                // Multi-picture replies are forwarded with the identical payload;
                                // the reply adapter tells the two cases apart.
                                holder.replyAdapter?.notifyItemChanged(replyPosition,"update_reply_progress_$progress")
                            }
                        }else{
                            AppLogger.warn("FeedDetailCommentAdapter", "updateReplyLoadingProgress: 二级评论没有找到加载中的图片 - pictures.size: ${loadingReply.pictures.size}")
                        }
                    }
                }
            }
        }
    }

    /**
     * One row per comment; replies and pictures live in nested lists inside each row.
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    // 更新评论数据
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(commentTotal:Int,newComments: List<FeedDetailCommentData>) {

        // 更新数据
        this.commentTotal  = commentTotal
        // The list is swapped before any notification, so the rebinds read the new data.
        this.comments = newComments

        // 只在初始化时根据commentTotal设置showAllReplies
        if (!initialized && newComments.isNotEmpty()) {
            // The first non-empty update decides the expand state: commentType 8 always starts
            // expanded, and other or null types start expanded only when the total is at most 5.
            // For example, a total of 5 starts expanded and 6 starts collapsed.
            val val1 = commentType?.let { when(it) {
                8 -> true
                else -> {
                    // 当commentTotal大于5时默认折叠，否则默认展开
                    commentTotal <= 5
                }
            } } ?: run{
                // 当commentTotal大于5时默认折叠，否则默认展开
                commentTotal <= 5
            }

            showAllReplies = val1
            // Set only once; later updates keep whatever showAllReplies holds.
            initialized = true


            AppLogger.debug("FeedDetailCommentAdapter", "updateData: Initializing: ${showAllReplies}, item count: ${newComments.size}, commentTotal: ${commentTotal}")
        } else if (!initialized && newComments.isEmpty()) {
            // 如果还没有初始化但数据为空，暂不初始化，等待下一次有数据时再初始化
            AppLogger.debug("FeedDetailCommentAdapter", "Delaying initialization - item count: ${newComments.size}")
        } else if (initialized) {
            // 如果已经初始化，只需要通知数据变化
            notifyDataSetChanged()
            // After initialization, every update just triggers a full refresh.
            return
        }

        // 通知数据变化
        if (initialized) {
            // Reached on the first non-empty update. For an empty list before initialization this
            // check fails, and no notification is sent.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 加载布局并创建ViewHolder
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.feed_detail_comment, parent, false)
        // Single view type: every row inflates feed_detail_comment.
        return ViewHolder(view)
    }

    /**
     * 根据图片信息列表打开大图预览
     * 
     * @param pictures 图片信息列表
     * @param clickView 点击的视图
     * @param position 起始位置
     */
    fun openImagePreview(pictures: List<FeedDetailPictures>, clickView: View, position: Int) {
        // 转换为 Item 对象
        if (recyclerView.context is android.app.Activity) {
            // Each picture becomes a preview Item with its url and size. position is an index into
            // pictures, and "post" is passed through unchanged.
            val context = recyclerView.context as android.app.Activity
            val previewItems = ArrayList<Item>(pictures.size)
            pictures.forEach { pictureInfo ->
                previewItems.add(Item().apply {
                    path = pictureInfo.url
                    width = pictureInfo.width
                    height = pictureInfo.height
                })
            }
            // 使用预览启动器打开预览页面
            PreviewLauncher.openPreview(
                context,
                previewItems,
                clickView,
                position,
                "post"
            )
        } else {
            // Logged and skipped when the RecyclerView's context is not an Activity.
            AppLogger.error("FeedDetailCommentAdapter", "Context is not an Activity, cannot open image preview")
        }
    }
    // ViewHolder类
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder. Each id must exist in the layout, or assigning null
         * to these non-null fields throws when the holder is created.
         */
        val avatarView: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_headIcon)
        val nicknameView: TextView = itemView.findViewById(R.id.tv_feed_detail_comment_username)
        val contentTimeView: TextView = itemView.findViewById(R.id.tv_feed_detail_comment_content_and_time)
        val openTextView: TextView = itemView.findViewById(R.id.tv_feed_detail_comment_open_text)
        val friendView:TextView = itemView.findViewById(R.id.tv_feed_detail_comment_friend)
        val replyList: RecyclerView = itemView.findViewById(R.id.rv_feed_detail_comment_List)
        val messageLayout: ConstraintLayout = itemView.findViewById(R.id.cl_feed_detail_comment_message)
        @JvmField val highlightBackground: View = itemView.findViewById(R.id.v_comment_highlight_background)
        val openCommentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_feed_detail_open_comment)
        // 单图评论相关视图
        @JvmField val picView: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_pic)
        val picLayout: ConstraintLayout = itemView.findViewById(R.id.clFeedDetailCommentPic)
        val uploadProgress: CircleProgressBar = itemView.findViewById(R.id.cpvUploadPicture)
        val picBackground: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_bg)
        // 为评论内容和图片准备的字段
        val commentAndPicLayout: LinearLayout = itemView.findViewById(R.id.ll_feed_detail_comment_and_pic)
        val contentView: TextView = itemView.findViewById(R.id.tv_feed_detail_comment_content)
        val timeView: TextView = itemView.findViewById(R.id.tv_feed_detail_comment_time)

        // 多图评论相关视图
        val picRecycler: RecyclerView = itemView.findViewById(R.id.rv_feed_detail_comment_pic)
        /**
         * Created on the first multi-picture bind and reused for later comments bound to this
         * holder.
         */
        var pictureAdapter: FeedDetailMultiPictureAdapter<Any>? = null

        // 回复相关属性
        var replyAdapter: FeedDetailCommentReplyAdapter? = null
    }


    // max-width
    class MaxWidthLayoutListener(
        private val holder: ViewHolder,
        private val adapter: FeedDetailCommentAdapter
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Removes itself first, so each registration runs once.
         */
        override fun onGlobalLayout() {
            holder.nicknameView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Nickname width = screen width − a fixed 79 dp − the tag width when it is shown,
            // clamped at 0. For example, 1080 px at density 3 with a 150 px tag gives 1080 − 237 −
            // 150 = 693 px.
            val screenWidth: Int = adapter.recyclerView.context.resources.getDisplayMetrics().widthPixels
            val friendWidth: Int = if (holder.friendView.isShown) holder.friendView.measuredWidth else 0
            val extraSpace: Int = ((10 + 46 + 8 + 15) * adapter.recyclerView.context.resources.getDisplayMetrics().density).toInt()
            var maxWidth: Int = screenWidth - extraSpace - friendWidth
            if (maxWidth < 0) maxWidth = 0
            holder.nicknameView.setMaxWidth(maxWidth)
        }
    }

    // long-press
    class LongPressTouchListener(
        private val holder: ViewHolder,
        private val handler: Handler,
        private val adapter: FeedDetailCommentAdapter,
        private val data:FeedDetailCommentData
    ) : View.OnTouchListener {

        private var downX = 0f
        private var downY = 0f

        /**
         * Performs the message area's long click, which reaches commentClickListener.
         */
        private val longPressRunnable = Runnable { holder.messageLayout.performLongClick() }


        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    // The down time is stored in the touched view's tag and read back on
                    // ACTION_UP.
                    v.tag = System.currentTimeMillis()
                    // The hold threshold is 1500ms. Moving more than 5px, lifting earlier or a
                    // cancelled touch cancels it.
                    handler.postDelayed(longPressRunnable, 1500L)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    // Movement of more than 5 px on either axis cancels the pending long press.
                    if (dx > 5 || dy > 5) {
                        handler.removeCallbacks(longPressRunnable)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(longPressRunnable)
                }


                MotionEvent.ACTION_UP -> {
                    // Without a Long tag, the down time is taken as 0.
                    val downTime = v.tag as? Long ?: 0L
                    val longPressTimeout = 1500L



                    // 只有当不是长按行为时，才处理点击事件
                    if (System.currentTimeMillis() - downTime < longPressTimeout) {
                        handler.removeCallbacks(longPressRunnable)

                        val upX = event.x
                        val upY = event.y

                        val dx = abs(upX - downX)
                        val dy = abs(upY - downY)
                        if (dx < 5 && dy < 5) {
                            val child: View? = holder.picRecycler.findChildViewUnder(upX, upY)
                            if (child == null) {
                                adapter.blankAreaClickListener?.callback?.invoke(data)
                            }
                        }
                    } else {
                        // After 1500 ms the up event is consumed.
                        return true
                    }
                }
            }
            // Other events are not consumed, so the RecyclerView and its children still see them.
            return false
        }
    }

    // 点击事件处理类
    class AdapterClickListener(
        private val adapter: FeedDetailCommentAdapter,
        private val comment: FeedDetailCommentData,
        private val position: Int

    ): View.OnClickListener {
        /**
         * The data source is told first so its cache can change. The payload rebind is then
         * posted, and it reads the cache without changing showAllReplies.
         */
        override fun onClick(view: View) {
            adapter.replyDataSource?.onCommentUpdated(comment)

            // 通知当前项更新展开评论部分
            adapter.recyclerView.post { adapter.notifyItemChanged(position, "open_comment_update") }
        }
    }

    /**
     * Reads commentClickListener when clicked, so replacing the listener affects rows that are
     * already bound.
     */
    private inner class OnAvatarClick(val data: FeedDetailCommentData) : View.OnClickListener {
        override fun onClick(view: View) {
            commentClickListener?.onCommentClick(data)
        }
    }

    /**
     * Same routing as the avatar tap: the nickname reports its comment to commentClickListener.
     */
    private inner class OnUserClick(val data: FeedDetailCommentData) : View.OnClickListener {
        override fun onClick(view: View) {
            commentClickListener?.onCommentClick(data)
        }
    }

    /**
     * Taps on the message area report the comment the same way; long presses there are handled
     * separately in bind.
     */
    private inner class OnCommentItemClick(val data: FeedDetailCommentData) : View.OnClickListener {
        override fun onClick(view: View) {
            commentClickListener?.onCommentClick(data)
        }
    }
}
