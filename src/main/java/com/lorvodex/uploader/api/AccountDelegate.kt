package com.lorvodex.uploader.api

/** The app's account as the upload SDK asks it (RobusterConfiguration holds one). */
interface AccountDelegate {

    fun isLogin(): Boolean
}
