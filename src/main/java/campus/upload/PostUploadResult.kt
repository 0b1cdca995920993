package campus.upload

import unnamed.PostOutResponse

/**
 * What uploading a post session comes to: the server's answer to the sent or edited post, or the
 * reason it failed (the server's message, or the images that could not be uploaded).
 */
sealed class PostUploadResult {
    data class Success(val response: PostOutResponse?) : PostUploadResult()

    data class Failure(val message: String) : PostUploadResult()
}
