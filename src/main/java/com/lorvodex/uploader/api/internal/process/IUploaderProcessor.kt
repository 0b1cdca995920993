/*
 * Defines one step of the pre-upload chain, where returning false stops the chain.
 */
package com.lorvodex.uploader.api.internal.process

interface IUploaderProcessor {
    fun proceed(chain: PreUploadProcessChain): Boolean
}
