package com.soltarex.base.uploader

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：上传权限信息
 *
 * */
@Keep
data class UploadPermitModel(
    /** 秘钥id */
    @SerializedName("secret_id")
    val secretId: String = "",
    /** 秘钥 */
    @SerializedName("secret_key")
    val secretKey: String = "",
    /** token */
    @SerializedName("token")
    val token: String = "",
    /** 上传地址 */
    @SerializedName("upload_addr")
    val uploadAddr: String = "",
    /** 上传密钥过期时间 */
    @SerializedName("expire_time")
    val expireTime: Long,
    /** QOS */
    @SerializedName("qos")
    val qos: Double,
    /** 提供者类型 */
    @SerializedName("cloud_type")
    val cloudType: Int,
    /** 云储存容器 */
    @SerializedName("bucket")
    val bucket: String = "",
    /** 地区 */
    @SerializedName("region")
    val region: String = "",
    /** 文件id */
    @SerializedName("file_ids")
    val fileIds: List<String>,
    /** 云储存id */
    @SerializedName("master_cloud_id")
    val masterCloudId: Long,
    /** 上传任务id */
    @SerializedName("upload_id")
    val uploadId: Long,
    /** CDN域名 */
    @SerializedName("cdn_domin")
    val cdnDomain: String = ""
)
