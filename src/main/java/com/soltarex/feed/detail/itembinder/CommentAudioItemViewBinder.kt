/*
 * Shows a comment whose body is an audio clip inside the shared comment card. Each AudioViewHolder
 * owns its own AudioController, built with the activity as lifecycle owner. Binding a row first
 * stops and resets that controller, then binds it to an AudioItem made from the comment; x runs
 * the same reset without binding anything new.
 */
package com.soltarex.feed.detail.itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import audio.AudioController
import audio.AudioItem
import com.soltarex.base.widgets.LoadMoreRecyclerView
import com.soltarex.feed.databinding.FeedDetailItemAudioBinding
import com.soltarex.feed.databinding.LayoutCommentCardBinding
import com.soltarex.feed.detail.CommentDetailActivity
import com.soltarex.feed.model.FeedDetailCommentData
import e30.t

/**
 * 音频评论视图绑定类
 */
class CommentAudioItemViewBinder(
    mRecyclerView: LoadMoreRecyclerView,
    activity: CommentDetailActivity,
    noteId: String,
    baseTopMargin: Int
) : BaseCommentItemViewBinder<FeedDetailItemAudioBinding>(activity, baseTopMargin) {

    override fun createContentBinding(
        inflater: LayoutInflater,
        parent: LayoutCommentCardBinding
    ): FeedDetailItemAudioBinding {
        val contentContainer = parent.contentContainer
        return FeedDetailItemAudioBinding.inflate(inflater, contentContainer, true)
    }

    /**
     * Overridden because bindContent casts to AudioViewHolder; the base z builds a plain
     * ViewHolder, which would make that cast fail.
     */
    override fun z(inflater: LayoutInflater, parent: ViewGroup): ViewHolder<FeedDetailItemAudioBinding> {
        val cardBinding = LayoutCommentCardBinding.inflate(inflater, parent)
        val contentBinding = FeedDetailItemAudioBinding.inflate(inflater, cardBinding.contentContainer, true)
        return AudioViewHolder(cardBinding, contentBinding, lifecycleOwner)
    }

    override fun bindContent(
        holder: ViewHolder<FeedDetailItemAudioBinding>,
        contentBinding: FeedDetailItemAudioBinding,
        item: FeedDetailCommentData
    ) {
        // Unchecked cast, valid because z here only creates AudioViewHolder instances.
        val audioHolder = holder as AudioViewHolder
        val locationInfo = item.id to item.type
        val voiceUrl = item.audio?.url
        // Comments without an audio URL skip this call.
        if (voiceUrl != null) {
            t.u2(80, voiceUrl)
        }

        val duration = item.audio ?: 0

        // 停止播放并重置状态
        audioHolder.audioPlayer.apply {
            isPlaying = false
            isPrepared = false
            isLoading = false
            runCatching { player().reset() }.onFailure { /* ignore */ }
        }

        // 绑定音频信息和控制
        val track = AudioItem(item)
        audioHolder.audioPlayer.bind(contentBinding, track)
    }

    override fun x(holder: ViewHolder<FeedDetailItemAudioBinding>) {
        // Safe cast: any other holder type is left untouched.
        val audioHolder = holder as? AudioViewHolder
        audioHolder?.audioPlayer?.apply {
            isPlaying = false
            isPrepared = false
            isLoading = false
            runCatching { player().reset() }.onFailure { /* ignore */ }
        }
    }

    class AudioViewHolder(
        cardBinding: LayoutCommentCardBinding,
        contentBinding: FeedDetailItemAudioBinding,
        lifecycleOwner: LifecycleOwner
    ) : ViewHolder<FeedDetailItemAudioBinding>(cardBinding, contentBinding) {
        /**
         * One controller per holder, reused for every item that holder shows.
         */
        val audioPlayer = AudioController(lifecycleOwner)
    }
}
