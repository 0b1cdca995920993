package groupchat

import android.view.View
import app.account.AccountUtils
import verify.SchoolVerifyService
import java.util.ServiceLoader

/**
 * The group chat's unverified banner once the user's school verification is pending: a tap opens
 * the school verification page in its pending state (the group chat's verification source,
 * campus_chat). Without a school, a school id or a registered SchoolVerifyService, nothing opens.
 */
class VerifyPendingClickListener(val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val schoolId = AccountUtils.getSchoolInfo()?.schoolId ?: return
        ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
            ?.openVerifyPage(v.context, "campus_chat", schoolId, true)
    }
}
