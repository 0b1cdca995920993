/*
 * Supplies the daily-feed card: it inflates the card layout into a DailyFeedCardHolder, whose
 * overrides cap the username width and show the school label only when the post has one.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.feed.statement.FeedActionCallback
import com.soltarex.feed.databinding.FeedLayoutCardBinding
import com.soltarex.feed.model.FeedItem

class DailyFeedItemViewBinder(lifecycleOwner: LifecycleOwner, callback: FeedActionCallback) : FeedItemViewBinder(lifecycleOwner, callback) {
    
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedItemViewBinder.FeedCardViewHolder {
        val binding = FeedLayoutCardBinding.inflate(inflater, parent)
        return DailyFeedCardHolder(binding)
    }

    class DailyFeedCardHolder(binding: FeedLayoutCardBinding) : FeedItemViewBinder.FeedCardViewHolder(binding) {

        override fun postMeasureTime(holder: FeedItemViewBinder.FeedCardViewHolder, type: String) {
            binding.root.post {
            }
        }

        override fun bindUserLabel(item: FeedItem) {
            val fData = item.post
            val binding = binding
            // Caps the username at 9 ems wide, so a long name cannot push the school label out.
            binding.tvUsername.maxEms = 9
            val tv = binding.tvUserLabel
            // A null or empty school name hides the label and clears its text, so a recycled
            // holder never shows the previous post's school.
            if (fData.authSchoolName.isNullOrEmpty()) {
                tv.visibility = android.view.View.GONE
                tv.text = ""
            } else {
                tv.visibility = android.view.View.VISIBLE
                tv.text = fData.authSchoolName
            }
        }
    }
}
