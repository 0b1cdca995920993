package albumrepo

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import app.album.select.AlbumListLambda
import app.album.select.MediaLoadLambda
import app.log.AppLogger
import com.soltarex.album.api.data.Album
import com.soltarex.album.dataloader.bean.AlbumBean
import com.soltarex.album.dataloader.bean.MediaBean
import com.soltarex.album.dataloader.main.MediaLoader
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import mediaload.MediaLoadResult
import java.util.LinkedList

/**
 * The picker's albums and media from the device's media store (MediaStore.Files, images and
 * videos, newest first): the albums are the media's buckets after the "all" album (id "-1"), and
 * an album's media load a page at a time.
 */
class AlbumRepository(private val context: Context) {

    private val loader = MediaLoader(context)

    /** The albums of the last loadAlbums. */
    @JvmField val albumList: LinkedList<AlbumBean> = LinkedList()
    /** The album whose pages are being loaded. */
    @JvmField var albumBean: AlbumBean? = null
    /** Where each loaded page is published (MediaLoadLambda kind 0), when set. */
    @JvmField var subject: Observer<MediaLoadResult>? = null
    @JvmField var disposable: Disposable? = null

    private val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"

    private fun query(projection: Array<String>, selection: String, args: Array<String>): Cursor? = try {
        context.contentResolver.query(loader.contentUri, projection, selection, args,
            "${MediaStore.MediaColumns.DATE_ADDED} DESC")
    } catch (e: Exception) {
        AppLogger.error("XhsAlbumRepo", "query failed", e)
        null
    }

    /** The "all" album first, then one album per bucket with its media count and newest cover. */
    fun loadAlbums(): List<AlbumBean> {
        val columns = arrayOf(MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA)
        val buckets = LinkedHashMap<String, Array<Any?>>()
        var total = 0L
        var cover = ""
        query(columns, selection, loader.mediaTypes)?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0) ?: ""
                val data = cursor.getString(2) ?: ""
                if (total == 0L) cover = data
                total++
                val row = buckets.getOrPut(id) { arrayOf(id, cursor.getString(1) ?: "", data, 0L) }
                row[3] = (row[3] as Long) + 1
            }
        }
        val grouped = MatrixCursor(columns + "count")
        buckets.values.forEach { grouped.addRow(it) }
        @Suppress("UNCHECKED_CAST")
        val albums = AlbumListLambda(this, 1).invoke(grouped) as LinkedList<AlbumBean>
        grouped.close()
        albumList.clear()
        if (total > 0) {
            albumList.add(AlbumBean().apply {
                albumId = "-1"
                albumName = context.getString(com.soltarex.album.R.string.capa_album_all)
                photoCount = total
                coverUrl = cover
            })
        }
        albumList.addAll(albums)
        return ArrayList(albumList)
    }

    /** One page of the album's media ("-1": every bucket), mapped to MediaBeans and published. */
    fun loadMedia(album: Album, page: Int): MediaLoadResult {
        val bean = albumList.firstOrNull { it.albumId == album.albumId }
            ?: AlbumBean().apply { albumId = album.albumId; albumName = album.albumName }
        albumBean = bean
        val all = album.albumId == "-1"
        val where = if (all) "($selection)" else "($selection) AND ${MediaStore.MediaColumns.BUCKET_ID}=?"
        val args = if (all) loader.mediaTypes else loader.mediaTypes + album.albumId
        val list = ArrayList<MediaBean>()
        val cursor = query(loader.projection, where, args)
        if (cursor != null) {
            val from = page * PAGE_SIZE
            var index = 0
            while (cursor.moveToNext()) {
                if (index >= from + PAGE_SIZE) break
                if (index >= from) list.add(toBean(cursor, index))
                index++
            }
            // Publishes to the subject (when one listens) and closes the cursor.
            MediaLoadLambda(page, this, 0, cursor).invoke(list)
        }
        return MediaLoadResult(list, bean, page)
    }

    private fun toBean(cursor: Cursor, position: Int): MediaBean {
        fun long(column: String): Long = cursor.getColumnIndex(column).let { if (it >= 0) cursor.getLong(it) else 0L }
        fun string(column: String): String = cursor.getColumnIndex(column).let { if (it >= 0) cursor.getString(it) ?: "" else "" }
        val bean = MediaBean()
        bean.id = long(MediaStore.MediaColumns._ID)
        bean.filePath = string(MediaStore.MediaColumns.DATA)
        bean.path = bean.filePath
        bean.dateTaken = long(MediaStore.MediaColumns.DATE_TAKEN)
        bean.duration = long(MediaStore.MediaColumns.DURATION)
        bean.width = long(MediaStore.MediaColumns.WIDTH).toInt()
        bean.height = long(MediaStore.MediaColumns.HEIGHT).toInt()
        bean.lastModified = long(MediaStore.MediaColumns.DATE_MODIFIED)
        bean.fileSize = long(MediaStore.MediaColumns.SIZE)
        bean.position = position
        return bean
    }

    /** Called when a load fails (CursorAlbumLambda): the next load starts from scratch. */
    fun resetLoadState() {
        albumBean = null
        disposable?.dispose()
        disposable = null
    }

    companion object {
        const val PAGE_SIZE = 60
    }
}
