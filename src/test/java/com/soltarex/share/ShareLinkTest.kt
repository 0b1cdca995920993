/*
 * Collects share results from ShareRepository through FeedShareUrlCoroutine and the group-code
 * flow extension, with the answers coming from Backend. postLink keeps the last value the flow
 * emits. The tests check that a post's short link is stable for a post and distinct between posts,
 * that a group's code appears in its share content, and that an empty post id is refused.
 */
package com.soltarex.share

import app.share2.ShareRepository
import app.share2.`获取群邀请码`
import backend.Backend
import com.soltarex.api_network.ApiException
import com.soltarex.share.repo.FeedShareUrlCoroutine
import com.soltarex.share.repo.GroupCodeResult
import com.soltarex.share.repo.ShareUrlResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The share sheet's links: the short link of a post and a group's share code, from the backend. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {

    private suspend fun postLink(repository: ShareRepository, postId: String): ShareUrlResult? {
        var result: ShareUrlResult? = null
        // Keeps only the last emission; the result stays null if the flow emits nothing.
        FeedShareUrlCoroutine(repository, 1, postId).collect(FlowCollector { result = it })
        return result
    }

    @Test
    fun aPostKeepsItsShortLinkAndAGroupItsCode() = runBlocking {
        val repository = ShareRepository()
        val first = postLink(repository, "post-share-1")!!
        assertTrue(first.shortUrl, first.shortUrl.startsWith(Backend.url + "s/"))
        // Asking again for the same post must give an equal result, so the link is kept, not
        // issued anew.
        assertEquals(first, postLink(repository, "post-share-1"))
        assertNotEquals(first.shortUrl, postLink(repository, "post-share-2")!!.shortUrl)

        var code: GroupCodeResult? = null
        FlowCollector<GroupCodeResult?> { code = it }.`获取群邀请码`(repository, "group-share-1")
        // The share content must contain the code itself.
        assertTrue(code!!.groupCode.content, code!!.groupCode.content.contains(code!!.groupCode.code))
    }

    @Test
    fun aLinkWithNothingToShareIsRefused() = runBlocking {
        try {
            // An empty post id leaves nothing to share; the flow throws ApiException with status
            // 400 instead of emitting.
            postLink(ShareRepository(), "")
            fail("no error")
        } catch (e: ApiException) {
            assertEquals(400, e.code)
        }
    }
}
