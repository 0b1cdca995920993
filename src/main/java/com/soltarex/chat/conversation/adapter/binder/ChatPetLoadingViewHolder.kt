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
        lottieView.e()
    }

    override fun onDetach() {
        lottieView.o_2 = false
        lottieView.h.j()
    }

    override fun onRecycle() {
        lottieView.a()
    }

    override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
        super.bindChain(item, pos, items)
        // 确保动画在播放
        val animator = lottieView.h.e_3
        // Bind can happen while the holder is already attached, so playback is started here too.
        // It is skipped only when the animator exists and its s flag is set.
        if (animator == null || !animator.s) {
            lottieView.e()
        }
    }
}
