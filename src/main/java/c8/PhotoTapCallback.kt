package c8

import com.soltarex.post.fragment.PhotoEditFragment

/** A tap on the photo ends the text being edited (kind 22 of the photo edit page's tap handlers). */
class PhotoTapCallback(private val fragment: PhotoEditFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = fragment.panelController.dismissOverlay()
}
