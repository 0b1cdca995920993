package share

/**
 * What the share panel posts as a note with images: its title, its text and its images (Base64
 * picture data or a picture's address, as the screen that opens the panel has them).
 */
data class ShareData(
    val title: String?,
    val content: String?,
    val images: List<String>?
) {
    companion object {
        /** The same note with the given images. */
        @JvmStatic
        fun withTargets(data: ShareData, targets: List<String>): ShareData = data.copy(images = targets)
    }
}
