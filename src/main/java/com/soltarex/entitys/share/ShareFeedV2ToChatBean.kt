/*
 * Bundles the data describing a shared post (identifiers, text, image, creator, location, voice
 * and font details) as a Parcelable so it can travel between components. writeToParcel flattens
 * the fields into a Parcel in a fixed sequence, and Creator.createFromParcel reads them back in
 * that same sequence. The nested ImageSize and the optional TextFontResponseModel are handled by
 * their own Parcelable code. Small predicates classify the post by its postType and imageType
 * codes.
 */
package com.soltarex.entitys.share

import android.os.Parcel
import android.os.Parcelable
import com.soltarex.entitys.TextFontResponseModel

/**
 * 分享帖子时传递的参数
 */
data class ShareFeedV2ToChatBean(
    var postId: String = "", // 帖子ID
    var postType: Int = 0,
    var postCategory: Long = 0,
    var createTime: Long = 0,
    var content: String = "",
    var imageUrl: String = "",
    var creatorAvatar: String = "",
    var creatorId: String = "",
    var creatorName: String = "",
    var poiId: String = "",
    var poiName: String = "",
    var imageSize: ImageSize,
    var color: String = "",
    var imageType: Int = -1,
    var voiceFileId: String = "",
    var duration: Int = 0, // 时长
    var asrText: String = "",
    var textFont: TextFontResponseModel?=null, // 字体
    var wavePrint: String = "", // 音频波形图
    var link: String = "", // 来源链接
    var currentPositionMs: Int = 0, // 当前播放进度
) : Parcelable {
    // 定义 CREATOR
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareFeedV2ToChatBean> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.postId)
        dest.writeInt(this.postType)
        dest.writeLong(this.postCategory)
        dest.writeLong(this.createTime)
        dest.writeString(this.content)
        dest.writeString(this.imageUrl)
        dest.writeString(this.creatorAvatar)
        dest.writeString(this.creatorId)
        dest.writeString(this.creatorName)
        dest.writeString(this.poiId)
        dest.writeString(this.poiName)
        // ImageSize writes its two ints with no presence marker, so imageSize must be non-null and
        // the reader must call ImageSize.CREATOR at this same position.
        this.imageSize.writeToParcel(dest, flags) // 递归写入 ImageSize
        dest.writeString(this.color)
        dest.writeInt(this.imageType)
        dest.writeString(this.voiceFileId)
        dest.writeInt(this.duration)
        dest.writeString(this.asrText)
        // TextFont 是可空的嵌套对象
        if (this.textFont == null) {
            // A leading int flags whether a TextFontResponseModel follows. The reader checks this
            // int before calling TextFontResponseModel.CREATOR, so the flag is written in both the
            // null and non-null cases.
            dest.writeInt(0) // 0 表示 null
        } else {
            dest.writeInt(1) // 1 表示非 null
            this.textFont?.writeToParcel(dest, flags) // 递归写入 TextFont
        }
        // These last three fields come after the optional font block, so their positions depend on
        // the font flag being read correctly first.
        dest.writeString(this.wavePrint)
        dest.writeString(this.link)
        dest.writeInt(this.currentPositionMs)
    }

    /**
     * 检查是否是文本类型
     */
    fun isTextType(): Boolean = postType == 1

    /**
     * 检查是否是图片类型
     */
    fun isImageType(): Boolean = postType == 2

    /**
     * 检查是否是音频类型
     */
    fun isAudioType(): Boolean = postType == 4

    /**
     * 检查是否是实况照片
     */
    fun isLivePhoto(): Boolean = imageType == 2

    /**
     * 检查是否是抠图
     */
    fun isCutoutImage(): Boolean = imageType == 3

    /**
     * 检查是否是图片的有效类型
     * (imageType > 0)
     */
    fun hasValidImageType(): Boolean = imageType > 0

    // 内部类：Parcelable.Creator 的实现
    class Creator : Parcelable.Creator<ShareFeedV2ToChatBean> {
        override fun createFromParcel(parcel: Parcel): ShareFeedV2ToChatBean {
            // Arguments are positional and must follow writeToParcel's order exactly. For example,
            // if the flag read is 0, textFont is null and the next string read is wavePrint. If
            // the flag is 1, the font's own data is read before wavePrint.
            return ShareFeedV2ToChatBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                // 递归使用 ImageSize 的 Creator
                ImageSize.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TextFontResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ShareFeedV2ToChatBean?> {
            return arrayOfNulls<ShareFeedV2ToChatBean?>(size)
        }
    }

}
