package xy.chat.ui

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import app.router.UrlRouter
import com.lorvodex.utils.XYUtilsCenter
import deeplink.router.DeepLinkNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ServiceLoader

/**
 * Checks that the user may do what a chat page offers (add a friend) and hands on: a user whose
 * school verification has not succeeded goes to the verification guide, others to the action.
 */
object VerificationController {
    const val CHECK_TYPE_ADD_FRIEND = 1

    @JvmStatic
    fun checkAndDispatchVerificationConditions(checkType: Int, source: String?, schoolId: String?, onPassed: (() -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            val context = XYUtilsCenter.getCurrentContext()
            val info = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
            if (info == null || !info.hasVerifySuccess()) {
                ServiceLoader.load(UrlRouter::class.java).firstOrNull()
                    ?.route(context, source ?: "message_list", schoolId ?: AccountUtils.getSchoolInfo()?.schoolId ?: "", false)
            } else if (onPassed != null) {
                onPassed()
            } else if (checkType == CHECK_TYPE_ADD_FRIEND) {
                ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink("campusx://rn/c-add-friend/friends", context)
            }
        }
    }
}
