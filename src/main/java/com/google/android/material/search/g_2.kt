package com.google.android.material.search

import android.view.View
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.post.viewmodel.VoiceViewModel
import oe.PanelController
import java.io.File

/** Click listener of the post pages; [kind] selects the action on [target]. */
class g_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The photo edit page's font tab: the fonts show in place of the colours.
            21 -> (target as PanelController).showColors(false)
            // The voice page's retry: the kept recording and its text are thrown away.
            23 -> {
                val vm = (target as VoiceFragment).voiceViewModel
                target.player.release()
                vm.filePath.value?.let { File(it).delete() }
                vm.filePath.value = null
                vm.transcript.value = ""
                vm.amplitudes.clear()
                vm.recordState.value = VoiceViewModel.RecordState.IDLE
            }
        }
    }
}
