/*
 * Represents one media entry from an album: ids, uris, size, dimensions, timing and selection
 * flags. Setting path recomputes the media flags through an observer. The FileCompat behind file
 * is built lazily from getFilePath() and uri. Duration is read from the media on demand unless a
 * positive cached value exists. Parcels carry fifteen fields in an order shared by writeToParcel
 * and CREATOR, while copy duplicates a wider set in memory.
 */
package com.soltarex.album.api.data

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.codec.AppHelper
import app.media.FileMetadata
import app.ui.anim.MediaUtils
import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.entitys.ImageModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

open class Item : Parcelable, FileMetadata {
    companion object {

        /**
         * The item a saved draft's image stands for (the composer's saveDraft writes a file image as
         * "file://" + path and a media-store image as its content uri; type 1 is a live photo).
         */
        @JvmStatic
        fun fromImageModel(image: ImageModel): Item {
            val item = Item()
            if (image.url.startsWith("file://")) {
                item.path = image.url.removePrefix("file://")
            } else {
                item.uriString = image.url
                item.uri = Uri.parse(image.url)
            }
            item.width = image.width
            item.height = image.height
            item.livePhoto = image.type == 1
            return item
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            // Must read in exactly the order writeToParcel writes. Null strings become empty, and
            // if parsing the uri string throws, uri becomes Uri.EMPTY.
            override fun createFromParcel(source: Parcel): Item {
                val item = Item()
                item.id = source.readLong()
                item.rotation = source.readInt()
                item.uriString = source.readString() ?: ""
                item.dateTaken = source.readLong()
                item.cachedDuration = source.readLong()
                // Assigning path runs its observer, so image, imageMime and gif are rebuilt here
                // rather than read from the parcel.
                item.path = source.readString() ?: ""
                item.width = source.readInt()
                item.height = source.readInt()
                item.thumbnail = source.readString() ?: ""
                item.thumbnailUri = source.readString() ?: ""
                item.uri = runCatching { Uri.parse(source.readString()) }.getOrDefault(Uri.EMPTY)
                item.fileSize = source.readLong()
                item.lastModified = source.readLong()
                item.position = source.readInt()
                item.title = source.readString() ?: ""
                return item
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every assignment, even of an unchanged value, reruns the observer. The observer derives
     * image, imageMime and gif from MediaUtils lookups on the new path.
     */
    var path: String by object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            val filePath = newValue
            image = MediaUtils.isVideo(filePath)
            imageMime = MediaUtils.getMimeType(filePath)?.startsWith("image/") ?: false
            // The mime check is case-insensitive. A null mime type leaves both imageMime and gif
            // false.
            gif = MediaUtils.getMimeType(filePath)?.equals("image/gif", true) ?: false
        }
    }

    @JvmField
    var id = 0L

    @JvmField
    var rotation = 0

    @JvmField
    var uriString: String = ""

    @JvmField
    var dateTaken = 0L

    @JvmField
    var cachedDuration = 0L

    @JvmField
    var width = 0

    @JvmField
    var height = 0

    @JvmField
    var position = 0

    @JvmField
    var thumbnail = ""

    @JvmField
    var thumbnailUri = ""

    @JvmField
    var uri = Uri.EMPTY

    @JvmField
    var fileSize = 0L

    @JvmField
    var lastModified = 0L

    @JvmField
    var tags = emptyList<Int>()

    @JvmField
    var extra = ""

    @JvmField
    var title = ""

    @JvmField
    var image = false

    @JvmField
    var imageMime = false

    @JvmField
    var gif = false

    @JvmField
    var livePhoto = false

    @JvmField
    var enabled = true;

    @JvmField
    var filePathOverride = ""

    @JvmField
    var visible = true

    /**
     * Created on the first access of file and never rebuilt, so later changes to path,
     * filePathOverride or uri do not reach it.
     */
    private val fileCompatLazy = lazy {
        FileCompat(getFilePath(), uri)
    }

    constructor()

    constructor(
        id: Long,
        uriString: String,
        filePath: String,
        dateTaken: Long,
        width: Int,
        height: Int,
    ) : this() {
        this.id = id
        this.uriString = uriString
        this.dateTaken = dateTaken
        this.cachedDuration = 0L
        // Goes through the observed property so the media flags match filePath.
        this.path = filePath
        this.width = width
        this.height = height
        this.position = 0

        if (this.cachedDuration <= 0 && MediaUtils.isDurationless(filePath)) {
            this.cachedDuration = 0L
        }
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeInt(this.rotation)
        dest.writeString(this.uriString)
        dest.writeLong(this.dateTaken)
        dest.writeLong(this.cachedDuration)
        dest.writeString(this.path)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeString(this.thumbnail)
        dest.writeString(this.thumbnailUri)
        dest.writeString(this.uri.toString())
        dest.writeLong(this.fileSize)
        dest.writeLong(this.lastModified)
        dest.writeInt(this.position)
        dest.writeString(this.title)
    }

    final override fun describeContents(): Int = 0

    fun copy(): Item {
        // Assigning path in the copy reruns the observer. Fields not assigned below, such as
        // extra, filePathOverride and visible, keep their defaults in the copy, and tags refers to
        // the same list object as the original.
        val item = Item()
        item.id = this.id
        item.uri = this.uri
        item.rotation = this.rotation
        item.uriString = this.uriString
        item.path = this.path
        item.dateTaken = this.dateTaken
        item.cachedDuration = this.cachedDuration
        item.width = this.width
        item.height = this.height
        item.position = this.position
        item.thumbnail = this.thumbnail
        item.thumbnailUri = this.thumbnailUri
        item.tags = this.tags

        item.livePhoto = this.livePhoto
        item.enabled = this.enabled
        item.fileSize = this.fileSize
        item.lastModified = this.lastModified
        item.title = this.title
        return item
    }

    final override fun toString(): String {
        return "path: ${path}"
    }

    val file: FileCompat
        get() = fileCompatLazy.value

    /**
     * filePathOverride 不为空时返回它，否则返回 path
     */
    final override fun getFilePath(): String {
        if (filePathOverride.isNotEmpty()) return filePathOverride
        return path
    }

    /**
     * 优先返回已缓存的时长，否则在设备等级大于 3 时从 uri 中读取
     */
    fun retrieveDuration(): Long {
        // Only a positive cached value short-circuits. Zero or a negative value falls through to a
        // fresh read.
        if (cachedDuration > 0) {
            return cachedDuration
        }
        var duration = 0L
        val context = XYUtilsCenter.getApplication()
        val contentUri = file.toUri()
        val deviceInfo = AppHelper.getDeviceInfo(XYUtilsCenter.getApplication())
        val deviceLevel = deviceInfo.level.getValue()
        // For example, a device at level 3 gets 0 without the media being opened. The result is
        // never written back to cachedDuration, so every uncached call repeats this read.
        if (deviceLevel > 3) {
            val startTime = System.currentTimeMillis()
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, contentUri)
                val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing duration key gives 0. A non-numeric value throws
                // NumberFormatException, which the catch below turns into 0.
                duration = durationStr?.toLong() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs whether or not reading succeeded, so the retriever is always released.
                retriever.release()
            }
        }
        return duration
    }

    final override fun equals(other: Any?): Boolean {
        return if (other is Item) {
            // hashCode uses only path, which equal items share, so equal items always hash alike.
            uriString == other.uriString && path == other.path && dateTaken == other.dateTaken
        } else {
            false
        }
    }

    final override fun hashCode(): Int {
        return 31 + path.hashCode()
    }

    final override fun getDuration(): Long {
        return retrieveDuration()
    }

    final override fun getMediaType(): Int {
        return when {
            // image is checked first, so an item flagged both as image and as livePhoto reports 1.
            image -> 1
            livePhoto -> 2
            else -> 0
        }
    }

    final override fun getMediaId(): Long {
        return id
    }
}
