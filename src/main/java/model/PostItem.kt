package model

/**
 * One post of the collage (CollageView, CollagePostAdapter), as the RN collage view builds it from
 * its JS map. The collage reads some fields under its own names (id, url, aspectRatio ...).
 */
data class PostItem(
    val postId: String,
    val type: PostType,
    val imageUrl: String? = null,
    val imageRatio: Float = 0.75f,
    val text: String? = null,
    val textColor: Int = 0xFF333333.toInt(),
    val fontColor: Int = 0,
    val fontSize: Int = 0,
    val fontFamily: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    val userAvatarUrl: String? = null,
    val audioDuration: Int = 0,
    val audioCaption: String? = null,
    val createdTime: Long = 0L,
    val stickerColor: String? = null,
    val stickerCategory: Int = -1,
    val stickerPath: String? = null,
) {
    val id: String get() = postId
    val url: String? get() = imageUrl
    val aspectRatio: Float get() = imageRatio
    val avatarUrl: String? get() = userAvatarUrl
    val backgroundColor: Int get() = fontColor
    val fontName: String? get() = fontFamily
    val content: String? get() = text
    val title: String? get() = audioCaption
    val durationMs: Int get() = audioDuration
}
