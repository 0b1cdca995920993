package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.TextView
import app.types.ChatMessageItemBinder
import chat.binder.ChatItemBinderConfig
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import message.ui.ChatItem
import player.AudioSource
import player.PlaybackListener
import player.VoicePlayer
import java.io.File

/**
 * 语音消息 ViewHolder: the chat bubble shows the voice's duration in seconds; a tap plays it (its
 * local file when this phone has it, else its uploaded address) and a tap while it plays pauses it.
 */
class ChatVoiceViewHolder(itemView: View) : ChatAssembleViewHolder<ChatItem>(itemView), PlaybackListener {
    private val contentView: TextView = itemView.findViewById(R.id.chatContentView)

    override fun getContentViews(): List<View> = listOf(contentView)

    override fun bindChain(item: ChatItem, position: Int, payloads: List<Any>) {
        super.bindChain(item, position, payloads)
        val voice = item.message.voiceMsg
        contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_chat_voice_ic, 0, 0, 0)
        contentView.text = "${voice.duration / 1000}\""
        val source = AudioSource(if (File(voice.localPath).exists()) voice.localPath else voice.link)
        contentView.setOnClickListener {
            if (player.isPlaying && player.source == source) player.pause() else player.play(source, this)
        }
    }

    // The bubble is selected while its voice plays.
    override fun onPlaybackProgress(audioSource: AudioSource, currentMs: Int, totalMs: Int) {
        contentView.isSelected = currentMs > 0
    }

    /** The voice row's binder (item type 36). */
    class Binder(config: ChatItemBinderConfig, host: Any) : ChatMessageItemBinder<ChatItem>(config, host) {
        override fun createViewHolder(itemView: View) = ChatVoiceViewHolder(itemView)
    }

    companion object {
        /** One voice plays at a time in the chat. */
        val player = VoicePlayer()
    }
}
