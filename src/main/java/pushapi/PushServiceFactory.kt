package pushapi

import android.app.Activity
import android.content.Context
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData

/**
 * What the push library asks of the app (PushRegistrar.pushCallback): open the page a tapped push
 * carries, the signed-in account, and a word when the device registration is sent.
 */
interface PushServiceFactory {
    /** A vendor receiver's tap: open the push's link from that context. */
    fun jump(context: Context?, data: BatmanJumpData?)

    /** A landing screen's tap, before the screen routes the link itself. */
    fun jumpToTargetPage(activity: Activity, data: BatmanJumpData?)

    fun onRegisterPush()

    fun getAccountInfo(): BatmanAccountInfo?
}
