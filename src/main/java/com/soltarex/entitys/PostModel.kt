/*
 * Holds one post mapped from JSON, with Gson matching the snake_case keys to the fields, and
 * passes it between Android components as a Parcelable. writeToParcel flattens the scalars, nested
 * objects and collections into a fixed sequence, and CREATOR.createFromParcel reads it back in the
 * same order. Adding, removing or reordering a field therefore means changing both sides together.
 * isSame compares two posts on a subset of fields, and isEdited is derived from version.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.parcelableCreator

/**
 * Keep stops code shrinking from removing or renaming the class, which Gson relies on when it
 * fills the fields by reflection.
 */
@Keep
data class PostModel(
    @SerializedName("school_id")
    val schoolId: String = "",
    @SerializedName("campus_id")
    val campusId: String = "",
    @SerializedName("post_id")
    val postId: String = "",
    @SerializedName("category")
    val category: Int = -1,
    @SerializedName("creator")
    val creator: com.soltarex.entitys.Creator = com.soltarex.entitys.Creator(),
    @SerializedName("poi")
    val poi: Poi = Poi(),
    @SerializedName("context")
    val context: String = "",
    @SerializedName("images")
    val images: MutableList<ImageModel> = mutableListOf(),
    @SerializedName("video")
    val video: VideoModel = VideoModel(),
    @SerializedName("components")
    val components: HashMap<String, String> = hashMapOf(),
    @SerializedName("created_time")
    val createdTime: Long = 0,
    @SerializedName("comment_count")
    val commentCount: Int = 0,
    @SerializedName("like_count")
    val likeCount: Int = 0,
    @SerializedName("emoji_key")
    val emojiKey: String? = null,
    @SerializedName("score")
    val score: Int = -1,
    @SerializedName("media_type")
    val mediaType: Int = -1,
    @SerializedName("is_friend")
    val isFriend: Boolean = false,
    @SerializedName("is_official")
    val isOfficial: Boolean = false,
    @SerializedName("labels")
    val labels: List<LabelModel> = emptyList(),
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("updated_time")
    val updatedTime: Long = 0,
    @SerializedName("auth_school_name")
    val authSchoolName: String? = "",
) : Parcelable {
    // Of the images, only the second one (or the only one) is compared by file id
    fun isSame(it: PostModel): Boolean {
        // Checks run in order and stop at the first mismatch. Image sizes are compared before any
        // index is read, so it.images[1] or it.images[0] is read only when both lists have the
        // same length. With three images each, only images[1].fileId is compared; with zero images
        // the image clause is true. School, campus, post id, creator, video, labels and the other
        // fields are not compared.
        return this.likeCount == it.likeCount
                && this.commentCount == it.commentCount
                && this.emojiKey == it.emojiKey
                && this.poi.id == it.poi.id
                && this.poi.dragDistance == it.poi.dragDistance
                && this.context == it.context
                && this.images.size == it.images.size
                && (if (this.images.size > 1)
            this.images[1].fileId == it.images[1].fileId
        else if (this.images.isNotEmpty())
            this.images[0].fileId == it.images[0].fileId
        else true)
                && this.version == it.version
                && this.updatedTime == it.updatedTime
    }
    // Version 0, the default, means not edited; any positive version counts as edited.
    val isEdited get() = this.version > 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schoolId)
        parcel.writeString(campusId)
        parcel.writeString(postId)
        parcel.writeInt(category)
        // Nested objects write their fields inline at this point, so the reader must call the
        // matching CREATOR at the same point.
        creator.writeToParcel(parcel, flags)
        poi.writeToParcel(parcel, flags)
        parcel.writeString(context)
        // Collections are written as a size followed by that many entries, and the reader loops
        // the same number of times.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        video.writeToParcel(parcel, flags)
        parcel.writeInt(components.size)
        for ((key, value) in components) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeLong(createdTime)
        parcel.writeInt(commentCount)
        parcel.writeInt(likeCount)
        // emojiKey may be null; writeString accepts null and readString returns it as null, so
        // this value is read without !!.
        parcel.writeString(emojiKey)
        parcel.writeInt(score)
        parcel.writeInt(mediaType)
        // Booleans are written as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (isFriend) 1 else 0)
        parcel.writeInt(if (isOfficial) 1 else 0)
        parcel.writeInt(labels.size)
        for (label in labels) {
            label.writeToParcel(parcel, flags)
        }
        parcel.writeInt(version)
        parcel.writeLong(updatedTime)
        parcel.writeString(authSchoolName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostModel> {
        override fun createFromParcel(parcel: Parcel): PostModel {
            // Strings written from non-null fields are read with !!, which throws if the parcel
            // holds null at that point. parcelableCreator looks up the Parcelable creator of
            // ImageModel and LabelModel, which must read exactly what their writeToParcel wrote.
            return PostModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                com.soltarex.entitys.Creator.CREATOR.createFromParcel(parcel),
                Poi.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                mutableListOf<ImageModel>().apply { repeat(parcel.readInt()) { add(parcelableCreator<ImageModel>().createFromParcel(parcel)) } },
                VideoModel.CREATOR.createFromParcel(parcel),
                hashMapOf<String, String>().apply {
                    // Kotlin evaluates arguments left to right, so each key is read before its
                    // value, matching the key-then-value order in writeToParcel.
                    repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
                },
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                mutableListOf<LabelModel>().apply { repeat(parcel.readInt()) { add(parcelableCreator<LabelModel>().createFromParcel(parcel)) } },
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<PostModel?> {
            return arrayOfNulls(size)
        }
    }
}
