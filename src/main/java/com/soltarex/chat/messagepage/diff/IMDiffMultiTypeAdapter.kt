/*
 * Adapter whose visible items come from a lazily created DiffAdapterHelper, not from its own
 * backing field. Reading items returns the helper's currentList. Writing items bumps the helper's
 * version, then clears or fills the list at once, or hands old list, new list and that version to
 * a background diff task.
 */
package com.soltarex.chat.messagepage.diff

import app.chat.ui.ChatItemDiffCallback
import com.drakeet.multitype.MultiTypeAdapter
import diff.DiffAdapterHelper
import chat.message.tasks.DiffCalcTask
import java.util.Collections
import task.LambdaRunnableTask
import tasks.ThreadManager

class IMDiffMultiTypeAdapter(itemCallback: ChatItemDiffCallback) : MultiTypeAdapter() {
    private val lazyDiffer: Lazy<DiffAdapterHelper> = lazy { DiffAdapterHelper(this, itemCallback) }

    override var items: List<Any> = emptyList()
        /**
         * 通过该属性，获取存储到adapter中的items集合
         */
        @Suppress("UNCHECKED_CAST")
        get() = lazyDiffer.value.currentList as List<Any>

        /**
         * 如果检测到数据为new的数据，则异步计算diff，如果是old，则直接赋值
         * @param items new的数据
         */
        set(items) {
            val differ = this.lazyDiffer.value
            val runGeneration = ++differ.version //版本号，异步操作时候通过版本号过滤过期的请求
            // The same list instance skips all work, but the version bump above still outdates any
            // diff already queued.
            if (items !== differ.list) {
                val adapter = differ.adapter
                // Clearing is synchronous: 5 old rows give notifyItemRangeRemoved(0, 5), and an
                // already empty list gives a count of 0.
                if (items.isEmpty()) {
                    val oldSize = differ.list.size
                    differ.list = emptyList()
                    differ.currentList = differ.list
                    adapter.notifyItemRangeRemoved(0, oldSize)
                } else if (differ.list.isEmpty()) {
                    // The first data is shown at once, wrapped read-only, with every row reported
                    // as inserted.
                    differ.list = items
                    differ.currentList = Collections.unmodifiableList(items)
                    adapter.notifyItemRangeInserted(0, items.size)
                } else {
                    // Here list and currentList keep the old data until the task finishes, so the
                    // getter still returns the old items meanwhile.
                    val newData = items //数据列表
                    val oldData = differ.list
                    //执行异步Diff
                    ThreadManager.executeBg(
                        LambdaRunnableTask(DiffCalcTask(newData, oldData, differ, runGeneration), "IMAsyncListDiffer")
                    )
                }
            }

            field = items
        }
}
