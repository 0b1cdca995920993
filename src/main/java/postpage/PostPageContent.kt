package postpage

import com.soltarex.entitys.post.SendPostRequest

/**
 * A page of the post screen (the text, voice and camera pages): the request that publishing the
 * page sends, or null while the page holds nothing to post.
 */
interface PostPageContent {
    suspend fun buildSendPostRequest(): SendPostRequest?
}
