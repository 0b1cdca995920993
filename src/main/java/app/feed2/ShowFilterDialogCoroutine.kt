/*
 * Shows the issue picker dialog under the feed header. Daily post configs are loaded through
 * DailyFeedConfigFlow. A non-empty list opens the dialog below the filter row, while a failure or
 * empty list shows a toast. ShowFilterDialogCoroutine exposes this as a suspend function object.
 */
package app.feed2

import app.chat.repo.DailyFeedConfigFlow
import com.soltarex.feed.R
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.widget.DailyItemDialogFragment
import com.soltarex.entitys.daily.DailyPostConfig
import com.soltarex.entitys.daily.DailyPostConfigModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import widgets.toast.ToastDispatcher

internal suspend fun DailyFeedListActivity.showFilterDialog() {
    // The wrapped flow hands its collector to DailyFeedConfigFlow, whose emissions reach collect
    // below. Any upstream error ends the flow after the toast.
    flow<Any?> { DailyFeedConfigFlow(viewModel.repository)(this) }.catch {
        ToastDispatcher.showMessage(getString(R.string.feed_pull_refresh_fail))
    }.collect {
        // Anything that is not a DailyPostConfigModel, or has null or empty configs, falls to the
        // failure toast.
        val configs = (it as? DailyPostConfigModel)?.dailyPostConfigs
        if (!configs.isNullOrEmpty()) {

            // Rotates the filter arrow 180 degrees over 200 ms. If there is no header holder or
            // binding, the safe calls skip it.
            findHeaderHolder()?.binding?.ivFilterArrow?.animate()?.rotation(180f)?.setDuration(200)?.start()

            val fragment = DailyItemDialogFragment().apply {
                selectedDate = viewModel.schoolId
                issues = configs
                issueAdapter?.selectByDate(viewModel.schoolId)
            }
            // Place the dialog right below the filter row
            findHeaderHolder()?.binding?.filterLayout?.run {
                val loc = IntArray(2); getLocationOnScreen(loc)
                // The anchor is the filter row's on-screen top plus its height: a top of 300 and a
                // height of 120 give 420.
                fragment.anchorY = loc[1] + height
            }

            // The action objects are cast to the function types the fragment expects, so a type
            // mismatch would throw at this line.
            fragment.onDismissCallback = DailyFeedScrollAction(this, 1) as () -> Unit
            // A picked issue loads unless it is the one shown.
            fragment.onIssueSelected = DailyFeedConfigAction(this, 1) as (DailyPostConfig) -> Unit

            fragment.show(supportFragmentManager, "DailyItemDialogFragment")

        }else{
            ToastDispatcher.showMessage(getString(R.string.feed_pull_refresh_fail))
        }
    }
}

/**
 * The issue picker as the coroutine that the header's history click launches
 * ((activity, continuation): DailyFeedLifecycleRunnable, DispatchFunction case 19).
 */
class ShowFilterDialogCoroutine(
    private val activity: DailyFeedListActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the picker runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.showFilterDialog()
}
