/*
 * Glide hands the decoded bitmap to this target, and Editor.showPhoto shows it and moves the
 * editor to PHOTO_READY.
 */
package oe

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Hands the loaded photo to the editor. */
class PhotoLoadTarget(private val editor: Editor, private val fromCamera: Boolean) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = editor.showPhoto(resource, fromCamera)

    /**
     * Nothing here holds the bitmap, so a cleared load needs no cleanup.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
