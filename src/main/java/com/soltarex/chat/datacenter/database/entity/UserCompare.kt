/*
 * Maps a group role string to the sort weight used by User.compareTo.
 */
package com.soltarex.chat.datacenter.database.entity

object UserCompare {
    fun getUserWidgetByRole(role: String): Int {
        return when (role) {
            "master" -> 2
            "normal" -> 1
            else -> -1
        }
    }
}
