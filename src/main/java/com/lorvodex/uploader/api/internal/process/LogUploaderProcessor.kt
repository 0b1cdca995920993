/*
 * Base for processors that wraps each step in a start log line and a finish log line. The finish
 * line records the elapsed milliseconds and the result. Subclasses put the real work in
 * proceedInner and label themselves by overriding name.
 */
package com.lorvodex.uploader.api.internal.process

import app.upload.SdkHelper

internal abstract class LogUploaderProcessor : IUploaderProcessor {

    open fun name() = "default"

    override fun proceed(chain: PreUploadProcessChain): Boolean {
        val nowTime = System.currentTimeMillis()
        SdkHelper.logger.i("Uploader-IUploaderProcessor", "start processor name: ${name()} file path ${chain.params().filePath}")
        val result = proceedInner(chain)
        SdkHelper.logger.i("Uploader-IUploaderProcessor", "processor name : ${name()} executed, and cost time ${System.currentTimeMillis() - nowTime} ms, result ${result}")
        return result
    }

    abstract fun proceedInner(chain: PreUploadProcessChain): Boolean
}
