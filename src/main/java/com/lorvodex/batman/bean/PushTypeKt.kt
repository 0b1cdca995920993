/*
 * Turns integer push codes back into PushType and lists a fixed subset of channels.
 */
@file:JvmName("PushTypeKt")

package com.lorvodex.batman.bean

fun typeNumCovertToType(typeNum: Int): PushType {
    // Unlisted codes, such as 6 or negative values, fall back to UNKNOW, the same as 0.
    return when (typeNum) {
        0 -> PushType.UNKNOW
        1 -> PushType.HUAWEI
        3 -> PushType.VIVO
        5 -> PushType.JPUSH
        2 -> PushType.OPPO
        4 -> PushType.XIAOMI
        7 -> PushType.FCM
        8 -> PushType.GETUI
        9 -> PushType.HONOR
        10 -> PushType.MEIZU
        else -> PushType.UNKNOW
    }
}

val pushList:List<PushType> = listOf(
    PushType.HONOR,
    PushType.HUAWEI,
    PushType.MEIZU,
    PushType.VIVO,
    PushType.XIAOMI,
    PushType.OPPO
)
