package app.feed.comment

import com.soltarex.entitys.post.InfoModel
import com.soltarex.feed.model.FeedDetailReplyCommentData

public class CommentIdMatcher(
    private val commentId: String,
    private val kind: Int,
) : (Any?) -> Any? {
    public override operator fun invoke(item: Any?): Any? {
        return when (kind) {
            // Kind 0 tests for a matching id; any other kind returns a copy with the picked time
            // set (the post editor's date-time picker, CampusPostActivity).
            0 -> (item as FeedDetailReplyCommentData).id == commentId
            else -> (item as InfoModel).copy(time = commentId)
        }
    }
}
