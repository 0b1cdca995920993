/*
 * Single-method hook returning an Observable of String for business, type, file count and version.
 */
package com.lorvodex.uploader.api

import io.reactivex.Observable

interface TokenDelegate {
    fun configTokenService(
        business: Int,
        type: String,
        fileCount: Int,
        version: Int
    ): Observable<String>
}
