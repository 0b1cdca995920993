package com.soltarex.post.fragment

import androidx.lifecycle.ViewModelProvider
import com.soltarex.post.viewmodel.PostSharedViewModel
import kotlinx.coroutines.CoroutineScope
import model.PanelState

/** When the post screen closes its panel (the photo page left), the text being edited is ended. */
fun collectPanelState(fragment: PhotoEditFragment): suspend CoroutineScope.() -> Unit = {
    val shared = ViewModelProvider(fragment.requireActivity())[PostSharedViewModel::class.java]
    shared.panelStateFlow.collect { state ->
        if (state == PanelState.CLOSE && fragment.panelController.isViewActive) fragment.panelController.dismissOverlay()
    }
}
