package feed.detail

import com.soltarex.entitys.SchoolModel
import com.soltarex.feed.detail.FeedDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The detail screen's map observer (FeedDetailActivity starts it in its lifecycle scope): each
 * loaded post asks for the post's school, whose campus outline and zoom FeedDetailAction case 0
 * puts on the map around the post's place.
 */
class FeedDetailObserveCoroutine(
    private val activity: FeedDetailActivity
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.feedDetailViewModel.detailStateFlow.collect { post ->
            if (post == null) return@collect
            val latLng = post.poi.poiLatLng ?: return@collect
            activity.schoolInfoViewModel.querySchoolInfo(
                post.schoolId,
                onSuccess = FeedDetailAction(0, activity, post, latLng) as (SchoolModel?) -> Unit
            )
        }
    }
}
