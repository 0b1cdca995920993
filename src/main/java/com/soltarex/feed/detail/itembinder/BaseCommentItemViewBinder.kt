/*
 * Binds the card shared by comment rows: an avatar header with image, nickname and time, plus a
 * content area that a subclass fills. z inflates the card, gets the content binding from the
 * subclass and wraps both in a ViewHolder. The final s fills the header, then passes the holder,
 * its content binding and the item to bindContent.
 */
package com.soltarex.feed.detail.itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.k
import com.bumptech.glide.load.resource.bitmap.p
import com.soltarex.feed.databinding.LayoutCommentCardBinding
import com.soltarex.feed.detail.CommentDetailActivity
import com.soltarex.feed.model.FeedDetailCommentData
import com.xiaomi.push.e6_2
import j3.a_2
import unnamed.DimensionUtil

/**
 * 评论基础视图绑定类
 * 抽离公共UI逻辑，包括头像、用户名、时间等
 */
abstract class BaseCommentItemViewBinder<B : ViewBinding>(
    activity: CommentDetailActivity,
    val baseTopMargin: Int
) : a_2<FeedDetailCommentData, BaseCommentItemViewBinder.ViewHolder<B>>() {

    /**
     * The activity kept as a LifecycleOwner so subclasses can tie per-holder objects to its
     * lifecycle.
     */
    val lifecycleOwner: LifecycleOwner = activity

    /**
     * 创建内容View Binding
     */
    abstract fun createContentBinding(inflater: LayoutInflater, parent: LayoutCommentCardBinding): B

    override fun z(inflater: LayoutInflater, parent: ViewGroup): ViewHolder<B> {
        val cardBinding = LayoutCommentCardBinding.inflate(inflater, parent)
        // Card first, content second: createContentBinding receives the card binding so it can
        // place its views inside it.
        val contentBinding = createContentBinding(inflater, cardBinding)
        return ViewHolder(cardBinding, contentBinding)
    }

    /**
     * 绑定内容数据
     */
    abstract fun bindContent(holder: ViewHolder<B>, contentBinding: B, item: FeedDetailCommentData)

    final override fun s(holder: ViewHolder<B>, item: FeedDetailCommentData) {
        // 设置 marginTop
        (holder.cardBinding.avatarHeader.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            baseTopMargin + DimensionUtil.applyDimension(1, 16).toInt() // 基础16dp
        // Changing layoutParams in place does not relayout the view by itself.
        holder.cardBinding.avatarHeader.requestLayout()

        // 加载头像
        val userInfo = item.user
        // A null or blank image URL starts no request; any earlier request is cleared and the
        // avatar view is emptied.
        if (!userInfo.images.isNullOrBlank()) {
            Glide.with(holder.cardBinding.avatar)
                .load(userInfo.images)
                .t(k.a, p(), true)
                .into(holder.cardBinding.avatar)
        } else {
            Glide.with(holder.cardBinding.avatar).clear(holder.cardBinding.avatar)
            holder.cardBinding.avatar.setImageDrawable(null)
        }
        // A null nickname becomes an empty string so a reused row never shows the previous user's
        // name.
        holder.cardBinding.name.text = userInfo.nickname ?: ""
        holder.cardBinding.time.text = e6_2.h(item.time, false)

        holder.cardBinding.avatarHeader.setOnClickListener {

        }

        // 调用子类绑定内容
        bindContent(holder, holder.contentBinding, item)
    }

    /**
     * Open so subclasses can add per-row state; the card root is the item view and the content
     * binding sits inside it.
     */
    open class ViewHolder<B : ViewBinding>(
        val cardBinding: LayoutCommentCardBinding,
        val contentBinding: B
    ) : RecyclerView.ViewHolder(cardBinding.root)
}
