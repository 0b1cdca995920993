package com.soltarex.entitys.post

/**
 * ComponentKey 枚举
 *
 * 定义了各种消息组件的键值
 */
enum class ComponentKey(val value: String) {
    /** 地点信息 */
    LOCATION("location"),

    /** 群组信息 */
    GROUP("group"),

    /** 时间信息 */
    TIME("time"),

    /** 人数限制 */
    PEOPLE("people"),

    /** 费用信息 */
    FEE("fee"),

    /** 未知类型 */
    UNKNOWN("unknown")
}
