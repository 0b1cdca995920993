/*
 * Draws three optional parts of one chat message row: the sender's send-status icon, a time header
 * and a bottom hint. When the layout lacks one of these views, that part of the bind is skipped.
 * The sending icon is driven by loadingRunnable and the loading flag: a pushStatus of -1 posts the
 * runnable, the runnable sets loading, and stopLoading clears it. Detach removes any pending
 * runnable and attach re-posts it while loading is still set, so the sending animation resumes
 * when the row comes back. The holder also registers itself with SkinManager on attach and removes
 * itself on detach.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.soltarex.chat.datacenter.model.MsgRichHintBean
import app.chat.display.MessagePreview
import app.chat.display.RelativeTime
import app.callbacks.YearbookClickListener
import app.chat.listener.RichHintTextApplier
import chat.binder.ChatItemBinderConfig
import im.UserIdChecker
import app.log.AppLogger
import message.ui.MsgItemPresenter
import theme.ColorResolver
import theme.AppContext
import skin.SkinManager
import app.chat.MsgUIListener
import app.upload.SdkHelper as ViewUtils
import app.chat.listener.EmojiOrSendStatusClickListener

class ChatSendStatusViewHolder(
    val adapter: ChatItemBinderConfig,
    view: View,
    @JvmField val listener: MsgUIListener
) : ChatAssembleViewHolder<MsgItemPresenter>(view), SkinManager.SkinChangeListener {

    val statusView: ImageView? = view.findViewById(R.id.pushStatusView)
    val headerToast: TextView? = view.findViewById(R.id.headerToast)
    val bottomToast: TextView? = view.findViewById(R.id.bottomToast)
    val separator = "/@/#/"
    var tags: List<String> = emptyList()
    // Posted while a message is sending: from then on the row shows the animated sending icon.
    val loadingRunnable = Runnable {
        loading = true
        statusView?.let { sView ->
            sView.setImageResource(R.drawable.im_chat_sending)
            ViewUtils.setVisible(sView)
            sView.startAnimation(AnimationUtils.loadAnimation(sView.context, R.anim.im_chat_sending_anim))
        }
    }
    /**
     * This stays true from the runnable's first run until stopLoading is called. While it is true,
     * a later bind with status -1 draws the icon directly instead of posting again.
     */
    var loading = false

    override fun getContentViews(): List<View>? = null

    override fun onAttach() {
        if (loading) {
            statusView?.postDelayed(loadingRunnable, 0L)
        }
        SkinManager.getInstance(itemView.context).addListener(this)
    }

    override fun onDetach() {
        statusView?.removeCallbacks(loadingRunnable)
        SkinManager.getInstance(itemView.context).removeListener(this)
    }

    override fun bindChain(item: MsgItemPresenter, pos: Int, items: List<Any>) {
        super.bindChain(item, pos, items)
        val msgData = item.message

        statusView?.let { sView ->
            sView.removeCallbacks(loadingRunnable)
            // Only the current user's own messages show a status icon; any other sender's message
            // hides it and stops the animation.
            if (!UserIdChecker.isCurrentUser(msgData.senderId)) {
                stopLoading()
                ViewUtils.setGone(sView)
                return@let
            }

            // For msgType 2 this returns before the debug log, with the same result as the
            // 11000..11100 branch below.
            if (msgData.msgType == 2 && msgData.pushStatus in 11000..11100) {
                stopLoading()
                ViewUtils.setGone(sView)
                return@let
            }

            AppLogger.debug("ChatSendStatusViewHolder", "pos:$pos pushStatus:${msgData.pushStatus}")

            when (msgData.pushStatus) {
                -1 -> {
                    // On the first bind at -1 the icon stays hidden until the posted runnable
                    // shows it. Once loading is set, a rebind draws the theme's sending drawable
                    // and restarts the animation right away.
                    if (!loading) {
                        ViewUtils.setGone(sView)
                        AppLogger.debug("ChatSendStatusViewHolder", "post loadingRunnable")
                        sView.post(loadingRunnable)
                    } else {
                        // Picks the light or night drawable by theme, and if the lookup yields
                        // null, ColorResolver supplies the light one.
                        sView.setImageDrawable(
                            (sView.resources.getDrawable(
                                if (AppContext.isLightTheme(sView.context)) R.drawable.im_chat_sending else R.drawable.im_chat_sending_night
                            ) ?: ColorResolver.getDrawable(R.drawable.im_chat_sending))
                        )
                        ViewUtils.setVisible(sView)
                        sView.startAnimation(AnimationUtils.loadAnimation(sView.context, R.anim.im_chat_sending_anim))
                        sView.setOnClickListener(YearbookClickListener(1))
                    }
                }
                in 11000..11100 -> {
                    stopLoading()
                    ViewUtils.setGone(sView)
                }
                // Shows the spam icon and removes clicks, so a listener set by an earlier failed
                // bind does not remain.
                3 -> {
                    stopLoading()
                    sView.setImageResource(R.drawable.ic_message_spamed)
                    sView.setOnClickListener(null)
                    ViewUtils.setVisible(sView)
                }
                0 -> {
                    stopLoading()
                    ViewUtils.setGone(sView)
                }
                2001 -> {
                    stopLoading()
                    ViewUtils.setGone(sView)
                }
                else -> {
                    // Any status not matched above is treated as a failure. The failure icon is
                    // shown and its click listener gets the position, this holder and the message.
                    AppLogger.debug("ChatSendStatusViewHolder", "error")
                    sView.setImageResource(R.drawable.im_chat_push_failure_ic)
                    stopLoading()
                    ViewUtils.setVisible(sView)
                    sView.setOnClickListener(EmojiOrSendStatusClickListener(pos, this, 0, msgData))
                }
            }
        }

        headerToast?.let { hView ->
            val all = item.items
            // The header starts hidden with 8 dp top and bottom margins, so it stays visible only
            // on the paths below that show it.
            ViewUtils.setGone(hView)
            val marginDp = 8f
            uiutil.ViewUtils.setTopMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics).toInt(), hView)
            uiutil.ViewUtils.setBottomMargin(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, Resources.getSystem().displayMetrics).toInt(), hView)

            // With alwaysShowTime every row shows its own relative time and the grouping below is
            // skipped.
            if (adapter.alwaysShowTime) {
                ViewUtils.setVisible(hView)
                hView.text = all.getOrNull(pos)?.message?.let { RelativeTime.INSTANCE.formatRelativeTime(2, it.creatTime) }
                return@let
            }

            try {
                // The last row shows its relative time here, but the grouping below still runs and
                // may hide it or replace the text with showTime.
                if (pos == all.size - 1) {
                    val msg = all[pos]?.message ?: return@let
                    ViewUtils.setVisible(hView)
                    hView.text = RelativeTime.INSTANCE.formatRelativeTime(2, msg.creatTime)
                }

                // 向后查找与下一条消息时间间隔超过5分钟的消息位置
                var i = pos
                var groupEnd = pos
                // Messages with msgType 0 never close a group. The scan stops at the first later
                // pair more than 300000 ms apart whose earlier message has another type; otherwise
                // it stops at the list end.
                while (i + 1 < all.size) {
                    val a = all[i].message
                    val b = all[i + 1].message
                    if (Math.abs(a.creatTime - b.creatTime) > 300000 && a.msgType != 0) {
                        groupEnd = i
                        break
                    }
                    i++
                    groupEnd = i
                }
                if (i + 1 == all.size) {
                    i = groupEnd
                }
                // Steps back over msgType 0 rows so the group end is a message of another type. If
                // this goes below index 0, the next index lookup throws and the error is only
                // logged.
                while (i >= 0 && all[i].message.msgType == 0) {
                    i--
                }
                val curMsg = all[pos].message
                if (i == pos) {
                    ViewUtils.setVisible(hView)
                    hView.text = curMsg.showTime
                    return@let
                }
                val lastMsg = all[i].message
                var earliest = lastMsg
                // Walks from the group end back to pos, moving earliest to any non-type-0 message
                // more than 5 minutes from it. This is skipped when the step-back has already
                // passed below pos.
                if (pos <= i) {
                    while (true) {
                        val tmp = all[i].message
                        if (Math.abs(earliest.creatTime - tmp.creatTime) > 300000 && tmp.msgType != 0) {
                            earliest = tmp
                        }
                        if (i == pos) {
                            break
                        }
                        i--
                    }
                }
                // Example with no type-0 rows and times of 0, 2 and 10 minutes. For pos 1, the
                // scan stops at the 8-minute gap with i = 1 == pos, so the header shows. For pos
                // 0, i is also 1, earliest is message 1, and the 2-minute gap hides the header.
                if (earliest != curMsg && Math.abs(earliest.creatTime - curMsg.creatTime) <= 300000) {
                    ViewUtils.setGone(hView)
                    return@let
                }
                ViewUtils.setVisible(hView)
                hView.text = curMsg.showTime
            } catch (e: Exception) {
                // On an error the header keeps whatever visibility and text were set before it.
                AppLogger.error("APP", e)
            }
        }

        bottomToast?.let { bView ->
            when (msgData.pushStatus) {
                1001 -> {
                    ViewUtils.setVisible(bView)
                    bView.text = bView.context.getText(R.string.im_cannot_send_message_to_someone)
                }
                in 5000..5999 -> {
                    ViewUtils.setVisible(bView)
                    bView.text = msgData.hintMsg
                }
                in 9000..9999 -> {
                    // Statuses 9000..9999 read hintMsg as a MsgRichHintBean JSON. If parsing
                    // throws, the hint is hidden; an empty content also keeps it hidden.
                    val richHintBean = try {
                        MessagePreview.fromJsonOrNew(MsgRichHintBean::class.java, msgData.hintMsg)
                    } catch (e: Exception) {
                        ViewUtils.setGone(bView)
                        return@let
                    }
                    ViewUtils.setVisibleIf(
                        bView,
                        richHintBean.content.isNotEmpty(),
                        function.Function1<Any?, Any?> { RichHintTextApplier(msgData, richHintBean, this, bView).invoke(it as TextView) }
                    )
                }
                else -> ViewUtils.setGone(bView)
            }
        }
    }

    /**
     * Clears only the animation and the flag; callers set the icon's visibility themselves.
     */
    fun stopLoading() {
        statusView?.clearAnimation()
        loading = false
    }
}
