package com.lorvodex.spi.service

import com.lorvodex.spi.service.base.SPICallback

import kotlin.reflect.KClass

/**
 * ServiceLoaderKt
 *
 * @Description kotlin 扩展，便于更方便的使用spi
 */

const val DEFAULT_ALIAS = ""

/**
 * 获取服务
 * @param alias 别名
 * @param spiCallback 服务回调
 * @return 服务实例
 */
fun <T : Any> KClass<T>.service(
    alias: String = "",
    spiCallback: SPICallback? = null
): T? {
    // An empty alias equals DEFAULT_ALIAS, which selects the default registration.
    return ServiceLoader.with(this.java)
        .setAlias(alias)
        .setSpiCallback(spiCallback)
        .getService()
}

/**
 * 获取服务
 * @param alias 别名
 * @param spiCallback 服务回调
 * @param serviceInstance 缺省服务，当获取服务失败时，返回缺省服务
 * @return 服务实例
 */
fun <T : Any> KClass<T>.service(
    alias: String = "",
    spiCallback: SPICallback? = null,
    ignoreDefault: Boolean = false,
    serviceInstance: T? = null
): T? {
    // serviceInstance goes through setDefaultIfNull and is returned when the lookup yields no
    // service.
    return ServiceLoader.with(this.java)
        .setAlias(alias)
        .setSpiCallback(spiCallback)
        .ignoreDefault(ignoreDefault)
        .setDefaultIfNull(serviceInstance)
        .getService()
}

/**
 * 删除回调
 * @param service 服务回调
 */
fun <T : Any> KClass<T>.deleteSpiCallback(alias: String = "", service: SPICallback?) {
    ServiceLoader.deleteSpiCallback(this.java, alias, service)
}

/**
 * 注册服务
 * @param instance 服务实例
 * @param alias 别名
 * @param cache 缓存策略
 */
fun <T : Any> KClass<T>.register(
    instance: T,
    alias: String = "",
    cache: Int = 0
) {
    // cache is forwarded unchanged to ServiceLoader.register, with 0 as the default.
    ServiceLoader.register(this.java, instance, alias, cache)
}

/**
 * 解注册服务
 * @param instance 服务实体类
 * @param alias 别名
 */
fun <T : Any> KClass<T>.unregister(
    instance: T? = null,
    alias: String = ""
) {
    // A null instance is forwarded unchanged, and alias picks the registration.
    ServiceLoader.unRegister(this.java, instance, alias)
}
