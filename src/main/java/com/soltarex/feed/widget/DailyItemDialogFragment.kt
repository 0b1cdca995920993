/*
 * Shows the list of previous daily issues in a small dialog near a vertical screen position the
 * caller supplies. The host sets issues, selectedDate, anchorY and the callbacks before showing
 * it. onViewCreated builds the adapter from those values, so later changes to issues do not reach
 * an existing view. onStart positions the window each time the dialog starts, and onDismiss
 * forwards to onDismissCallback.
 */
package com.soltarex.feed.widget

import unnamed.CaseDispatcher
import android.content.res.Resources
import android.util.TypedValue
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.codec.AppHelper
import com.soltarex.entitys.daily.DailyPostConfig
import com.soltarex.feed.R
import com.soltarex.feed.list.adapter.FeedDailyPreviousIssuesAdapter

class DailyItemDialogFragment : DialogFragment() {

    var onIssueSelected: ((DailyPostConfig) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var issues = emptyList<DailyPostConfig>()
    var anchorY: Int = INITIAL_POSITION
    var selectedDate = ""
    var issueAdapter: FeedDailyPreviousIssuesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible, and a dim of
        // 0.2 lightens the backdrop.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0.2f)
        return inflater.inflate(R.layout.dialog_feed_daily_filter, container, false)
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val paramsCompat = window.attributes
        // With START and TOP gravity, x and y act as offsets from the top-left corner.
        paramsCompat.gravity = Gravity.START or Gravity.TOP
        // 15dp is converted with the system display metrics; at density 3 this gives 45px.
        paramsCompat.x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
        val offset = AppHelper.getStatusBarHeight()

        // If anchorY is 600 and the status bar is 72px, the window sits at y 528.
        paramsCompat.y = anchorY - offset
        paramsCompat.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190f, Resources.getSystem().displayMetrics).toInt()
        paramsCompat.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = paramsCompat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        issueAdapter = FeedDailyPreviousIssuesAdapter(
            issues,
            CaseDispatcher(this, 14) as (DailyPostConfig) -> Unit
        )
        // An empty date means no issue is preselected.
        if (selectedDate.isNotEmpty()) {
            issueAdapter?.selectByDate(selectedDate)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = issueAdapter
        if (selectedDate.isNotEmpty()) {
            // Bring the currently selected issue into view
            val targetPos = issues.indexOfFirst { it.date == selectedDate }
            if (targetPos != -1) {
                // Posting the scroll lets the RecyclerView lay out its items first.
                recyclerView.post {
                    recyclerView.scrollToPosition(targetPos)
                }
            }
        }
    }

    companion object {
        private const val INITIAL_POSITION = 0
    }
}
