package chat.image

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An image message whose file is gone is not uploaded: the upload fails and the message's upload
 * state (what the chat screen's image row shows) turns failed with the reason.
 */
@RunWith(RobolectricTestRunner::class)
class ImageUploadManagerTest {

    @Test
    fun aMissingFileFailsTheMessagesUpload() {
        var progressed = false
        val result = runBlocking { ImageUploadManager.uploadImage("/no/such/photo.jpg", "m_missing") { progressed = true } }

        assertTrue(result.isFailure)
        val state = ImageUploadManager.uploadStates.value.getValue("m_missing")
        assertTrue(state.isFailed())
        assertEquals("文件不存在", state.errorMsg)
        assertEquals(false, progressed)
    }
}
