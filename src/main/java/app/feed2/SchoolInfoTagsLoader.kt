package app.feed2

import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.feed.list.FeedActivity

class SchoolInfoTagsLoader(
    private val activity: FeedActivity,
    private val schoolKeyword: String,
) {
    /**
     * Tags go to the feed view model when present; a null info or empty tag list falls back to
     * loading categories. Errors are ignored, so neither path runs.
     */
    suspend fun load() {
        (activity.schoolInfoViewModel.value as SchoolInfoViewModel)
            .loadSchoolInfo(
                schoolKeyword = schoolKeyword,
                null,
                successBlock = { info ->
                    if (info != null && !(info.schoolTags.isNullOrEmpty())) {
                        activity.feedViewModel.handleSchoolTags(info.schoolTags)
                    } else {
                        activity.feedViewModel.loadCategories()
                    }
                },
                errorBlock = { },
            )
    }
}
