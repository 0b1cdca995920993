package app.push

import android.app.Activity
import android.content.Context
import app.account.AccountUtils
import batman.config.BatmanAppInfo
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.utils.XYUtilsCenter
import com.therouter.router.Navigator
import pushapi.PushServiceFactory
import registry.ServiceRegistration

/**
 * The app's side of the push library. Run at start (a ServiceRegistration), it hands the library
 * the application and becomes PushRegistrar.pushCallback: a tapped push opens its link through the
 * router, and the account is the signed-in user.
 */
class AppPushCallback : PushServiceFactory, ServiceRegistration {

    override fun initialize() {
        BatmanAppInfo.application = XYUtilsCenter.getApplication()
        PushRegistrar.pushCallback = this
    }

    override fun jump(context: Context?, data: BatmanJumpData?) {
        val link = data?.jumplink
        if (link.isNullOrEmpty()) return
        Navigator(link).navigation(context)
    }

    override fun jumpToTargetPage(activity: Activity, data: BatmanJumpData?) {
        BatmanLog.logInfo("jumpToTargetPage from ${activity.javaClass.simpleName}: $data")
    }

    override fun onRegisterPush() {
        BatmanLog.logInfo("onRegisterPush")
    }

    override fun getAccountInfo(): BatmanAccountInfo =
        BatmanAccountInfo(AccountUtils.getUserId() ?: "", AccountUtils.isLoggedIn())
}
