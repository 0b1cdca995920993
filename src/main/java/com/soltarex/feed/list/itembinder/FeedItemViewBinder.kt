package com.soltarex.feed.list.itembinder

import app.account.AccountUtils
import account.privacy.BoundedValueCache
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.feed.statement.FeedActionCallback
import app.campus.CampusConfigUtils
import com.facebook.imagepipeline.cache.s
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutCardBinding
import com.soltarex.feed.model.FeedItem
import com.soltarex.utils.view.TopToast
import com.uber.autodispose.l_2
import com.lorvodex.widgets.XYImageView
import image.loadImage
import java.util.ServiceLoader
import label.LabelData
import label.LabelDataParser
import app.log.AppLogger
import com.drakeet.multitype.ItemViewBinder
import res.ColorResolver
import app.router.UrlRouter
import rx.autoDisposeSubscribe
import rx.throttledClicks
import views.setGone
import views.setVisible
import app.widget.ShapeStyle

/**
 * Feed项目视图绑定器
 */
open class FeedItemViewBinder(
    val lifecycleOwner: LifecycleOwner,
    val feedConfig: FeedActionCallback?,
): ItemViewBinder<FeedItem,FeedItemViewBinder.FeedCardViewHolder>() {

    val lazyState = lazy { BoundedValueCache() }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedCardViewHolder {
        val binding = FeedLayoutCardBinding.inflate(inflater, parent)
        val holder = FeedCardViewHolder(binding)
        return holder
    }

    /**
     * Final, so subclasses customise binding through FeedCardViewHolder's open methods,
     * postMeasureTime and bindUserLabel.
     */
    final override fun onBindViewHolder(holder: FeedCardViewHolder, item: FeedItem) {
        val post = item.post
        if (post.creator.avatar.isNotEmpty()) {
            holder.binding.avatarImage.setImageURI(post.creator.avatar)
        }
        holder.binding.nameText.text = post.creator.name
        // 绑定用户标签
        holder.bindUserLabel(item)
        // 构建地址文案
        val poi = post.poi
        // Name and distance are joined with no separator, for example "Gate" and "200m" give
        // "Gate200m". A distance without a name gives "".
        val poiName = if (poi.name.isNotEmpty() && poi.dragDistance.isNotEmpty()) "${poi.name}${poi.dragDistance}" else if (poi.name.isNotEmpty()) poi.name else ""
        holder.binding.poiText.text = poiName
        // 发布时间/编辑时间
        var pubText = if (post.isEdited) s.z(post.updatedTime, true) else s.z(post.createdTime, false)
        // The separator is added only when POI text precedes the time. With no POI, the time
        // starts bare.
        if (poiName.isNotEmpty()) pubText = " · $pubText"
        holder.binding.timeText.text = pubText
        // 文章内容，去除首尾空格
        holder.binding.locationText.text = post.context.trim().toString()
        // 检查image，imagesList是否为空
        if (post.images.isNotEmpty()) {
            holder.binding.imageArea.visibility = View.VISIBLE
            // 检查images的数量
            val imageCount = post.images.size
            val multiView = holder.binding.multiImageContainer
            // Only the first two images are shown; any beyond index 1 are ignored.
            if (imageCount > 1) {
                // 2张及以上图片显示左右偏移的样式
                holder.binding.singleImage.setGone()
                multiView.setVisible()
                // The URL is appended with "&", so the image URL must already carry a query
                // string. The width is 78dp in pixels at the system density, for example 78 at 1.0
                // and 234 at 3.0.
                var url = "${post.images.first().url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                // The two thumbnails are translated in opposite directions, 4 and -6 px, to give
                // the offset stacked style. Both use an 8dp corner radius and a 0.5dp border.
                holder.binding.multiImageFirst.loadImage(url, placeholderRes = R.drawable.feed_list_first_image_placeholder, cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), borderColor = Color.parseColor("#14000000"), translationX = 4.0f)
                url = "${post.images[1].url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                holder.binding.multiImageSecond.loadImage(url, placeholderRes = R.drawable.feed_list_second_image_placeholder, cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), borderColor = Color.parseColor("#14000000"), translationX = -6.0f)
            } else {
                // 1张图片
                holder.binding.singleImage.setVisible()
                multiView.setGone()
                // This uses the same 78dp width parameter as the multi-image branch, but with no
                // translation.
                val url = "${post.images.first().url}&imageView2/2/format/jpg/w/${TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78f, Resources.getSystem().displayMetrics).toInt()}"
                holder.binding.singleImage.loadImage(url, placeholderRes = R.drawable.feed_list_first_image_placeholder, cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(), borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics), borderColor = Color.parseColor("#14000000"))
            }
        } else {
            holder.binding.imageArea.visibility = View.GONE
        }
        // 设置点赞数量、点赞图标、
        val likeKey = post.emojiKey
        val likeCount = post.likeCount
        val emojiImage = holder.binding.emojiImage
        val likeIcon = holder.binding.likeIcon
        // This mirrors bindLikeState, except that emojiCaption is not touched here.
        if (likeKey.isNullOrEmpty()) {
            likeIcon.setVisible()
            emojiImage.setGone()
        } else {
            likeIcon.setGone()
            emojiImage.setVisible()
            // An unknown key leaves the emoji view visible but applies no new image to it.
            val emoji = CampusConfigUtils.emojiByName[likeKey]
            emoji?.let {
                val shape = ShapeStyle(url = it.image, width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt())
                XYImageView.applyImageInfo(emojiImage, shape)
            }
        }
        holder.binding.likeCountText.text = s.y(likeCount)
        holder.binding.commentCountText.text = s.y(post.commentCount)
        // 热评标签
        // 检查标签
        val labels = post.labels
        // Only the first label is inspected. A hot-interaction label later in the list is never
        // shown.
        val label = labels.firstOrNull()
        val labelInfo = holder.binding.labelText
        if (label != null && label.type == "hot_interaction_label") {
            // 解析标签数据
            val labelData = label.data
            // Empty or unparsable data is logged and hides the tag. The parsed LabelData is only
            // checked for null, and its fields do not feed the text.
            val data: LabelData? = if (labelData.isEmpty()) {
                AppLogger.w("LabelDataParser", "Label data is empty")
                null
            } else {
                try {
                    LabelDataParser.gson.value.fromJson(labelData, LabelData::class.java)
                } catch (e: Exception) {
                    AppLogger.e("LabelDataParser", "Failed to parse label data: $labelData", e)
                    null
                }
            }
            if (data != null) {
                val text = ColorResolver.resolveString(R.string.feed_hot_comment_tag)
                if (text.isNotEmpty()) {
                    labelInfo.text = text
                    labelInfo.setVisible()
                    AppLogger.d("FeedItemViewBinder", "Show label: postId=${post.postId}, text=$text")
                }else {
                    labelInfo.setGone()
                    AppLogger.d("FeedItemViewBinder", "Hide label due to empty time text: postId=${post.postId}")
                }
            }else {
                labelInfo.setGone()
                AppLogger.w("FeedItemViewBinder", "Failed to parse label data: postId=${post.postId}")
            }
        }else {
            labelInfo.setGone()
        }
        // Measuring is posted so it runs after the new time text is set. The base implementation
        // ignores content.
        holder.postMeasureTime(holder,post.context)
        // 添加点击监听器（节流）
        val scope = l_2.g0
        // 点击头像
        holder.binding.avatarView
            .throttledClicks(500L)
            .autoDisposeSubscribe(scope) { feedConfig?.onAvatarClick(item) }
        // 点击详情
        holder.binding.detailArea
            .throttledClicks(500L)
            .autoDisposeSubscribe(scope) { feedConfig?.onDetailClick(holder, item) }
        // 点赞 评论区域
        holder.binding.actionArea
            .throttledClicks(500L)
            .autoDisposeSubscribe(scope) { feedConfig?.onActionClick(item) }
        // The source falls back to "2" only when feedConfig is null. In that case onItemClick is
        // never reached either.
        val source = feedConfig?.getSource() ?: "2"
        holder.itemView.setOnClickListener { feedConfig?.onItemClick(source, item) }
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
        // Verified accounts skip the school lookup entirely.
        if (AccountUtils.isVerified()) return true
        val userId = AccountUtils.getUserId()
        val authInfo = CampusConfigUtils.getAuthSchool(userId)

        // A pending verification wins over a missing success. It shows a toast and returns false
        // without routing.
        return if (authInfo?.hasVerifyPending() == true) {
            // 正在认证中，不弹认证页，提示用户等待
            TopToast.show(context, context.getString(com.soltarex.base.widgets.R.string.verify_pending_text))
            false
        } else if (authInfo == null || !authInfo.hasVerifySuccess()) {
            // 未认证或信息为空：跳转到认证页
            ServiceLoader.load(UrlRouter::class.java).firstOrNull()?.route(context, "like", feedId, false)
            false
        } else {
            // This is reached when isVerified() is false but the school auth info reports success.
            true
        }
    }

    /**
     * bindLikeState refreshes only the like views without a full rebind. Unlike onBindViewHolder,
     * it also hides emojiCaption when there is no key.
     */
    companion object {
        // 辅助函数：绑定点赞状态
        fun bindLikeState(holder: FeedCardViewHolder, emojiKey: String?, likeCount: Int) {
            // 检查emojiKey是否为空
            val emojiImage = holder.binding.emojiImage
            val likeIcon = holder.binding.likeIcon
            val emojiCaption = holder.binding.emojiCaption
            if (emojiKey.isNullOrEmpty()) {
                likeIcon.setVisible()
                emojiImage.setGone()
                emojiCaption.setGone()
            } else {
                likeIcon.setGone()
                emojiImage.setVisible()
                val emoji = CampusConfigUtils.emojiByName[emojiKey]
                if (emoji != null) {
                    val shape = ShapeStyle(url = emoji.image, width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(), height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt())
                    XYImageView.applyImageInfo(emojiImage, shape)
                }
            }
            holder.binding.likeCountText.text = s.y(likeCount)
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
            // Posted so the measure happens after the current bind. The measured width is only
            // logged, not stored.
            binding.root.post { measureTimeWidth() }
        }

        /**
         * 绑定用户标签
         */
        open fun bindUserLabel(item: FeedItem) {
            val post = item.post
            // Official takes precedence over friend when both flags are set.
            if (post.isOfficial) {
                this.binding.officialLabel.visibility = View.VISIBLE
                this.binding.officialLabel.text = ColorResolver.resolveString(com.soltarex.base.R.string.common_user_label_official)
            } else if (post.isFriend) {
                this.binding.officialLabel.visibility = View.VISIBLE
                this.binding.officialLabel.text = ColorResolver.resolveString(com.soltarex.base.R.string.common_user_label_friend)
            } else {
                this.binding.officialLabel.visibility = View.GONE
            }
        }

        /**
         * 手动测量一个 View 的宽度
         */
        fun measureTimeWidth(): Int {
            // Size 0 with UNSPECIFIED measures the text's natural width, ignoring the parent's
            // constraints.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            this.binding.timeText.measure(widthMeasureSpec, heightMeasureSpec)
            val measuredWidth = this.binding.timeText.measuredWidth
            // The log converts pixels to dp with rounding, for example 300 px at density 3.0 logs
            // 100. The return value stays in pixels.
            AppLogger.d("FeedItemViewBinder", "Manual measure tvTime: measuredWidth=" + (measuredWidth / Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            return measuredWidth
        }
    }
}
