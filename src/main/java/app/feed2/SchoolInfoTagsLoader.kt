package app.feed2

import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.entitys.RecommendSchoolListModel
import com.soltarex.feed.list.FeedActivity
import kotlinx.coroutines.CoroutineScope
import unnamed.CaseDispatcher

/**
 * The campus picker's load (the selector click, LambdaDispatcher2 case 13, and a FeedEvent,
 * FeedResultHandler case 1): the schools recommended beside the given one; the answer opens the
 * picker (CaseDispatcher case 10). Errors are ignored, so no picker opens.
 */
class SchoolInfoTagsLoader(
    private val activity: FeedActivity,
    private val schoolKeyword: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        (activity.schoolInfoViewModel.value as SchoolInfoViewModel)
            .loadSchoolInfo(
            schoolKeyword,
            null,
            CaseDispatcher(activity, 10) as (RecommendSchoolListModel?) -> Unit,
            null,
        )
    }

}
