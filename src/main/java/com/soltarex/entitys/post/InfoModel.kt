/*
 * Holds a post's group, people limit, fee and time, and turns them into the string map sent as a
 * post's components, leaving out unset fields. The getters map null to an empty string so callers
 * can filter on emptiness, and only time can change after construction.
 */
package com.soltarex.entitys.post

import com.soltarex.entitys.chat.GroupInfo

/**
 * InfoModel 类
 *
 * 用于存储帖子信息，包括组信息、人数限制、费用和时间。
 */
data class InfoModel(
    /**
     * 群聊信息
     */
    private val groupInfo: GroupInfo? = null,

    /**
     * 人数限制
     */
    private val peopleNumber: Int = UNSET_PEOPLE,

    /**
     * 费用信息
     */
    private val cost: String? = "",

    /**
     * 时间信息
     */
    private var time: String? = ""
) {
    companion object {
        /**
         * A negative people count means unset, while 0 means no limit.
         */
        const val UNSET_PEOPLE: Int = -1
    }

    /**
     * 获取费用信息
     *
     * @return 费用信息
     */
    fun getCost(): String {
        return if (cost.isNullOrEmpty()) "" else cost!!
    }

    /**
     * 获取群聊信息
     *
     * @return 群聊信息
     */
    fun getGroupInfo(): GroupInfo? {
        return groupInfo
    }

    /**
     * 获取人数限制字符串
     *
     * @return 人数限制字符串
     */
    fun getPeopleNumber(): String {
        // For example, 5 gives "5人", 0 gives "不限" and -1 gives an empty string.
        return when {
            peopleNumber < 0 -> "" // Unset, return empty to allow filtering
            peopleNumber == 0 -> "不限"
            else -> peopleNumber.toString() + "人"
        }
    }

    /**
     * 获取人数限制整数
     *
     * @return 人数限制整数
     */
    fun getPeopleNumberInt(): Int {
        return peopleNumber
    }

    /**
     * 获取时间信息
     *
     * @return 时间信息
     */
    fun getTime(): String {
        return if (time.isNullOrEmpty()) "" else time!!
    }

    /**
     * 设置时间信息
     *
     * @param time 时间信息
     */
    fun setTime(time: String?) {
        this.time = time
    }

    /**
     * 将组件信息转换为Map
     *
     * @return 组件信息Map
     */
    fun toComponentMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        groupInfo?.let {
            if (!it.groupId.isEmpty()) {
                // The group uses the literal key "group_id", not a ComponentKey value, and is
                // added only when its id is non-empty.
                map["group_id"] = it.groupId
            }
        }

        // Reuses the display string, so the map holds "不限" or "5人" rather than the raw number, and
        // an unset count is skipped.
        val peopleNum = getPeopleNumber()
        if (!peopleNum.isEmpty()) {
            map[ComponentKey.PEOPLE.value] = peopleNum
        }
        if (!cost.isNullOrEmpty()) {
            map[ComponentKey.FEE.value] = cost!!
        }
        if (!time.isNullOrEmpty()) {
            map[ComponentKey.TIME.value] = time!!
        }
        return map
    }
}
