package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import app.chat2.ChatView
import message.ui.MsgItemPresenter

class ChatPetLoadingViewHolder(view: View, val listener: ChatView) : ChatAssembleViewHolder<MsgItemPresenter>(view) {

    init {
        view.findViewById<LinearLayout>(R.id.ll_pet_loading_container)
    }

    val lottieView: LottieAnimationView = view.findViewById(R.id.lottie_pet_loading)

    override fun getContentViews(): List<View> = emptyList()

    override fun onAttach() {
        lottieView.playAnimation()
    }

    override fun onDetach() {
        lottieView.pauseAnimation()
    }

    override fun onRecycle() {
        lottieView.cancelAnimation()
    }

    override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
        super.bindChain(item, pos, items)
        // 确保动画在播放
        // Bind can happen while the holder is already attached, so playback is started here too.
        // It is skipped only while the animation is already running.
        if (!lottieView.isAnimating) {
            lottieView.playAnimation()
        }
    }
}
