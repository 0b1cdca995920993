/*
 * Sends a post with a place through the repository's postApi and checks both the response and the
 * row stored in Backend's posts table. It then edits that post through requestResponse, which
 * unwraps the response data. The second test shows that requestResponse turns a refused edit into
 * an ApiException carrying the status code.
 */
package com.soltarex.post

import app.post.PostRepository
import backend.Backend
import com.soltarex.api_network.ApiException
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.entitys.post.EditPostRequest
import com.soltarex.entitys.post.SendPostRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The composer's submit path: PostRepository's PostApi against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class PostSubmitTest {

    @Test
    fun postsWithTextAndPlaceThenEditsIt() = runBlocking {
        val repository = PostRepository()
        val poi = Poi(id = "poi-library", name = "Library", poiLocation = Location(31.2, 121.4))
        val sent = repository.postApi.sendPost(SendPostRequest(3, "Study group at 7", poi = poi, mediaType = 1))

        // sent.msg is the assertion message, so a failed send reports the server's own text.
        assertTrue(sent.msg, sent.success)
        val post = sent.data!!.postBasicInfo
        assertEquals("Study group at 7", post.context)
        assertEquals("poi-library", post.poi.id)
        // single fails if zero or several rows carry this id, so it also checks that exactly one
        // row was written.
        val stored = Backend.table("posts").single { it.get("post_id").asString == post.postId }
        assertEquals("Library", stored.getAsJsonObject("poi").get("name").asString)

        // requestResponse hands back the data of a successful response, which may be null, hence
        // the !! on the unwrapped value.
        val edited = repository.requestResponse {
            repository.postApi.editPost(EditPostRequest(postId = post.postId, content = "Study group at 8"))
        }!!.postBasicInfo
        assertEquals("Study group at 8", edited.context)
        assertTrue(edited.isEdited)
        // stored is the row read before the edit, so this passes only if the edit changes that
        // same row object in place rather than adding another.
        assertEquals("Study group at 8", stored.get("context").asString)
    }

    @Test
    fun aRefusedRequestBecomesAnApiException() = runBlocking {
        val repository = PostRepository()
        try {
            repository.requestResponse { repository.postApi.editPost(EditPostRequest(postId = "missing")) }
            fail("an edit of an unknown post must fail")
        } catch (e: ApiException) {
            // The status the refused edit of an unknown id came back with.
            assertEquals(404, e.code)
        }
    }
}
