package com.soltarex.entitys.post

import com.soltarex.entitys.ImageModel

/**
 * IPostRequest 接口
 *
 * 定义了发送或编辑帖子请求的通用行为。
 */
interface IPostRequest {
    /**
     * 获取原始图片列表。
     */
    fun getOriginalImages(): List<ImageModel>? {
        // Types that do not override this report an empty list, never null.
        return emptyList() // Default implementation
    }

    /**
     * 设置上传后的图片列表，并返回一个新的 IPostRequest 实例。
     */
    fun setUploadedImages(newImages: List<ImageModel>): IPostRequest
}
