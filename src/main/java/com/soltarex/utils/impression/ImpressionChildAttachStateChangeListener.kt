/*
 * Schedules a delayed impression message for each RecyclerView child when it attaches and cancels
 * it when the child detaches. A child therefore reaches the handler only if it stays attached for
 * at least delayMillis. The message code is the adapter position, so scheduling and cancelling
 * must use the same position.
 */
package com.soltarex.utils.impression

import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import impression.ImpressionHandler

class ImpressionChildAttachStateChangeListener<T>(
    val recyclerView: RecyclerView?,
    val delayMillis: Long,
    val handler: ImpressionHandler<T>?
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(child: View) {
        if (recyclerView != null) {
            val position = recyclerView.getChildAdapterPosition(child)
            // Dropping any earlier message for this position first means a quick re-attach
            // restarts the delay instead of queuing a second message.
            handler?.removeMessages(position)
            // For example, with a 500 ms delay, a child at position 4 that detaches after 200 ms
            // has its message removed before it fires.
            val msg = Message.obtain(handler, position)
            msg.what = position
            msg.obj = child
            handler?.sendMessageDelayed(msg, delayMillis)
        }
    }

    override fun onChildViewDetachedFromWindow(child: View) {
        if (recyclerView != null) {
            var position = recyclerView.getChildAdapterPosition(child)
            // After the item has left the adapter, its adapter position can be NO_POSITION, so the
            // layout position is used to find the pending message.
            if (position == RecyclerView.NO_POSITION) {
                position = recyclerView.getChildLayoutPosition(child)
            }
            handler?.removeMessages(position)
        }
    }
}
