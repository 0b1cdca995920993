/*
 * Supplies one FeedFragment page per category to a ViewPager2, with each page keyed by its
 * category id together with the current school id. getItemId and containsItem build the same key,
 * so after schoolId changes, existing pages no longer match any current item.
 */
package com.soltarex.feed.list.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.list.FeedFragment
import com.soltarex.feed.model.Category

class FeedPageAdapter(
    activity: FeedActivity,
    var schoolId: String
) : FragmentStateAdapter(activity) {

    val categories = ArrayList<Category>()
    val activity: FragmentActivity = activity

    fun findFragment(position: Int): Fragment? {
        if (position in categories.indices) {
            // FragmentStateAdapter 以 "f" + itemId 作为 Fragment 的 tag
            val fragmentTag = "f${getItemId(position)}"
            return try {
                activity.supportFragmentManager.findFragmentByTag(fragmentTag)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    override fun containsItem(itemId: Long): Boolean =
        categories.any { "${it.id}_$schoolId".hashCode().toLong() == itemId }

    /**
     * For example, category 3 with school "abc" gives the key string "3_abc", and that string's
     * Int hash widened to Long is the id; positions past the list fall back to the default id.
     */
    override fun getItemId(position: Int): Long {
        return if (position < categories.size) {
            "${categories[position].id}_$schoolId".hashCode().toLong()
        } else {
            super.getItemId(position)
        }
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Each page gets its category id, display name and the adapter's current school id in its
     * argument bundle.
     */
    override fun createFragment(position: Int): Fragment = categories[position].run {
        val fragment = FeedFragment()
        val bundle = Bundle()
        bundle.putInt("category", id)
        bundle.putString("schoolId", this@FeedPageAdapter.schoolId)
        bundle.putString("name", name)
        fragment.arguments = bundle
        fragment
    }
}
