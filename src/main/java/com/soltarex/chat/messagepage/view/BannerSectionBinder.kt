package com.soltarex.chat.messagepage.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.chat.R
import com.soltarex.chat.messagepage.model.BannerSection
import deeplink.router.DeepLinkNavigator
import java.util.ServiceLoader

/**
 * Binds the message page's activity banner (BannerSection, the first row when the server sends a
 * chat banner): its image, title and description; a tap opens the banner's deep link through the
 * first DeepLinkNavigator.
 */
class BannerSectionBinder : ItemViewBinder<BannerSection, BannerSectionBinder.VH>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.banner_img)
        val title: TextView = view.findViewById(R.id.title)
        val desc: TextView = view.findViewById(R.id.desc)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.banner_section_item, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: BannerSection) {
        holder.title.text = item.title
        holder.desc.text = item.desc
        Glide.with(holder.image.context).load(item.imgUrl).into(holder.image)
        holder.itemView.setOnClickListener { view ->
            if (item.deeplink.isNotEmpty()) {
                ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink(item.deeplink, view.context)
            }
        }
    }
}
