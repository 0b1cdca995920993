package app.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * A section row binder of the message page: a subclass makes the holder (createViewHolder), binds
 * its section (bindSection) and may hear when a holder leaves the window (onViewDetached).
 */
abstract class GroupItemBinderHolder<T> : ItemViewBinder<T, RecyclerView.ViewHolder>() {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindSection(holder: RecyclerView.ViewHolder, section: T)

    open fun onViewDetached(holder: RecyclerView.ViewHolder) {}

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(inflater, parent)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        bindSection(holder, item)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        onViewDetached(holder)
    }
}
