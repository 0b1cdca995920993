/*
 * Provides token helpers for the uploader: building storage keys, choosing the network operator
 * label sent with token requests, checking whether a list of tokens is still usable, and removing
 * a stored token. requestLocker is a counter shared through the companion. isRequestingToken only
 * reads it, so a request counts as in flight whenever some caller has raised the counter above 0.
 */
package com.lorvodex.uploader.api.internal

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.uploader.api.RobusterToken
import com.lorvodex.utils.core.NetworkUtils

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import uploaderlog.LoggerHolder
import io.reactivex.Observable

internal class TokenHelperV1 {

    companion object {
        const val MIX_API_VERSION : Int = 3
        const val TAG = "Flow"

        @Volatile
        var requestLocker = AtomicInteger(0)
    }

    private fun getTokenKey(business: Int, type: String) : String{
        // For example, business 5 and type "image" give "key_token_image_5". removeToken deletes
        // the stored value under this key.
        return "key_token_${type}_${business}"
    }

    private fun getTokenTimestamp(type: String): String {
        return "key_req_timestamp_$type"
    }
    /**
     * Passes mixedUpload on as the cross_upload query flag of TokenService.getSecurityToken, and
     * the other arguments go through unchanged.
     */
    private fun requestTokenExp(tokenService: TokenService,
                                operator: String,
                                type: String,
                                business: Int = 0,
                                env : Int = 0,
                                mixedUpload : Boolean = false,
                                isDynamic : Boolean = false,
                                version: Int = 1): Observable<String> {
        return tokenService.getSecurityToken(operator = operator,
                type = type, business = business, env = env,
                mixed = mixedUpload,
                dynamic = isDynamic,
                version = version)
    }

    fun getSimOperator(): String {
        val isWifi = (NetworkUtils.getNetworkInfo()?.type == ConnectivityManager.TYPE_WIFI)
        val permitState = ContextCompat.checkSelfPermission(XYUtilsCenter.getApplication(), Manifest.permission.READ_PHONE_STATE)
        // Wi-Fi is checked first, so the carrier name is read only on a non-Wi-Fi connection with
        // READ_PHONE_STATE granted.
        return when {
            isWifi -> "wifi"
            permitState == PackageManager.PERMISSION_GRANTED -> NetworkUtils.getCarrierName()
            else -> "unknown"
        }
    }

    fun isRequestingToken(): Boolean {
        return requestLocker.get() > 0
    }

    fun removeToken(business: Int, type: String) {
        val tokenKey = getTokenKey(business, type)
        KVImpl.removeString(tokenKey)
        LoggerHolder.logger.i("Uploader-$TAG", "removeToken type=$type")
    }

    /**
     * token 是否有效
     * 1. token 检测是否为空
     * 2. token 是否在有效期
    */
    fun verifyToken(tokenList: List<RobusterToken>?): Boolean {
        if (tokenList.isNullOrEmpty()) {
            return false
        }
        // Expiry times are compared in seconds.
        val curTime = System.currentTimeMillis() / 1000
        var validToken = 0
        tokenList.forEach { token ->
            val tokenExpired = token.getExpiredTime() - TimeUnit.MINUTES.toSeconds(10)
            if (token.checkParams() && curTime <= tokenExpired) {
                validToken += 1
            }
        }
        LoggerHolder.logger.i("Uploader-$TAG", "verifyToken $validToken" + ", ${tokenList.size}")
        // A single failing token makes the whole list invalid.
        return validToken == tokenList.size
    }
}
