package app.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.account.AccountUtils
import app.receiver.PowerReceiver
import app.receiver.UserPresentReceiver
import batman.config.BatmanAppInfo
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.pushList
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.utils.XYUtilsCenter
import com.therouter.router.Navigator
import pushapi.PushService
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
        // The push start (case 1 of app/webview2/DeferredAction, a shrinker's lambda group that stays
        // out): the first maker's plugin, in pushList order, that this device has.
        PushRegistrar.currentService = pushList.firstNotNullOfOrNull {
            ServiceLoader.with(PushService::class.java).setAlias(it.type).getService()?.fetchPushServiceOrNull()
        }
        PushRegistrar.currentService?.initPush()
        // The same start registers the power and unlock receivers on the application context.
        val app = XYUtilsCenter.getApplication()
        app.registerReceiver(PowerReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
        app.registerReceiver(UserPresentReceiver(), IntentFilter(Intent.ACTION_USER_PRESENT))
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
