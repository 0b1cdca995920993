/*
 * Binds the slots of a material picker list. Each slot shows a thumbnail, a 1-based number and a
 * selection cover. Depending on durations, showCropText and showColorDot, a slot also shows a
 * duration text, a crop label or a colour dot looked up in colorMap by the item's extra. An item
 * with an empty path is an empty slot: it has no delete button, and its duration text shows the
 * entry in durations at the same position. Clicks are wired once per holder in onCreateViewHolder,
 * and a partial update whose first payload is false leaves the row unchanged.
 */
package com.soltarex.album.api.ui

import app.album.ui.ActionClickListener
import app.album.ui.SwitchClickListener
import albumui.TrackDataProvider
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import capa.RoundOutlineProvider
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.lorvodex.utils.core.ResUtil
import com.lorvodex.widgets.XYImageView
import app.upload.SdkHelper
import theme.ColorResolver
import album.thumbnail.MediaThumbnailLoader
import album.thumbnail.SliceColor
import trackevent.TrackEventType
import unnamed.LifecycleLogUtils
import viewtrack.ViewTracker

class SlotMaterialSelectListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val imageLoader by lazy { MediaThumbnailLoader(context) }

    var items: List<Item>? = null

    /**
     * Read by position, in parallel with items. When it is null, no slot shows a duration.
     */
    var durations: List<Double>? = null
    /**
     * The slot whose coverView is marked selected. A change only shows after the old and new slots
     * are rebound.
     */
    var selectedPosition = 0

    var onItemClickListener: ((View, Int) -> Unit)? = null
    var onItemActionListener: ((View, Int) -> Unit)? = null

    var showColorDot = false

    var showCropText = false

    private val shadowColor = ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorBlack_alpha_40)

    /**
     * Keyed by Item.extra; an item whose extra has no entry gets no colour dot.
     */
    val colorMap = LinkedHashMap<String, SliceColor>()

    var lastClickTime = 0L

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        items?.get(position)?.let { item ->
            val radius = LifecycleLogUtils.dipToPixels(1, 8)
            holder.imageContainer?.apply {
                this.outlineProvider = RoundOutlineProvider(radius)
                this.clipToOutline = true
            }
            imageLoader.loadThumbnail(item, holder.imageView)
            val isEmpty = item.path.isEmpty()
            holder.deleteBtn.apply {
                if (isEmpty) {
                    SdkHelper.setGone(this)
                } else {
                    SdkHelper.setVisible(this)
                }
            }
            val d = durations
            val isVideoEmpty = item.path.isNullOrEmpty()

            val cropText = holder.cropText
            val durantionTv = holder.durationTv//时间缩略控件
            // Same test as isEmpty above, so this branch handles the empty slot.
            if (isVideoEmpty){
                if (d == null){//不需要显示出现所有时间
                    SdkHelper.setGone(durantionTv)
                }else{//需要展示时间
                    SdkHelper.setVisible(durantionTv)

                     var timePair = "0.0"
                    try {
                        // Example: 4.56 gives 4.6, with the default locale's decimal sign. When
                        // durations has no entry at this position, the fallback is the String
                        // "0.0", which %.1f rejects; the exception is caught and timePair keeps
                        // "0.0".
                        timePair = String.format("%.1f", d.getOrNull(position) ?: "0.0")
                    }catch (e:Exception){

                    }
                    ResUtil.getString(R.string.capa_video_crop_time_txt, timePair).also {
                        durantionTv.text = it
                    }

                }
                SdkHelper.setGone(cropText)
            }else{
                // A filled slot shows at most one of the two views: the crop label when
                // showCropText is on, otherwise the duration, and neither when durations is null.
                SdkHelper.setVisibleWithCallback(cropText, showCropText&&d!=null, null)
                SdkHelper.setVisibleWithCallback(durantionTv, d != null&&!showCropText, null)

            }

            val isSelected = position == selectedPosition
            holder.coverView.isSelected = isSelected
            // Numbers are 1-based, so position 0 shows 1.
            val index = position + 1
            holder.numberTv.text = "$index"

            if (item.path.isNotEmpty()) {
                durantionTv.setShadowLayer(5.0f, 0.0f, 2.0f, shadowColor)
            }

            //颜色点
            if(showColorDot){
                val colorDot = holder.itemView.findViewById<CardView>(R.id.colorDot)
                // The dot is hidden first so that a recycled row does not keep the previous item's
                // dot.
                SdkHelper.setGone(colorDot)
                val sliceColor = colorMap[item.extra]
                if (sliceColor != null) {
                    colorDot?.setCardBackgroundColor(sliceColor.dotColor)
                    if (colorDot != null) {
                        SdkHelper.setVisible(colorDot)
                    }
                }
            }

        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as ViewHolder
        if (payloads.isNotEmpty()) {
            // Only a first payload that is exactly false skips rebinding. A payload of true, or
            // any non-Boolean payload, falls through to super, which runs the full bind.
            val payloadsBoolean = payloads[0] as? Boolean
            val action = payloadsBoolean != false
            if (action) {
                super.onBindViewHolder(holder, position, payloads)
                return
            } else {
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.capa_material_select_slot_item, parent, false)
        return ViewHolder(view).apply {
            // These listeners are attached once per holder and receive the holder and this adapter
            // rather than an item.
            itemView.setOnClickListener(SwitchClickListener(1,this@SlotMaterialSelectListAdapter,this))
            val listener2 = ActionClickListener(1,this@SlotMaterialSelectListAdapter,this);
            deleteBtn.setOnClickListener(listener2)
            ViewTracker.instance.bind(deleteBtn, TrackEventType.CLICK, 3938, TrackDataProvider(this, 0))
        }
    }

    /**
     * imageView, durationTv, coverView and numberTv are declared non-null, so the slot layout must
     * contain their ids. Only imageContainer is declared nullable and may be missing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageContainer: RelativeLayout? = itemView.findViewById(R.id.imageContainer)
        val imageView: XYImageView = itemView.findViewById(R.id.imageIV)
        val deleteBtn = itemView.findViewById<View>(R.id.deleteBtn)
        val durationTv: TextView = itemView.findViewById(R.id.sectionDur)
        val coverView: View = itemView.findViewById(R.id.coverView)
        val numberTv: TextView = itemView.findViewById(R.id.numberTv)
        val cropText = itemView.findViewById<View>(R.id.cropText)
    }
}
