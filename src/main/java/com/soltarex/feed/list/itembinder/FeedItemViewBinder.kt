/*
 * Binds a feed post card. onBindViewHolder fills in the avatar, author, place and time, content,
 * up to two image thumbnails, the like emoji and counts, and a hot-comment tag taken from the
 * post's first label, then schedules a measure of the time text. Clicks on the author block open a
 * profile deep link. Clicks on the comment area or the card open the detail screen through
 * openDetail, which then notifies feedConfig. checkLikePermission checks verification before a
 * like, and the companion's bindLikeState redraws only the like views; unlike a full bind,
 * bindLikeState also hides lavStatementAnim.
 */
package com.soltarex.feed.list.itembinder

import app.account.AccountUtils
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.feed.statement.FeedActionCallback
import app.campus.CampusConfigUtils
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutCardBinding
import com.soltarex.feed.model.FeedItem
import com.soltarex.utils.view.TopToast
import com.uber.autodispose.ScopeProvider
import com.lorvodex.widgets.XYImageView
import image.glide.GlideImageLoader
import java.util.ServiceLoader
import label.LabelData
import label.LabelDataParser
import app.log.AppLogger
import com.drakeet.multitype.ItemViewBinder
import app.router.UrlRouter
import rx.ViewClickUtils
import androidx.core.view.isVisible
import app.feed.FeedDetailRepository
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.therouter.router.Navigator
import deeplink.router.DeepLinkNavigator
import time.format.RelativeTimeFormatter

/**
 * Feed项目视图绑定器
 */
open class FeedItemViewBinder(
    val lifecycleOwner: LifecycleOwner,
    @JvmField val feedConfig: FeedActionCallback?,
): ItemViewBinder<FeedItem,FeedItemViewBinder.FeedCardViewHolder>() {

    /**
     * Lazy, so the repository is built only when value is first read.
     */
    val lazyState = lazy { FeedDetailRepository() }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedCardViewHolder {
        val binding = FeedLayoutCardBinding.inflate(inflater, parent)
        val holder = FeedCardViewHolder(binding)
        return holder
    }

    /**
     * This method is final, so a subclass changes a card only by returning, from
     * onCreateViewHolder, a FeedCardViewHolder subclass that overrides bindUserLabel or
     * postMeasureTime.
     */
    final override fun onBindViewHolder(holder: FeedCardViewHolder, item: FeedItem) {
        // Holders are reused, so every view is written on every bind, and each branch below resets
        // the views that the other branch shows.
        val post = item.post
        if (post.creator.avatar.isNotEmpty()) {
            holder.binding.ivAvatar.setImageURI(post.creator.avatar)
        } else {
            // XYImageView ignores a null uri; the empty one replaces the recycled card's avatar.
            holder.binding.ivAvatar.setImageURI(Uri.EMPTY)
        }
        holder.binding.tvUsername.text = post.creator.name
        // 绑定用户标签
        holder.bindUserLabel(item)
        // 构建地址文案
        val poi = post.poi
        // A name "Library" with dragDistance "200m" gives "Library200m", with no separator. An
        // empty name gives "" even when a distance is set.
        val poiName = if (poi.name.isNotEmpty() && poi.dragDistance.isNotEmpty()) "${poi.name}${poi.dragDistance}" else if (poi.name.isNotEmpty()) poi.name else ""
        holder.binding.tvLocation.text = poiName
        // 发布时间/编辑时间
        var pubText = RelativeTimeFormatter.formatRelativeTime(if (post.isEdited) post.updatedTime else post.createdTime)
        // The time comes from updatedTime for edited posts and from createdTime otherwise. The " ·
        // " separator is added only when a place is shown; with no place the time stands alone.
        if (poiName.isNotEmpty()) pubText = " · $pubText"
        holder.binding.tvTime.text = pubText
        // 文章内容，去除首尾空格
        holder.binding.tvContent.text = post.context.trim().toString()
        // 检查image，imagesList是否为空
        if (post.images.isNotEmpty()) {
            holder.binding.flImageContainer.visibility = View.VISIBLE
            // 检查images的数量
            val imageCount = post.images.size
            val multiView = holder.binding.imageContainer
            // Only the first two images are ever loaded. One image uses ivImage alone, and each
            // branch hides the other branch's views.
            if (imageCount > 1) {
                // 2张及以上图片显示左右偏移的样式
                holder.binding.ivImage.isVisible = false
                multiView.isVisible = true
                // The width parameter is 78dp in pixels from the system display metrics. For
                // example, 78 × 3.0 density gives w/234.
                var url = "${post.images.first().url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                // The two thumbnails are rotated in opposite directions, 4 and -6 degrees, to give
                // the offset stacked style. Both use an 8dp corner radius and a 0.5dp border.
                GlideImageLoader.load(holder.binding.ivImage1, url, null, R.drawable.feed_list_first_image_placeholder, 0, false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), Color.parseColor("#14000000"), 4.0f, null, null, 1562)
                url = "${post.images[1].url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                GlideImageLoader.load(holder.binding.ivImage2, url, null, R.drawable.feed_list_second_image_placeholder, 0, false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), Color.parseColor("#14000000"), -6.0f, null, null, 1562)
            } else {
                // 1张图片
                holder.binding.ivImage.isVisible = true
                multiView.isVisible = false
                // This uses the same 78dp width parameter as the multi-image branch, but with no
                // rotation.
                val url = "${post.images.first().url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                GlideImageLoader.load(holder.binding.ivImage, url, null, R.drawable.feed_list_first_image_placeholder, 0, false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), Color.parseColor("#14000000"), 0f, null, null, 1818)
            }
        } else {
            // GONE collapses the image area, so a card without images keeps no empty space for it.
            holder.binding.flImageContainer.visibility = View.GONE
        }
        // 设置点赞数量、点赞图标、
        val likeKey = post.emojiKey
        val likeCount = post.likeCount
        val emojiImage = holder.binding.ivEmoji
        val likeIcon = holder.binding.ivAddEmoji
        // This repeats bindLikeState, except that it leaves lavStatementAnim untouched. A change
        // to how likes are drawn has to be made in both places.
        if (likeKey.isNullOrEmpty()) {
            likeIcon.isVisible = true
            emojiImage.isVisible = false
        } else {
            likeIcon.isVisible = false
            emojiImage.isVisible = true
            // When likeKey has no entry in emojiByName, no image info is applied to ivEmoji.
            val emoji = CampusConfigUtils.emojiByName[likeKey]
            emoji?.let {
                // Both size arguments are 20dp in pixels, for example 60 at density 3.0.
                val shape = ShapeStyle(it.image, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), ShapeType.DEFAULT, 0, 0, 0, 0f, null, 0)
                XYImageView.applyImageInfo(emojiImage, shape)
            }
        }
        holder.binding.tvLikeCount.text = likeCount.toString()
        holder.binding.tvCommentCount.text = post.commentCount.toString()
        // 热评标签
        // 检查标签
        val labels = post.labels
        val label = labels.firstOrNull()
        val labelInfo = holder.binding.tvLabel
        // Only the first label is checked, and only type hot_interaction_label can show the tag.
        // Any other first label hides the tag, even if a later label matches.
        if (label != null && label.type == "hot_interaction_label") {
            // 解析标签数据
            val labelData = label.data
            // Empty data and unparsable data both give null and hide the tag. The parsed LabelData
            // only decides whether the tag appears; the text shown is a fixed string resource.
            val data: LabelData? = if (labelData.isEmpty()) {
                AppLogger.warn("LabelDataParser", "Label data is empty")
                null
            } else {
                try {
                    // Any exception thrown while parsing is caught and logged with the raw data,
                    // so a bad label hides the tag instead of failing the bind.
                    LabelDataParser.gson.value.fromJson(labelData, LabelData::class.java)
                } catch (e: Exception) {
                    AppLogger.error("LabelDataParser", "Failed to parse label data: $labelData", e)
                    null
                }
            }
            if (data != null) {
                val text = holder.itemView.context.getString(R.string.feed_hot_comment_tag)
                // An empty resource string hides the tag, so the view never appears with no text.
                if (text.isNotEmpty()) {
                    labelInfo.text = text
                    labelInfo.isVisible = true
                    AppLogger.debug("FeedItemViewBinder", "Show label: postId=${post.postId}, text=$text")
                }else {
                    labelInfo.isVisible = false
                    AppLogger.debug("FeedItemViewBinder", "Hide label due to empty time text: postId=${post.postId}")
                }
            }else {
                labelInfo.isVisible = false
                AppLogger.warn("FeedItemViewBinder", "Failed to parse label data: postId=${post.postId}")
            }
        }else {
            labelInfo.isVisible = false
        }
        // postMeasureTime only posts measureTimeWidth to the root view; subclasses may override
        // it.
        holder.postMeasureTime(holder,post.context)
        // 添加点击监听器（节流）
        val scope = ScopeProvider.UNBOUND
        // The source falls back to "2" only when feedConfig is null.
        val source = feedConfig?.getSource() ?: "2"
        // 点击头像: the author's profile page, as the detail screen's author click opens it
        ViewClickUtils.subscribeAutoDispose(ViewClickUtils.throttledClicks(holder.binding.clUserInfo, 500L), scope) {
            // Taps within 500 ms of each other are throttled. ServiceLoader looks up a
            // DeepLinkNavigator on each click, and if none is registered the click does nothing.
            // The link carries the creator id and schoolId with an empty source.
            ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()
                ?.openLink("campusx://rn/c-profile/main-page?userId=" + post.creator.id + "&schoolId=" + post.schoolId + "&source=", holder.itemView.context)
        }
        // 点击详情
        ViewClickUtils.subscribeAutoDispose(ViewClickUtils.throttledClicks(holder.binding.llCommentContainer, 500L), scope) { openDetail(source, item) }
        // 点赞 评论区域: the card's like toggle (FeedDetailAction's case 2) waits for its coroutines;
        // the area gets no click of its own until it comes in
        holder.itemView.setOnClickListener { openDetail(source, item) }
    }

    /**
     * What ClickActionListener's case 0 does for a card click (that merged class can't come in
     * yet): opens the post's detail with the note source, then lets the host know.
     */
    private fun openDetail(source: String, item: FeedItem) {
        // The route's extras carry noteSource, which is feedConfig's source or "2", and id, the
        // post id. feedConfig is told only after navigation() returns.
        val navigator = Navigator("campusx://feed/detail")
        navigator.extras.putString("noteSource", source)
        navigator.extras.putString("id", item.post.postId)
        navigator.navigation()
        feedConfig?.onDetailClick()
    }

    /**
     * 验证用户是否可以点赞
     *
     * 若用户未认证或信息为空且存在跳转路由，则跳转至认证路由；正常返回 true 则表示可点赞
     *
     * @param context Activity 或 Context
     * @param feedId Feed ID，用于跳转路由传参
     * @return 是否允许点赞操作
     */
    suspend fun checkLikePermission(context: Context, feedId: String): Boolean {
        // A verified account returns true at once, without looking up the auth school.
        if (AccountUtils.isVerified()) return true
        val userId = AccountUtils.getUserId()
        // getAuthSchool may return null, and a null result takes the routing branch below.
        val authInfo = CampusConfigUtils.getAuthSchool(userId)

        // A pending verification is checked before success, so a pending user gets the toast
        // instead of the verification route.
        return if (authInfo?.hasVerifyPending() == true) {
            // 正在认证中，不弹认证页，提示用户等待
            TopToast.show(context, context.getString(com.soltarex.base.widgets.R.string.verify_pending_text), 0L, 4)
            false
        } else if (authInfo == null || !authInfo.hasVerifySuccess()) {
            // 未认证或信息为空：跳转到认证页
            ServiceLoader.load(UrlRouter::class.java).firstOrNull()?.route(context, "like", feedId, false)
            // The method returns false even after routing, so the like is not carried out here.
            false
        } else {
            // Reached only when authInfo reports success while AccountUtils.isVerified() returned
            // false.
            true
        }
    }

    /**
     * bindLikeState updates only a card's like views, without rebinding the rest of the card.
     */
    companion object {
        // 辅助函数：绑定点赞状态
        fun bindLikeState(holder: FeedCardViewHolder, emojiKey: String?, likeCount: Int) {
            // 检查emojiKey是否为空
            val emojiImage = holder.binding.ivEmoji
            val likeIcon = holder.binding.ivAddEmoji
            val emojiCaption = holder.binding.lavStatementAnim
            if (emojiKey.isNullOrEmpty()) {
                likeIcon.isVisible = true
                emojiImage.isVisible = false
                // lavStatementAnim is hidden only when there is no emoji; when an emoji is shown
                // it keeps its current visibility.
                emojiCaption.isVisible = false
            } else {
                likeIcon.isVisible = false
                emojiImage.isVisible = true
                val emoji = CampusConfigUtils.emojiByName[emojiKey]
                if (emoji != null) {
                    val shape = ShapeStyle(emoji.image, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), ShapeType.DEFAULT, 0, 0, 0, 0f, null, 0)
                    XYImageView.applyImageInfo(emojiImage, shape)
                }
            }
            holder.binding.tvLikeCount.text = likeCount.toString()
        }
    }

    /**
     * Feed 卡片 ViewHolder，持有视图绑定
     */
    open class FeedCardViewHolder(val binding: FeedLayoutCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 延迟测量 tvTime 的宽度
         */
        open fun postMeasureTime(holder: FeedCardViewHolder, content: String) {
            // The posted runnable runs after the current message, so the measured width is only
            // logged and never returned to the caller.
            binding.root.post { measureTimeWidth() }
        }

        /**
         * 绑定用户标签
         */
        open fun bindUserLabel(item: FeedItem) {
            val post = item.post
            // isOfficial takes precedence over isFriend, and a post with neither flag hides the
            // label with GONE.
            if (post.isOfficial) {
                this.binding.tvUserLabel.visibility = View.VISIBLE
                this.binding.tvUserLabel.text = binding.root.context.getString(com.soltarex.base.R.string.common_user_label_official)
            } else if (post.isFriend) {
                this.binding.tvUserLabel.visibility = View.VISIBLE
                this.binding.tvUserLabel.text = binding.root.context.getString(com.soltarex.base.R.string.common_user_label_friend)
            } else {
                this.binding.tvUserLabel.visibility = View.GONE
            }
        }

        /**
         * 手动测量一个 View 的宽度
         */
        fun measureTimeWidth(): Int {
            // UNSPECIFIED specs measure the text at its natural width, ignoring the layout's
            // limits. A string 150px wide reports 150 even in a 100px slot.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            this.binding.tvTime.measure(widthMeasureSpec, heightMeasureSpec)
            val measuredWidth = this.binding.tvTime.measuredWidth
            // The log shows dp rounded: 150px at density 3.0 gives 150/3 + 0.5 = 50.5, logged as
            // 50. The returned value stays in pixels.
            AppLogger.debug("FeedItemViewBinder", "Manual measure tvTime: measuredWidth=" + (measuredWidth / Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            return measuredWidth
        }
    }
}
