/*
 * Holds one album's id, name, source, photo count and display flags. Only the first five fields
 * cross process boundaries as a Parcelable, and the CREATOR reads them back in the same order that
 * writeToParcel writes them.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 相册信息
 */
open class Album() : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Album> = object : Parcelable.Creator<Album> {
            override fun createFromParcel(source: Parcel): Album {
                // Reads two strings, a string, a long and a byte, matching writeToParcel field for
                // field. A null string falls back to empty.
                val album = Album()
                album.albumId = source.readString() ?: ""
                album.albumName = source.readString() ?: ""
                album.source = source.readString() ?: ""
                album.photoCount = source.readLong()
                album.selected = source.readByte() == 1.toByte()
                return album
            }

            override fun newArray(size: Int): Array<Album?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    var albumId = ""

    @JvmField
    var albumName = ""

    @JvmField
    var source = ""

    @JvmField
    var photoCount: Long = 0

    @JvmField
    var coverUrl = ""

    @JvmField
    var selected = false

    @JvmField
    var hidden = false

    @JvmField
    var pinned = false

    /**
     * The literal source value "XHS" maps to a fixed label, and every other source is shown
     * unchanged.
     */
    val displayName: String
        get() = if (source == "XHS") "示例应用" else source

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * coverUrl, hidden and pinned are not written, so an album rebuilt from a parcel carries their
     * initial values.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(albumId)
        dest.writeString(albumName)
        dest.writeString(source)
        dest.writeLong(photoCount)
        dest.writeByte((if (selected) 1 else 0).toByte())
    }
}
