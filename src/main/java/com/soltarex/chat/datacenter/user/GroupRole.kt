/*
 * String role values stored in User.groupRole, plus the mapping from server role codes: 1 is
 * master, 2 normal and 3 admin. Any other code, including the default 0, becomes invalid.
 */
package com.soltarex.chat.datacenter.user

class GroupRole {
    companion object {
        const val MASTER = "master"
        const val ADMIN = "admin"
        const val NORMAL = "normal"
        const val INVALID = "invalid"

        fun isMaster(role: String): Boolean {
            return role == MASTER
        }

        fun isInvalid(role: String): Boolean {
            return role == INVALID
        }

        fun convertRole(role: Int): String {
            return when (role) {
                1 -> MASTER
                2 -> NORMAL
                3 -> ADMIN
                else -> INVALID
            }
        }
    }
}
