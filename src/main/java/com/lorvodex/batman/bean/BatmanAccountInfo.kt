/*
 * Holds a user id and a login flag; getAccountInfo fetches the current value from PushRegistrar's
 * callback and may return null.
 */
package com.lorvodex.batman.bean

import app.push.PushRegistrar

data class BatmanAccountInfo(var userId:String = "43y55566",var isLogin:Boolean = false) {


    companion object {
        fun getAccountInfo(): BatmanAccountInfo? {
            return PushRegistrar.pushCallback.getAccountInfo()
        }
    }

}
