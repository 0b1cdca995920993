package campus.upload

import com.soltarex.entitys.post.IPostRequest

/** One post session to upload: its id and the request whose images are uploaded before it is sent. */
data class UploadTask(val sessionId: String, val request: IPostRequest)
