/*
 * Connects a React Native animation component to native animation views. createViewInstance pairs
 * each new view with a config. Every prop setter only writes into that config, and
 * onAfterUpdateTransaction, which React Native calls once a batch of props is set, pushes the
 * batch to the view. Commands skip the config and act on the view directly. A setter, update or
 * play for a view this manager did not create throws, because config looks the view up with
 * getValue.
 */
package app.lottie.bridge

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * The RN animation view (JS component LottieAnimationView): each view gets an AnimationViewConfig
 * that collects the properties JS sets and applies them once the update is done; a source URL is
 * fetched off the main thread first. Commands: play, reset, pause, resume.
 */
class AnimationViewManager : SimpleViewManager<LottieAnimationView>() {
    /**
     * Weak keys let a dropped view and its config be garbage-collected with no explicit removal.
     */
    private val configs = WeakHashMap<LottieAnimationView, AnimationViewConfig>()

    override fun getName() = "LottieAnimationView"

    override fun createViewInstance(reactContext: ThemedReactContext): LottieAnimationView {
        val view = LottieAnimationView(reactContext)
        // The same scale type that resizeMode falls back to.
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        configs[view] = AnimationViewConfig(view, reactContext)
        return view
    }

    /**
     * getValue throws NoSuchElementException for a view with no entry instead of returning null.
     */
    private fun config(view: LottieAnimationView) = configs.getValue(view)

    @ReactProp(name = "sourceName")
    fun setSourceName(view: LottieAnimationView, name: String?) {
        // animationPending is true exactly when a name is given, so a null name clears it.
        config(view).apply { animationSource = name; animationPending = name != null }
    }

    @ReactProp(name = "sourceJson")
    fun setSourceJson(view: LottieAnimationView, json: String?) {
        config(view).animationJson = json
    }

    @ReactProp(name = "sourceURL")
    fun setSourceURL(view: LottieAnimationView, url: String?) {
        val config = config(view)
        // A null URL is ignored. Each non-null one starts its own coroutine in a new MainScope,
        // which runs after this call returns rather than inside it.
        if (url != null) MainScope().launch { SetSourceUrlCoroutine(config, url).run() }
    }

    @ReactProp(name = "progress")
    fun setProgress(view: LottieAnimationView, progress: Float) {
        config(view).pendingProgress = progress
    }

    @ReactProp(name = "speed", defaultFloat = 1f)
    fun setSpeed(view: LottieAnimationView, speed: Float) {
        config(view).pendingSpeed = speed
    }

    @ReactProp(name = "loop")
    fun setLoop(view: LottieAnimationView, loop: Boolean) {
        config(view).pendingRepeatCount = loop
    }

    @ReactProp(name = "autoPlay")
    fun setAutoPlay(view: LottieAnimationView, autoPlay: Boolean) {
        // The one flag is written to both isAutoPlaying and pendingPlay.
        config(view).apply { isAutoPlaying = autoPlay; pendingPlay = autoPlay }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: LottieAnimationView, mode: String?) {
        // Any other value, null included, gives CENTER_INSIDE.
        config(view).scaleType = when (mode) {
            "cover" -> ImageView.ScaleType.CENTER_CROP
            "center" -> ImageView.ScaleType.CENTER
            else -> ImageView.ScaleType.CENTER_INSIDE
        }
    }

    @ReactProp(name = "renderMode")
    fun setRenderMode(view: LottieAnimationView, mode: String?) {
        // Matching is exact on the enum name, for example "HARDWARE", so a null, unknown or
        // lowercase mode gives AUTOMATIC.
        config(view).renderMode = RenderMode.values().firstOrNull { it.name == mode } ?: RenderMode.AUTOMATIC
    }

    @ReactProp(name = "hardwareAccelerationAndroid")
    fun setHardwareAcceleration(view: LottieAnimationView, hardware: Boolean) {
        // false selects a software layer, not no layer at all.
        config(view).layerType = if (hardware) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_SOFTWARE
    }

    @ReactProp(name = "cacheComposition")
    fun setCacheComposition(view: LottieAnimationView, cache: Boolean) {
        config(view).cacheComposition = cache
    }

    @ReactProp(name = "imageAssetsFolder")
    fun setImageAssetsFolder(view: LottieAnimationView, folder: String?) {
        config(view).imageAssetsFolder = folder
    }

    @ReactProp(name = "colorFilters")
    fun setColorFilters(view: LottieAnimationView, filters: ReadableArray?) {
        config(view).colorFilters = filters
    }

    @ReactProp(name = "textFiltersAndroid")
    fun setTextFilters(view: LottieAnimationView, filters: ReadableArray?) {
        config(view).textReplacements = filters
    }

    override fun onAfterUpdateTransaction(view: LottieAnimationView) {
        super.onAfterUpdateTransaction(view)
        // Runs after super, so every prop of the batch has already been stored in the config.
        config(view).applyToView()
    }

    /** A play on a view not yet in a window starts once it is attached. */
    override fun receiveCommand(root: LottieAnimationView, commandId: String, args: ReadableArray?) {
        when (commandId) {
            "play" -> if (root.isAttachedToWindow) {
                // Rewinding to 0 makes each play start from the beginning.
                root.progress = 0f
                root.playAnimation()
            } else {
                // Each play while detached adds another listener.
                root.addOnAttachStateChangeListener(PlayOnAttachListener(root, config(root)))
            }
            "reset" -> if (root.isAttachedToWindow) {
                // Reset does nothing on a detached view. When attached, it stops the animation and
                // then rewinds it.
                root.cancelAnimation()
                root.progress = 0f
            }
            "pause" -> root.pauseAnimation()
            "resume" -> root.resumeAnimation()
        }
    }
}
