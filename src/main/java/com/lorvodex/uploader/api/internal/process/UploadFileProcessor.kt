/*
 * Declares a public processor type that implements IUploaderProcessor, whose proceed method
 * receives the pre-upload chain.
 */
package com.lorvodex.uploader.api.internal.process

class UploadFileProcessor : IUploaderProcessor {
  override fun proceed(chain: PreUploadProcessChain): Boolean {
    TODO("Not yet implemented")
  }
}
