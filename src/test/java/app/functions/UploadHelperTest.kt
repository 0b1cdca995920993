/*
 * Uploads a temporary file through `UploadHelper` to the backend replacement. It then checks that
 * the stored bytes, the returned URL and the upload permit's bucket match what was sent.
 */
package app.functions

import backend.Backend
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Base64
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A file goes up through UploadHelper (RobusterClient, FileBatchUploader, the COS uploader) to the backend replacement, and comes back as its file id and address. */
@RunWith(RobolectricTestRunner::class)
class UploadHelperTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun uploadsAFileAndAnswersItsIdAndAddress() {
        // 3000 bytes counting 0..250 and repeating, so index 251 is 0 and index 252 is 1. The
        // content is not one repeated value.
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes) }

        val (fileId, url) = runBlocking {
            withTimeout(30_000) {
                // Passes the raw continuation to the Java-facing suspend function. `withTimeout`
                // fails the test after 30 s without an answer, and the `!!` fails it on a null
                // result.
                suspendCoroutineUninterceptedOrReturn<Pair<String, String?>?> { cont ->
                    UploadHelper.uploadFileSuspendDefault(file.path, "publish_pic", cont)
                }
            }
        }!!

        // Exactly one stored file row must carry the returned file ID.
        val stored = Backend.table("files").single { it.get("file_id").asString == fileId }
        // The backend keeps the file as Base64, which is decoded and compared byte for byte.
        assertArrayEquals(bytes, Base64.getDecoder().decode(stored.get("bytes").asString))
        assertEquals(stored.get("url").asString, url)
        // The permit that covered this file ID records the bucket, which is the scene name passed
        // to the upload.
        val permit = Backend.table("upload_permits").single { p -> p.getAsJsonArray("fileIds").any { it.asString == fileId } }
        assertEquals("publish_pic", permit.get("bucket").asString)
    }
}
