package previewevent

/** Posted by the media preview when it returns its selection: each item's content uri or file uri. */
class PreviewGoNextEvent(@JvmField val selectedItems: ArrayList<String>)
