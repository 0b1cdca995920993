/*
 * Shows an image message in a CardView sized by the image's aspect ratio, with an upload progress
 * overlay chosen from pushStatus. The image comes from the local file when the current user sent
 * it, the file exists and media read permission is granted. Otherwise it comes from the remote
 * link with a resize suffix. lastImageUri lets a rebind with the same URI skip resizing and
 * reloading, while the overlays and the click listener are reset on every bind.
 */
package com.soltarex.chat.conversation.adapter.binder

import app.dispatch.PairedTaskFunction0
import android.content.res.Resources
import android.util.TypedValue
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.soltarex.album.api.ui.loading.RoundProgressView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import album.preview.PreviewLauncher
import android.app.Activity
import com.soltarex.album.api.data.Item
import message.ui.MsgItemPresenter
import app.chat.display.ImLog
import im.UserIdChecker
import message.ui.ChatItem
import app.permission.PermissionUtils
import java.io.File
import java.util.Collections

/**
 * 图片消息 ViewHolder。本质上是一个 CardView，里边包含一个 ImageView。
 */
class ChatImageViewHolder(itemView: View) : ChatAssembleViewHolder<ChatItem>(itemView) {
    @JvmField val cardView: CardView = itemView.findViewById(R.id.chatImageCardView)
    private val imageView: XYImageView = itemView.findViewById(R.id.chatContentImageView)
    private val imageLoading: ImageView = itemView.findViewById(R.id.image_loading)
    private val imageFailed: ImageView = itemView.findViewById(R.id.image_failed)

    private val progressContainer: FrameLayout = itemView.findViewById(R.id.uploadProgressContainer)
    private val roundProgressView: RoundProgressView =
        itemView.findViewById(R.id.uploadLoadingView)
    private val uploadingProgressText: TextView = itemView.findViewById(R.id.uploadProgressText)

    /**
     * Empty until the first load. Afterwards it holds the loaded URI's string so later binds can
     * tell whether the source changed.
     */
    private var lastImageUri: String = ""

    override fun getContentViews(): MutableList<CardView> {
        return Collections.singletonList(cardView)
    }

    override fun bindChain(item: ChatItem, position: Int, attachIds: List<Any>) {
        super.bindChain(item, position, attachIds)
        val msgData = item.message
        val image = msgData.imageMsg

        // 处于这些状态时不显示上传进度
        val uploadingStates = arrayOf(1, 0, 3)
        // A pushStatus of 1, 0 or 3 hides all three overlays. Any other value shows the progress
        // ring and text.
        if (uploadingStates.contains(msgData.pushStatus)) {
            ImLog.info("devlog", "pushStatus: ${msgData.pushStatus} id: ${msgData.msgId}")
            imageLoading.visibility = View.GONE
            imageFailed.visibility = View.GONE
            progressContainer.visibility = View.GONE
        } else {

            // Progress is pushStatus minus 11000, floored at 0. For example, 11045 shows 45%, and
            // a status of 2 gives -10998, which is shown as 0%.
            val progress = (msgData.pushStatus - 11000).coerceAtLeast(0)
            progressContainer.visibility = View.VISIBLE
            imageFailed.visibility = View.GONE
            imageLoading.visibility = View.GONE
            roundProgressView.setProgress(progress)
            uploadingProgressText.text = "$progress%"
        }

        val senderId = msgData.senderId
        // From API 33, image reads are governed by READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the checked permission follows the running version.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.hasPermission(XYUtilsCenter.getApplication(), "android.permission.READ_MEDIA_IMAGES")
        } else {
            PermissionUtils.hasPermission(XYUtilsCenter.getApplication(), "android.permission.READ_EXTERNAL_STORAGE")
        }

        // The local file is used only when all three conditions hold. A message from another user
        // always loads the remote link.
        val uri =
            if (UserIdChecker.isCurrentUser(senderId) && File(image.localPath).exists() && hasPermission) {
                Uri.fromFile(File(image.localPath))
            } else {
                Uri.parse("${image.link}&imageView2/2/format/jpg/w/600")
            }
        val width = image.size.width
        val height = image.size.height

        // The listener is rebuilt on each bind so the click acts on the item currently bound, even
        // when the image load below is skipped.
        cardView.setOnClickListener { PairedTaskFunction0(4, item, this).invoke() }
        // Sizing and loading run only when the URI differs from the last one loaded into this
        // holder.
        if (lastImageUri.isEmpty() || lastImageUri != uri.toString()) {
            // A ratio under 0.95 gives a 200x267dp card, over 1.05 gives 200x150dp, and anything
            // else or a missing size gives 200x200dp. The float division matters: 1080x1920 is
            // 0.5625 and gets 200x267dp, whereas integer division would give 0.
            val cardWidthAndHeight = if (width > 0 && height > 0) {
                when {
                    width / height.toFloat() < 0.95f -> Pair(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 267f, Resources.getSystem().displayMetrics).toInt()
                    )

                    width / height.toFloat() > 1.05f -> Pair(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, Resources.getSystem().displayMetrics).toInt()
                    )

                    else -> Pair(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt()
                    )
                }
            } else Pair(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt()
            )
            val cardWidth = cardWidthAndHeight.first
            val cardHeight = cardWidthAndHeight.second

            // The card and the image get the same pixel size so the image fills the card.
            // Reassigning the params makes the view lay out again.
            cardView.layoutParams = cardView.layoutParams.apply {
                this.width = cardWidth
                this.height = cardHeight
            }
            imageView.layoutParams = imageView.layoutParams.apply {
                this.width = cardWidth
                this.height = cardHeight
            }

            imageView.setImageURI(uri)
            // Recorded only after a load, so a bind that skips loading keeps the earlier value.
            lastImageUri = uri.toString()
        }
    }

    companion object {
        const val zeroValue: Int = 0
    }
}
