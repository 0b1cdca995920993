package campus.upload

import unnamed.PostOutResponse

/**
 * What uploading a post session comes to: the server's answer to the sent or edited post, or the
 * reason it failed (the server's message, or the images that could not be uploaded).
 */
sealed class UploadResult2 {
    data class Success(val response: PostOutResponse?) : UploadResult2()

    data class Failure(val message: String) : UploadResult2()
}
