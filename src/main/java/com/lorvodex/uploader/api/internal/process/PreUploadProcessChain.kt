/*
 * Runs the processors in list order against the shared params and stops at the first one that
 * returns false; an empty list returns true.
 */
package com.lorvodex.uploader.api.internal.process

import com.lorvodex.uploader.api.RobusterParams

class PreUploadProcessChain(private val processors: List<IUploaderProcessor>, private val params: RobusterParams) {

    fun params() = params

    fun proceed(): Boolean {
        var nextResult = true
        processors.forEach {
            nextResult = it.proceed(this)
            if (nextResult.not()) {
                return nextResult
            }
        }
        return nextResult
    }
}
