/*
 * Binds the verification section of the message page in one of two modes, chosen by the same
 * config entry that RecommendSectionBinder reads. onCreateViewHolder parses that entry into
 * binder-wide fields, and onBindViewHolder then shows one of two blocks. The first is an activity
 * card that opens activityUrl, with a background loaded through Glide and center-cropped to the
 * card's shape. The second is the guide block, whose verify button runs the add-friend
 * verification check. Because the fields are shared, every holder binds with the config read for
 * the newest holder.
 */
package com.soltarex.chat.messagepage.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.display.ImLog
import com.drakeet.multitype.ItemViewBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.R
import com.soltarex.chat.databinding.MessagePageVerificationItemBinding
import com.soltarex.chat.messagepage.model.VerificationSection
import config3.ConfigHolder
import org.json.JSONObject
import uiutil.ViewUtils

class VerificationSectionBinder : ItemViewBinder<VerificationSection, RecyclerView.ViewHolder>() {
    
    // 校园入口相关配置
    private var campusEntryEnabled = false
    private var emptyEnterBg: String = ""
    private var activityUrl: String = ""
    
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // 解析校园入口配置
        val configJson = ConfigHolder.instance.getValue(
            "campus_2026_cny_enter",
            object : TypeToken<String>() {}.type,
            ""
        )
        
        var activityOnline = false
        var messageEmptyEnter = false
        if (configJson.isNotEmpty()) {
            // A string JSONObject cannot parse is only logged. Both flags then stay false and the
            // guide mode is used, while emptyEnterBg and activityUrl keep earlier values.
            try {
                val json = JSONObject(configJson)
                activityOnline = json.optBoolean("activity_online", false)
                messageEmptyEnter = json.optBoolean("message_empty_enter", false)
                emptyEnterBg = json.optString("message_empty_enter_bg", "")
                json.optString("message_empty_enter_icon", "") // 保留解析但不使用
                activityUrl = json.optString("activity_url", "https://s.cdn.example/classmateRecord")
            } catch (e: Exception) {
                ImLog.debug(TAG, "Failed to parse campus_2026_cny_enter config: ${e.message}")
            }
        }
        
        // 两个条件都满足才开启校园入口
        campusEntryEnabled = activityOnline && messageEmptyEnter
        
        return ViewHolder(MessagePageVerificationItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, section: VerificationSection) {
        holder as ViewHolder
        
        if (campusEntryEnabled) {
            // 校园入口模式：显示活动卡片
            holder.binding.apply {
                // Campus mode sets contentRoot's top margin to 20 and bottom margin to 0; the
                // guide branch leaves these margins as they are.
                ViewUtils.setTopMargin(20, contentRoot)
                ViewUtils.setBottomMargin(0, contentRoot)
                holder.itemView.findViewById<View>(R.id.activity_card_container).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.guideContainer).visibility = View.GONE
                
                // 设置点击事件
                btnShareCardInvite.setOnClickListener {
                    it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activityUrl)))
                }
                // An empty background url uses the bundled recommend_bg drawable. Otherwise the
                // same drawable is the placeholder shown until the image arrives.
                if (emptyEnterBg.isEmpty()) {
                    // 使用默认背景
                    activityCardContainer.setBackgroundResource(R.drawable.recommend_bg)
                } else {
                    // 加载自定义背景图（使用 target 方式支持回调）
                    Glide.with(activityCardContainer)
                        .asBitmap()
                        .load(emptyEnterBg)
                        .placeholder(R.drawable.recommend_bg)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                val bitmap = resource
                                val width = bitmap.width
                                val height = bitmap.height
                                
                                // 按卡片宽高比居中裁剪
                                val desiredRatio = 8f / 5f // CardView 宽高比
                                val imageRatio = width.toFloat() / height.toFloat()
                                
                                // Keeps the centered region with width to height 8:5, so the image
                                // fills the card without stretching. A 1000x500 image (ratio 2.0)
                                // keeps x 100 to 900 at full height. An 800x800 image (ratio 1.0)
                                // keeps y 150 to 650 at full width.
                                val cropRect = if (imageRatio > desiredRatio) {
                                    // 图片更宽，取中间部分宽度
                                    val cropWidth = (height * desiredRatio).toInt()
                                    val left = (width - cropWidth) / 2
                                    Rect(left, 0, left + cropWidth, height)
                                } else {
                                    // 图片更高，取中间部分高度
                                    val cropHeight = (width / desiredRatio).toInt()
                                    val top = (height - cropHeight) / 2
                                    Rect(0, top, width, top + cropHeight)
                                }
                                
                                // 裁剪并设置背景
                                val croppedBitmap = Bitmap.createBitmap(
                                    bitmap,
                                    cropRect.left,
                                    cropRect.top,
                                    cropRect.width(),
                                    cropRect.height()
                                )
                                
                                // The cropped bitmap replaces the placeholder set in
                                // onLoadStarted.
                                activityCardContainer.background =
                                    BitmapDrawable(activityCardContainer.resources, croppedBitmap)
                            }
                            
                            // Glide passes the recommend_bg placeholder given above, so it shows
                            // while loading.
                            override fun onLoadStarted(placeholder: Drawable?) {
                                activityCardContainer.background = placeholder
                            }
                            
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
        } else {
            // Guide mode hides the activity card and shows the verify button only when
            // section.addBtn is true.
            holder.itemView.findViewById<View>(R.id.activity_card_container).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.guideContainer).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.verify).visibility =
                if (section.addBtn) View.VISIBLE else View.GONE
            // A tap runs the verification check with the add-friend type and null for the
            // remaining three arguments.
            holder.itemView.findViewById<View>(R.id.verify).setOnClickListener {
                xy.chat.ui.VerificationController.checkAndDispatchVerificationConditions(
                    xy.chat.ui.VerificationController.CHECK_TYPE_ADD_FRIEND,
                    null, null, null,
                )
            }
        }
    }

    class ViewHolder(
        val binding: MessagePageVerificationItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)
    
    companion object {
        private const val TAG = "VerificationSectionBinder"
    }
}
