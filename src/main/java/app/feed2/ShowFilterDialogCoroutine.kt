package app.feed2

import android.widget.LinearLayout
import app.chat.repo.DailyFeedConfigFlow
import com.soltarex.feed.R
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.widget.DailyItemDialogFragment
import kotlinx.coroutines.flow.catch
import widgets.toast.ToastDispatcher

internal suspend fun DailyFeedListActivity.showFilterDialog() {
    // A failed config load shows the same toast as an empty config list.
    DailyFeedConfigFlow(vm.repository).catch {
        ToastDispatcher.showMessage(getString(R.string.feed_pull_refresh_fail))
    }.collect {
        val configs = it?.dailyPostConfigs
        if (!configs.isNullOrEmpty()) {

            // The arrow turns to 180 degrees over 200 ms when the dialog opens.
            viewHolder()?.binding?.ivArrow?.animate()?.rotation(180f)?.setDuration(200)?.start()

            val fragment = DailyItemDialogFragment().apply {
                selectedDate = vm.schoolId
                issues = configs
                // If issueAdapter is null at this point, the preselection is skipped.
                issueAdapter?.selectByDate(vm.schoolId)
            }
            // Place the dialog right below the filter row
            viewHolder()?.itemView?.findViewById<LinearLayout>(R.id.llFilter)?.run {
                val loc = IntArray(2); getLocationOnScreen(loc)
                // Screen y of the row's bottom edge, e.g. row top 300 + height 120 gives anchorY
                // 420.
                fragment.anchorY = loc[1] + height
            }

            fragment.onDismissCallback = DailyFeedScrollAction(this, 1)
            fragment.onIssueSelected = DailyFeedConfigAction(this, 1)

            fragment.show(supportFragmentManager, "DailyItemDialogFragment")

        }else{
            ToastDispatcher.showMessage(getString(R.string.feed_pull_refresh_fail))
        }
    }
}
