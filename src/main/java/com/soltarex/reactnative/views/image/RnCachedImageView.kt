/*
 * Wraps a Compose CachedImage inside a FrameLayout, drawing it from a single snapshot state
 * holder. Every change comes through updateState, which merges the non-null arguments into the
 * current ImageState. Writing that new state causes recomposition. Nothing is drawn, and no
 * callbacks can fire, while the uri is blank. All instances compose through one shared recomposer.
 */
package com.soltarex.reactnative.views.image

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import bf.CachedImage
import bf.ImageState
import com.bumptech.glide.load.engine.GlideException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RnCachedImageView(context: Context) : FrameLayout(context) {
  /**
   * The starting uri is empty, so the view renders nothing until a uri arrives.
   */
  private val stateHolder = mutableStateOf(ImageState("", 0, 0, "FIT_CENTER", 0, false))

  var onLoadSuccess: (() -> Unit)? = null
  var onError: ((GlideException) -> Unit)? = null
  var scene: String = ""

  init {
    val composeView =
      ComposeView(context).apply {
        layoutParams =
          LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
          )
        // Composition runs on the shared recomposer instead of one tied to this view's window.
        setParentCompositionContext(sharedRecomposer)
        // The composition is disposed when the view detaches or is released from a pool.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent {
          val state by stateHolder
          if (state.uri.isNotBlank()) {
            CachedImage(
              uri = state.uri,
              modifier =
                Modifier
                  .fillMaxSize(),
              aspectRatio =
                if (state.width > 0 && state.height > 0) {
                  // For example, 300 by 200 gives 1.5. Any non-positive width or height gives 0f.
                  state.width.toFloat() / state.height.toFloat()
                } else {
                  0f
                },
              resizeMode = state.resizeMode,
              radius = state.radiusDp.dp,
              isCircle = state.isCircle,
              onLoadSuccess = { _, _ -> onLoadSuccess?.invoke() },
              onLoadFailed = { error, _ -> onError?.invoke(error) },
            )
          }
        }
      }
    addView(composeView)
  }

  fun updateState(
    uri: String?,
    width: Int?,
    height: Int?,
    resizeMode: String?,
    radiusDp: Int?,
    isCircle: Boolean?,
  ) {
    val current = stateHolder.value
    // Each null argument keeps the current field. Assigning the new object to the state holder
    // triggers recomposition.
    stateHolder.value =
      ImageState(
        uri = uri ?: current.uri,
        width = width ?: current.width,
        height = height ?: current.height,
        resizeMode = resizeMode ?: current.resizeMode,
        radiusDp = radiusDp ?: current.radiusDp,
        isCircle = isCircle ?: current.isCircle,
      )
  }

  companion object {
    // One recomposer shared by all image views, kept running on the UI dispatcher.
    private val sharedRecomposer by lazy {
      // The recomposer is created lazily, when the first view is built. Its loop runs in a scope
      // of its own, separate from the lifecycle of any view.
      val recomposer = Recomposer(AndroidUiDispatcher.Main)
      CoroutineScope(AndroidUiDispatcher.Main).launch {
        recomposer.runRecomposeAndApplyChanges()
      }
      recomposer
    }
  }
}
