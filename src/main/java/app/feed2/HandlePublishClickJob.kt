package app.feed2

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import com.soltarex.feed.list.FeedFragment
import kotlinx.coroutines.CoroutineScope

class HandlePublishClickJob(
    private val fragment: FeedFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // A null verification counts as unverified. Success is checked before pending, and
        // anything else opens the verify entry with false.
        val verification = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
        if (verification != null && verification.hasVerifySuccess()) {
            fragment.onPostButtonClick()
        } else if (verification != null && verification.hasVerifyPending()) {
            fragment.openPostService(true)
        } else {
            fragment.openPostService(false)
        }
    }
}
