/*
 * Keeps upload permit file IDs and pending resume IDs in key-value stores, one per token and
 * scene, and deletes their backing files under filesDir/mmkv once they are at least 3 hours old.
 * persistFileIds replaces a store's IDs, giving each a status, markFileIdStatus updates one ID,
 * and getAvailableFileIds returns those marked true. getPendingFileId returns a resume ID only
 * while it is still among those available IDs. Every store method is synchronized on this object,
 * and because JVM monitors are reentrant, persistFileIds can call clearAll and getPendingFileId
 * can call getAvailableFileIds while holding the lock.
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.uploader.api.BusinessTypeDef
import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.utils.core.FileCopier
import java.io.File
import java.util.concurrent.TimeUnit
import uploaderlog.LoggerHolder
import logging.Logger2
import storage.KvStore

object TokenPermitHelper {

    private const val TOKEN_EXPIRED_MAX_INTERVAL = 3L

    private const val KV_NAME = "robuster_permit_ids"

    private const val FILE_ID_MIN_SIZE = 10

    private const val KV_PEND_FILEID = "robuster_pending_id"

    private var capaTokenAPIOpt = false

    /**
     * The store name joins the prefix, the scene and the token's hash code. For example, scene
     * "img" with hash -123 gives "robuster_permit_ids_img-123", and tokens with equal hash codes
     * share a store.
     */
    private fun permitKey(token: String, scene: String) = "${KV_NAME}_${scene}${Integer.valueOf(token.hashCode())}"

    private fun resumeUploadKey(token: String, scene: String) = "${KV_PEND_FILEID}_${scene}${Integer.valueOf(token.hashCode())}"

    fun setCapaTokenAPIOptEnable(enable: Boolean) {
        capaTokenAPIOpt = enable
    }

    fun isCapaTokenAPIOptEnable(): Boolean {
        return capaTokenAPIOpt
    }

    internal fun isCapaBusiness(@BusinessTypeDef bid: Int) : Boolean {
        return bid == 0
    }

    /**
     * Maps a business id to the one scene it may use without login. For example, bid 17 with scene
     * "login_log" passes withoutLogin, while bid 17 with any other scene does not.
     */
    private val IGNORE_LOGIN_MAP = HashMap<Int, String>().apply {
        put(17, "login_log")
        put(27, "kuri_feedback")
    }

    internal fun withoutLogin(@BusinessTypeDef bid: Int, @FileTypeDef scene: String): Boolean {
        if (scene.isEmpty()) {
            return false
        }
        return IGNORE_LOGIN_MAP[bid] == scene
    }

    @Synchronized
    fun clear(token: String, scene: String) {
        // The cached handle is closed and dropped before its file may be deleted below.
        KvStore.forName(permitKey(token, scene)).run {
            mmkv?.close()
            mmkv = null
        }
        val mmkvFile = File(XYUtilsCenter.getApplication().applicationContext.filesDir, "mmkv")
        if (mmkvFile.isDirectory) {
            val file = File(mmkvFile, permitKey(token, scene))
            // A missing file has lastModified 0, so the age test passes and deletion is still
            // attempted.
            if (System.currentTimeMillis() - file.lastModified() >= TimeUnit.HOURS.toMillis(TOKEN_EXPIRED_MAX_INTERVAL)) {
                val crc = File(mmkvFile, permitKey(token, scene) + ".crc")
                LoggerHolder.logger.i("Uploader", "clear token, fileType:${permitKey(token, scene)}")
                FileCopier.delete(file)
                FileCopier.delete(crc)
            }
        }
    }

    private var clearAllEnable = false
    fun clearAllEnable(enable: Boolean) {
        this.clearAllEnable = enable
    }

    @Synchronized
    fun clearAll() {
        // Does nothing until clearAllEnable(true) has been called.
        if (!clearAllEnable) return
        // Any failure while scanning or deleting is logged instead of thrown, so callers such as
        // persistFileIds carry on.
        kotlin.runCatching {
            val mmkvFile = File(XYUtilsCenter.getApplication().applicationContext.filesDir, "mmkv")
            if (mmkvFile.isDirectory) {
                mmkvFile.listFiles()?.forEach { file ->
                    if (file.name.startsWith(KV_NAME) || file.name.startsWith(KV_PEND_FILEID)) {
                        if (System.currentTimeMillis() - file.lastModified() >= TimeUnit.HOURS.toMillis(TOKEN_EXPIRED_MAX_INTERVAL)) {
                            LoggerHolder.logger.i("Uploader", "clear token, fileType:${file.absolutePath}")
                            // A store's own .crc file is no store: it goes with its store below.
                            if (!file.name.endsWith(".crc")) KvStore.forName(file.name).run {
                                mmkv?.close()
                                mmkv = null
                            }
                            val crc = File(file.absolutePath + ".crc")
                            FileCopier.delete(file)
                            FileCopier.delete(crc)
                        }
                    }
                }
            }
        }.onFailure { e ->
            Logger2.logThrowable("clear token error", e)
        }
    }

    @Synchronized
    fun persistFileIds(token: String, scene: String, fileIds: List<String>, status: Boolean) {
        // Old stores are pruned first, and then this store is emptied so that only the given IDs
        // remain. A repeated ID keeps the last status written.
        clearAll()
        KvStore.forName(permitKey(token, scene)).clearAll()
        fileIds.forEach {
            KvStore.forName(permitKey(token, scene)).putBoolean2(it, status)
        }
    }

    @Synchronized
    fun markFileIdStatus(token: String, scene: String, fileId: String, status: Boolean) {
        KvStore.forName(permitKey(token, scene)).putBoolean2(fileId, status)
    }

    @Synchronized
    fun getAvailableFileIds(token: String, scene: String): List<String> {
        val kv = KvStore.forName(permitKey(token, scene))
        val available = mutableListOf<String>()
        kv.allKeys?.forEach { key ->
            kv.getBoolean(key, false).also { status ->
                if (status && key.length >= FILE_ID_MIN_SIZE) {
                    available.add(key)
                }
            }
        }
        return available
    }

    @Synchronized
    fun deletePendingFileId(token: String, scene: String, fileMd5: String) {
        if (fileMd5.isEmpty() || token.isEmpty()) return
        val kv = KvStore.forName(resumeUploadKey(token, scene))
        // Pending entries are keyed by the hash code of the MD5 string, not by the MD5 itself.
        kv.remove2(fileMd5.hashCode().toString())
    }

    @Synchronized
    fun markPendingFileId(token: String, scene: String, fileMd5: String, fileId: String) {
        if (fileMd5.isEmpty() || fileId.isEmpty() || token.isEmpty()) return
        val kv = KvStore.forName(resumeUploadKey(token, scene))
        kv.putString2(fileMd5.hashCode().toString(), fileId)
    }

    @Synchronized
    fun getPendingFileId(token: String, scene: String, filePath: String): String {
        if (filePath.isEmpty() || token.isEmpty()) return ""
        val kv = KvStore.forName(resumeUploadKey(token, scene))
        // The lookup key is the hash code of the given string. The stored ID is returned only if
        // the permit store still lists it as available, and otherwise the result is empty.
        val fileId = kv.getString(filePath.hashCode().toString(), "")
        if (getAvailableFileIds(token, scene).contains(fileId)) {
            return fileId
        }
        return ""
    }
}
