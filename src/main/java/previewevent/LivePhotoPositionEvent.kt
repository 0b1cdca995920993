package previewevent

/** Posted by the media preview when its pager settles on a page: the page's position. */
class LivePhotoPositionEvent(@JvmField val position: Int)
