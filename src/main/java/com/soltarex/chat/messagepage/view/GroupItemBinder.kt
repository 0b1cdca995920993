package com.soltarex.chat.messagepage.view

import app.album.ui.ActionClickListener
import app.album.ui.SwitchClickListener
import android.content.res.Resources
import android.util.TypedValue
import com.therouter.router.Navigator
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.ui.ClickListener
import app.chat.ui.GroupMessageUpdater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ItemGroupMsgBinding
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.model.ChatCommandBean
import com.soltarex.chat.datacenter.model.forEach
import com.soltarex.chat.utils.IMSwipeMenuLayout
import app.chat3.ChatUtils
import app.chat.display.MessagePreview
import app.chat.display.RelativeTime
import app.chat.display.RichParserHolder
import app.core.helpers.CommonHelper
import kotlin.math.max
import kotlin.math.min
import com.drakeet.multitype.ItemViewBinder
import app.upload.SdkHelper
import theme.ColorResolver

/**
 * Binds a GroupChat row inside a swipe layout that has top, mute and remove buttons. Every bind
 * rewrites each view state it touches, because RecyclerView reuses holders across chats.
 */
class GroupItemBinder : ItemViewBinder<GroupChat, RecyclerView.ViewHolder>() {

    inner class VH(val binding: ItemGroupMsgBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_group_msg, parent, false)
        // Each required child is looked up in turn; the last ID tried names the missing one
        var id = R.id.btnMute
        val btnMute = ViewBindings.findChildViewById<ImageButton>(view, id)
        if (btnMute != null) {
            id = R.id.btnRemove
            val btnRemove = ViewBindings.findChildViewById<ImageButton>(view, id)
            if (btnRemove != null) {
                id = R.id.btnTop
                val btnTop = ViewBindings.findChildViewById<ImageButton>(view, id)
                if (btnTop != null) {
                    id = R.id.container
                    val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (container != null) {
                        id = R.id.fl_unread
                        val flUnread = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (flUnread != null) {
                            id = R.id.frontChain
                            val frontChain = ViewBindings.findChildViewById<TextView>(view, id)
                            if (frontChain != null) {
                                id = R.id.iv_avatar
                                val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (ivAvatar != null) {
                                    id = R.id.iv_mute
                                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                        id = R.id.ll_messages
                                        val llMessages = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                        if (llMessages != null) {
                                            // The inflated root must be an IMSwipeMenuLayout. Any
                                            // other root fails with ClassCastException, not the
                                            // NullPointerException below.
                                            val swipeMenuLayout = view as IMSwipeMenuLayout
                                            id = R.id.tv_nickname
                                            val tvNickname = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvNickname != null) {
                                                id = R.id.tv_time
                                                val tvTime = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (tvTime != null) {
                                                    id = R.id.tv_unread_count
                                                    val tvUnreadCount =
                                                        ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (tvUnreadCount != null) {
                                                        id = R.id.unread_first
                                                        val unreadFirst =
                                                            ViewBindings.findChildViewById<TextView>(view, id)
                                                        if (unreadFirst != null) {
                                                            id = R.id.unread_last
                                                            val unreadLast =
                                                                ViewBindings.findChildViewById<TextView>(view, id)
                                                            if (unreadLast != null) {
                                                                id = R.id.unread_middle
                                                                val unreadMiddle =
                                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (unreadMiddle != null) {
                                                                    id = R.id.view_dot
                                                                    val viewDot =
                                                                        ViewBindings.findChildViewById<View>(view, id)
                                                                    if (viewDot != null) {
                                                                        val binding = ItemGroupMsgBinding(
                                                                            swipeMenuLayout,
                                                                            btnMute, btnRemove, btnTop, container,
                                                                            flUnread, frontChain, ivAvatar, llMessages,
                                                                            swipeMenuLayout,
                                                                            tvNickname, tvTime, tvUnreadCount,
                                                                            unreadFirst, unreadLast, unreadMiddle,
                                                                            viewDot
                                                                        )
                                                                        return VH(binding)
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
                    }
                }
            }
        }
        /**
         * Reached only when a lookup failed. The id still holds the view that was missing.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: GroupChat) {
        val vh = holder as VH
        data as GroupChat
        // Each setter sets both branches of its state. A recycled row therefore shows nothing left
        // over from the previous chat.
        setGroupTitle(vh, data)
        setGroupTime(vh, data)
        setGroupAvatar(vh, data)
        setGroupBackground(vh, data)
        setGroupMute(vh, data)
        setUnreadCount(vh, data)
        setMessage(vh, data)
        setButtons(vh, data)

    }

    private fun setGroupTitle(vh: VH, data: GroupChat) {
        // The name is ellipsized together with the member count (userNum) and the mute flag.
        vh.binding.tvNickname.text =
            CommonHelper.ellipsizeWithCount(
                vh.binding.tvNickname,
                data.groupName,
                data.userNum.toInt(),
                data.isMute,
                null
            )
    }

    private fun setGroupTime(vh: VH, data: GroupChat) {
        // A draft newer than the last activity moves the shown time forward. For example,
        // lastActivatedAt 1000 and draftTime 1500 show 1500.
        vh.binding.tvTime.text =
            RelativeTime.INSTANCE.formatRelativeTime(
                1,
                max(data.lastActivatedAt, data.draftTime)
            )
    }

    private fun setButtons(vh: VH, data: GroupChat) {
        // Listeners are replaced on every bind so they capture this chat and holder, not a
        // previously bound one.
        vh.binding.btnTop.setOnClickListener(SwitchClickListener(5, vh, data))

        vh.binding.btnMute.setOnClickListener(ActionClickListener(4, data, vh))

        vh.binding.btnRemove.setOnClickListener(ClickListener(0, this, vh, data))

        vh.binding.container.setOnClickListener {
            // The click is tracked before navigation; unread is cleared after the route opens.
            val tracker = TrackerFactory.getTracker()
            synchronized(tracker) {
                val trackEvent = TrackEvent()
                trackEvent.source = TrackEvent.TrackSource.NATIVE
                trackEvent.pointId = 85435
                trackEvent.elementName = "chat_cell"
                trackEvent.action = TrackLite.TrackAction.CLICK
                trackEvent.params = HashMap<String, Any>()
                tracker.track(trackEvent)
            }
            val builder = Navigator("campusx://group")
            builder.extras.putString("groupId", data.groupId)
            builder.navigation(vh.binding.root.context)
            ImDataCenter.INSTANCE.groupData.clearUnreadGroupChat(data.groupId)
        }

        // 更新按钮状态（置顶/免打扰）
        vh.binding.btnTop.setImageDrawable(
            vh.binding.btnTop.resources.getDrawable(
                if (data.isTop) R.drawable.ic_message_item_top
                else R.drawable.im_message_item_un_top
            )
        )
        vh.binding.btnMute.setImageDrawable(
            vh.binding.btnMute.resources.getDrawable(
                if (data.isMute) R.drawable.ic_message_item_mute
                else R.drawable.ic_message_item_un_mute
            )
        )
    }

    private fun setMessage(vh: VH, data: GroupChat) {
        // With unread messages, the row lists recent messages and hides the single-line preview.
        // Otherwise it shows only the preview.
        if (data.unreadCount > 0) {
            SdkHelper.setVisible(vh.binding.llMessages)
            SdkHelper.setGone(vh.binding.frontChain)
            // Middle and last lines are hidden first, so lines from a previously bound chat don't
            // linger. The updater then fills in what this chat needs.
            SdkHelper.setGone(vh.binding.unreadMiddle)
            SdkHelper.setGone(vh.binding.unreadLast)
            data.lastMessages.forEach(
                GroupMessageUpdater(vh.binding, this, data, kotlin.jvm.internal.Ref.IntRef()) as (Int, String) -> Unit
            )
        } else {
            SdkHelper.setGone(vh.binding.llMessages)
            SdkHelper.setVisible(vh.binding.frontChain)
            val spannableStringBuilder =
                if (data.lastMsgContentSpannableString != null) {
                    // Once cached, the parsed text is reused on later binds whatever
                    // lastMsgContent now holds.
                    data.lastMsgContentSpannableString!!
                } else {
                    RichParserHolder.getRichParser().parseRichText(
                        vh.binding.root.context,
                        data.lastMsgContent, true
                    ).also { data.lastMsgContentSpannableString = it }
                }
            // A leading marker flags a message that is still sending or failed to send
            val statusMarker = when {
                data.lastMsgContent.startsWith("\u203bR1\u203b", false) -> "\u203bR1\u203b"
                data.lastMsgContent.startsWith("\u203bR2\u203b", false) -> "\u203bR2\u203b"
                else -> null
            }
            if (statusMarker != null) {
                val statusDrawable: Drawable? = when (statusMarker) {
                    "\u203bR1\u203b" -> ColorResolver.getDrawable(R.drawable.im_chat_status_sending)
                    "\u203bR2\u203b" -> ColorResolver.getDrawable(R.drawable.im_chat_status_failed)
                    else -> null
                }
                if (statusDrawable != null) {
                    // An ImageSpan draws at its drawable's bounds. Without setBounds the icon
                    // would have zero size.
                    statusDrawable.setBounds(
                        0,
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
                    )
                    // 2: centre-aligned image span
                    spannableStringBuilder.setSpan(
                        ImageSpan(statusDrawable, 2),
                        0,
                        min(statusMarker.length, spannableStringBuilder.toString().length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            vh.binding.frontChain.text = spannableStringBuilder
        }
    }

    private fun setUnreadCount(vh: VH, data: GroupChat) {
        if (data.unreadCount > 0) {
            vh.binding.flUnread.visibility = View.VISIBLE
            // Muted chats show only a dot instead of the number.
            if (data.isMute) {
                vh.binding.tvUnreadCount.visibility = View.GONE
                vh.binding.viewDot.visibility = View.VISIBLE
            } else {
                vh.binding.viewDot.visibility = View.GONE
                vh.binding.tvUnreadCount.visibility = View.VISIBLE
                vh.binding.tvUnreadCount.background =
                    ContextCompat.getDrawable(
                        vh.binding.root.context,
                        R.drawable.bg_unread_count_circle
                    )
                // Counts are capped for display: 99 shows "99", 100 shows "99+".
                vh.binding.tvUnreadCount.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
            }
        } else {
            // Zero or a negative count hides the badge, count and dot together.
            vh.binding.flUnread.visibility = View.GONE
            vh.binding.tvUnreadCount.visibility = View.GONE
            vh.binding.viewDot.visibility = View.GONE
        }
    }

    private fun setGroupMute(vh: VH, data: GroupChat) {
        val mute = when {
            data.isMute -> {
                vh.binding.root.resources.getDrawable(R.drawable.ic_meaasge_small_mute)
                    .apply {
                        // setCompoundDrawables uses the drawable's own bounds, so they must be set
                        // here. The size is 16 in unit 1 of DimensionUtils.
                        setBounds(
                            0,
                            0,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
                        )
                    }
            }

            else -> null
        }
        // A null end drawable clears the mute icon a recycled row may still carry.
        vh.binding.tvNickname.setCompoundDrawables(null, null, mute, null)
    }

    private fun setGroupBackground(vh: VH, data: GroupChat) {
        val backgroundColor = data.isTop.let { top ->
            when {
                top -> ColorResolver.getColor(R.color.fa_white)
                else -> ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorTransparent)
            }
        }
        // Top chats get fa_white and others transparent. Both are set so a reused row doesn't keep
        // the top colour.
        vh.binding.root.setBackgroundColor(backgroundColor)
    }

    private fun setGroupAvatar(vh: VH, data: GroupChat) {
        Glide.with(vh.binding.ivAvatar.context)
            .load(data.groupImage)
            .placeholder(R.drawable.ic_default_avatar)
            .into(vh.binding.ivAvatar)
    }

    companion object {

        @JvmStatic
        fun buildMessagePreview(
            chatId: String,
            msgId: String,
            binding: ItemGroupMsgBinding
        ): Pair<SpannableStringBuilder, Int> {
            val msg = ImDataCenter.INSTANCE.messageData.getMessageByMsgId(chatId, msgId)
            var frontChain = ""
            if (msg != null) {
                // Gson returns null for a null or empty command string, which yields flag 0.
                // Malformed JSON throws instead.
                val commandBean = Gson().fromJson(
                    msg.command,
                    ChatCommandBean::class.java
                )
                val atType = if (commandBean != null) ChatUtils.getCommandFlags(commandBean) else 0
                // Prefix for mentions, announcements and join requests
                when (atType) {
                    1 -> {
                        frontChain = binding.root.context.getString(R.string.im_group_chat_at_hint)
                    }

                    2 -> {
                        frontChain = binding.root.context.getString(R.string.im_group_chat_at_all_hint)
                    }

                    4 -> {
                        frontChain = binding.root.context.getString(R.string.im_group_chat_announcement_text)
                    }

                    8 -> {
                        frontChain = binding.root.context.getString(R.string.im_group_chat_apply_hint)
                    }
                }
                val spannableStringBuilder = SpannableStringBuilder()
                if (frontChain.isNotEmpty()) {
                    val string = SpannableString(frontChain)
                    val boldStyleSpan = StyleSpan(Typeface.BOLD)
                    string.setSpan(
                        boldStyleSpan, 0, frontChain.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val colorParse =
                        RichParserHolder.themeColor(R.color.reds_Title, R.color.reds_Title)
                    val foregroundColorSpan = ForegroundColorSpan(colorParse)
                    // The bold prefix is followed by one space before the parsed message text.
                    spannableStringBuilder.append(string).append(SpannableString(" "))
                }
                spannableStringBuilder.append(
                    RichParserHolder.getRichParser().parseRichText(
                        binding.root.context,
                        MessagePreview.toFrontChain(msg).frontChainText, true
                    )
                )
                return Pair(spannableStringBuilder, atType)
            } else {
                return Pair(SpannableStringBuilder(""), 0)
            }

        }
    }
}
