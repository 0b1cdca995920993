package qe

import android.view.View
import com.soltarex.post.fragment.PhotoEditFragment
import kotlinx.coroutines.CoroutineScope
import oe.Editor

/**
 * Shows the editor's state on the page: the cut-out button works on a loaded photo only, and once
 * the cut-out is ready it stands in place of the photo.
 */
fun observeEditor(fragment: PhotoEditFragment): suspend CoroutineScope.() -> Unit = {
    fragment.editor.stateFlow.collect { state ->
        val binding = fragment.binding ?: return@collect
        binding.btnCutout.isEnabled = state == Editor.State.PHOTO_READY
        binding.btnCutout.alpha = if (binding.btnCutout.isEnabled) 1f else 0.4f
        binding.ivPhoto.visibility = if (state == Editor.State.CUTOUT_READY) View.INVISIBLE else View.VISIBLE
    }
}
