/*
 * Queries school info for the current school id. On success, it writes the school's name and logo
 * into the feed header on the UI thread. Errors are ignored.
 */
package app.feed2

import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.feed.list.FeedActivity

class QuerySchoolInfoJob(
    private val activity: FeedActivity,
) {
    suspend fun run() {
        (activity.schoolInfoViewModel.value as SchoolInfoViewModel)
            .querySchoolInfo(
                activity.feedViewModel.currentSchoolId,
                onSuccess = {
                    activity.runOnUiThread(Runnable {
                        val info = it
                        // A null info or schoolInfo passes null to both views.
                        activity.binding!!.feedHeadTitleTv.text = info?.schoolInfo?.schoolName
                        activity.binding!!.feedHeadLogoIv.setImageURI(info?.schoolInfo?.logoUrl)
                    })
                },
                onError = { _, _ -> },
            )
    }
}
