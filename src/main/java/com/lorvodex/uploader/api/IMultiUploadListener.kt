package com.lorvodex.uploader.api

/**
 * onPartSuccess reports each finished part by its partNum. onFailed also carries the request_id.
 */
interface IMultiUploadListener {

    // 初始化成功响应
    fun onInitSuccess()

    // 初始化失败响应
    fun onInitFailed(code: String, message: String)

    // 分片上传进度响应
    fun onPartSuccess(partNum: Int, fileId: String)

    // 上传成功响应
    fun onSuccess(result: UploaderResult?)

    // 上传失败响应
    fun onFailed(
        code: Int, // Uploader 错误码
        message: String?, // Uploader 错误描述信息
        request_id: String? // 当前上传的 request_id
    )
}
