package pushapi

import com.lorvodex.batman.bean.PushType

/**
 * One phone maker's push channel (a plugin found by alias through the SPI loader): whether this
 * device has it, its start, the token it issued and its control strategy.
 */
interface PushService {
    fun getServiceType(): PushType

    fun initPush()

    fun getPushToken(): String?

    fun unregisterToken()

    fun fetchPushServiceOrNull(): PushService?

    fun newControlStrategies(): Int
}
