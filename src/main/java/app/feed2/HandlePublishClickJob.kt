package app.feed2

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import com.soltarex.feed.list.FeedFragment

class HandlePublishClickJob(
    private val fragment: FeedFragment,
) {
    suspend fun run() {
        // A null verification counts as unverified. Success is checked before pending, and
        // anything else calls onVerifyPending(false).
        val verification = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
        if (verification != null && verification.hasVerifySuccess()) {
            fragment.onVerified()
        } else if (verification != null && verification.hasVerifyPending()) {
            fragment.onVerifyPending(true)
        } else {
            fragment.onVerifyPending(false)
        }
    }
}
