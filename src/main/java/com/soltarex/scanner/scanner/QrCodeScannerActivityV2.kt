/*
 * Runs a QR scanning screen that picks a camera path at start, shows a live preview and receives
 * decode results. onCreate styles the window, reads the source extra and calls enableCamera.
 * enableCamera chooses between a SurfaceView path started by CameraInitTask and a TextureView path
 * handed to CameraSurfaceListener. onResume calls startScanning, which goes straight to openCamera
 * once cameraInitialized is set and the texture is available. openCamera builds a
 * CameraController, picks a preview size, fits the texture transform and opens the camera on the
 * controller's background handler. Decode outcomes arrive through the ResultCallback methods, and
 * onPause tears down the controller and capture handler so the next resume builds them again.
 */
package com.soltarex.scanner.scanner

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Size
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.album.select.ConsumerWrapper
import app.dispatch.ActionClickListener
import app.dispatch.MultiActionHandler
import app.log.AppLogger
import app.permission.PermissionUtils
import app.scanner.CameraInitTask
import app.scanner.CameraSurfaceListener
import app.scanner.ScanResultHandler
import app.scanner.camera.CameraController
import app.scanner.camera.CameraHardwareLevels
import app.scanner.camera.CameraHolder
import app.scanner.camera.CameraStateCallback
import app.scanner.camera.CaptureHandler
import app.scanner.camera.HmsRecognizeHandler
import app.scanner.camera.ResultHandler
import app.scanner.camera.QrCodeResult
import com.soltarex.scanner.R
import deeplink.router.DeepLinkNavigator
import app.bridge.FallbackRunnable
import java.util.ServiceLoader
import com.soltarex.scanner.databinding.ActivityQrCodeScannerV2Binding
import com.soltarex.utils.view.TopToast
import com.lorvodex.utils.core.DelayedTaskRunner
import unnamed.CallbackDispatcher
import theme.AppContext
import eventbus.EventBus
import kotlinx.coroutines.launch
import tasks.ThreadManager
import uiutil.StatusBarUtils
import uiutil.ViewUtils
import kotlin.math.abs
import unnamed.LifecycleLogUtils

/**
 * Decode callbacks from CaptureHandler arrive here; a short-link result is accepted once per
 * activity instance, guarded by resultInProgress.
 */
class QrCodeScannerActivityV2 : AppCompatActivity(), CaptureHandler.ResultCallback {

    /**
     * Zero used as the navigation bar colour in onCreate, which later sets it again to
     * transparent.
     */
    companion object {
        const val ZERO = 0
    }

    /**
     * Created by openCamera only when null and set to null in onPause, so each resume after a
     * pause builds a new controller with the crop view's current size.
     */
    private var cameraController: CameraController? = null
    /**
     * Shut down and cleared in onPause; the SurfaceView callback also shuts it down when its
     * surface is destroyed.
     */
    @JvmField
    var captureHandler: CaptureHandler? = null

    /**
     * Cleared in onPause together with the capture handler.
     */
    @JvmField
    @Volatile
    var cameraHolder: CameraHolder? = null
    // Decodes a picture picked from the album (CampusActionHandler kind 17 makes it on its own thread).
    lateinit var recognizeHandler: HmsRecognizeHandler

    // The picked picture and the state of its recognition, set by CampusActionHandler kind 17.
    var imagePath: String? = null
    @Volatile
    var isScanning = true
    @Volatile
    var isRecognizing = false
    // 3 hands the picked bitmap on unscaled.
    var scanMode = 0

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed on the SurfaceView path; while it is
     * false, enableCamera registers the surface callback.
     */
    @Volatile
    private var surfaceAvailable = false

    /**
     * Set at the end of every openCamera call and cleared nowhere in this class, so after the
     * first open startScanning goes straight to openCamera whenever the texture is available.
     */
    @Volatile
    private var cameraInitialized = false

    /**
     * True after openCamera and false after onPause; surfaceCreated starts CameraInitTask only
     * while it is false.
     */
    @JvmField
    @Volatile
    var previewStarted = false

    /**
     * Set when the SurfaceView path is chosen; surfaceCreated needs it true before it starts the
     * camera.
     */
    private var cameraRequested = false

    /**
     * Set on entry to onResult; cleared only when the text is empty or is not a short link.
     */
    @Volatile
    private var resultInProgress = false

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    val binding by lazy {
        ActivityQrCodeScannerV2Binding.inflate(
          layoutInflater
        )
    }
    val viewModel by lazy { QrCodeScannerViewModel() }
    /**
     * Subscribed in onCreate and registered with this activity in every onResume.
     */
    private val events = EventBus()
    /**
     * Created during construction, so it is bound to that thread's looper; onPause removes the
     * three runnables below from it.
     */
    @JvmField
    val mainHandler = Handler()
    private var shouldStartCamera = true
    val scaleRatio = 2.0f

    /**
     * State for onDecodeFailed: the count starts at 1 and idle starts true.
     */
    private var pendingCount: Int = 1
    private var extraText: String = ""
    private var idle: Boolean = true
    var source: String = ""

    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Removed from mainHandler in onPause, along with hideRunnable and showRunnable.
     */
    @JvmField
    val actionRunnable: androidx.activity.a_2 = androidx.activity.a_2(this, 18)

    private val hideRunnable: androidx.appcompat.widget.h = androidx.appcompat.widget.h(this, 21)

    private val showRunnable: androidx.appcompat.app.a_2 = androidx.appcompat.app.a_2(this, 19)

    /**
     * Because idle is only ever set to true, the count decides: the first failure raises it to 2
     * and shows nothing, and the second raises it to 3, shows the failure views and resets it to
     * 1. So the views appear on every second failed decode.
     */
    override fun onDecodeFailed() {
        val count = ++this.pendingCount

        if (!this.idle || count == 3) {
            this.idle = true
            this.pendingCount = 1

            ViewUtils.showView(this.binding.vRecognizeFailure)

            ViewUtils.showView(this.binding.tvNoQrCode)

            ViewUtils.showView(this.binding.tvScan)
        }
    }

    /** A picked picture too large to recognize: the failure views, as a failed decode shows them. */
    fun showRecognizeFailed() {
        ViewUtils.showView(this.binding.vRecognizeFailure)
        ViewUtils.showView(this.binding.tvNoQrCode)
    }

    /**
     * Called from startScanning once the texture is available. The texture transform and the
     * ImageReader both depend on the preview size chosen here, so the size must be set before
     * either of them.
     */
    fun openCamera() {
        if (cameraController == null) {
            cameraController = CameraController(
                  this,
              binding.svCapturePreviewV2,
              this
            )

            // The crop view's size becomes the scan area through CameraController's static fields;
            // before layout both values are 0.
            val previewView = binding.rlCaptureCrop
            CameraController.scanWidth = previewView.width
            CameraController.scanHeight = previewView.height
        }
        cameraController?.let { controller ->
            val cameraManager = controller.cameraManager
            val cameraIds = cameraManager.cameraIdList

            // camera ids are handed over from the last one to the first
            val selectCamera = MultiActionHandler(controller, 20)
            for (index in cameraIds.indices.reversed()) {
                selectCamera.invoke(cameraIds[index])
            }

            val context = controller.activity
            val display = (context.getSystemService("window") as WindowManager).defaultDisplay
            val displaySize = controller.viewSize
            // Writes the display size into the controller's viewSize point, which the transform
            // below reads.
            display.getSize(displaySize)

            var size: Size? = null
            val map = controller.characteristics?.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
            )
            val outputSizes = map?.getOutputSizes(SurfaceTexture::class.java)
            // If the configuration map or its sizes are missing, the controller keeps its current
            // previewSize and the transform is skipped.
            if (outputSizes != null) {
                // a 4:3 size of at most 1280x960, else the size closest to 1280x960
                size = outputSizes.firstOrNull {
                    // For example, 960x720 passes: 960f/720 is 1.3333334f and both sides are
                    // within bounds. 1280x720 fails the ratio check.
                    it.width.toFloat() / it.height == 1.3333334f && it.height <= 960 && it.width <= 1280
                }
                if (size == null) {
                    // Distance is the gap between width plus height and 2240. For example,
                    // 1920x1080 gives 760 and 1280x720 gives 240, so 1280x720 wins. The strict
                    // less-than keeps the earlier size on a tie.
                    var closest = outputSizes[0]
                    for (candidate in outputSizes) {
                        if (abs(candidate.width + candidate.height - 960 - 1280) <
                            abs(closest.width + closest.height - 1280 - 960)) {
                            closest = candidate
                        }
                    }
                    size = closest
                }
            }

            if (size != null) {
                controller.previewSize = size
                val width = displaySize.x
                val height = displaySize.y
                // Buffer sides are swapped against the view. The pre-operations apply the scale by
                // preview height/display width and preview width/display height first, then the
                // centring offset. For a 1080x2340 display and a 1280x960 preview, the offset is
                // (60, 530).
                val matrix = Matrix()
                val viewRect = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
                // centre the rotated preview buffer, then scale it to the display height
                matrix.preTranslate(
                    (width - controller.previewSize.height).toFloat() / 2,
                    (height - controller.previewSize.width).toFloat() / 2
                )
                matrix.preScale(
                    controller.previewSize.height.toFloat() / displaySize.x,
                    controller.previewSize.width.toFloat() / displaySize.y
                )
                // Uniform scale about the view centre that makes the preview width fill the
                // display height; for the example above it is 2340/1280, about 1.83.
                val scale = height.toFloat() / controller.previewSize.width
                matrix.postScale(scale, scale, viewRect.centerX(), viewRect.centerY())
                controller.textureView.setTransform(matrix)
            }

            // Uses the preview size just chosen, or the controller's existing one when none was
            // found; at most two images are held at a time.
            controller.imageReader = ImageReader.newInstance(
                controller.previewSize.width,
                controller.previewSize.height,
                35,
                2
            )

            val cameraId = controller.cameraId
            // With no camera id or no camera permission, nothing is opened and no permission is
            // requested here.
            if (cameraId != null) {
                if (PermissionUtils.hasPermission(context, "android.permission.CAMERA")) {
                    try {
                        cameraManager.openCamera(
                            cameraId,
                            CameraStateCallback(controller, false),
                            controller.backgroundHandler
                        )
                    } catch (e: Throwable) {
                        // A failed open does not propagate; it posts FallbackRunnable(1) through
                        // DelayedTaskRunner instead.
                        DelayedTaskRunner.post(FallbackRunnable(1))
                    }
                }
            }
        }
        // Both flags are set whether or not the camera manager's open was reached.
        cameraInitialized = true
        previewStarted = true
    }

    /**
     * The first camera passing three checks selects the TextureView path; when none passes, the
     * SurfaceView path is set up instead. Only whether an id matched decides this.
     */
    private fun enableCamera() {
        // initializes the view model
        viewModel

        val manager = applicationContext.getSystemService("camera") as CameraManager

        val cameraIds = manager.cameraIdList

        var chosenCameraId: String? = null
        for (id in cameraIds) {
            val characteristics = manager.getCameraCharacteristics(id)

            if (!CameraHardwareLevels.isFullLevelSupported(
                characteristics
              )) continue

            val lensFacing = characteristics.get(
                CameraCharacteristics.LENS_FACING
            )

            // A missing lens facing value is skipped like any value other than 1.
            if (lensFacing == null || lensFacing != 1) continue

            val afModes = characteristics.get(
                CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES
            )

            // The camera passes only if its AF mode list contains 4.
            val hasBestFocus = afModes != null && afModes.contains(
                4
            )

            if (!hasBestFocus) continue

            LifecycleLogUtils.logDebugMessage(
                "enableCamera2: chose camera2 mode ",
              id,
              "QrCodeScannerController"
            )

            chosenCameraId = id
            break
        }

        // No camera passed every check, so the preview falls back to the SurfaceView.
        if (chosenCameraId == null) {
            AppLogger.error(
                "QrCodeScannerController",
                "enableCamera2: chose camera1 mode"
              )

            ViewUtils.showView(binding.svCapturePreview)
            cameraRequested = true

            val surfaceHolder = binding.svCapturePreview.holder

            // The callback is added only while no surface exists; surfaceDestroyed removes it, so
            // a later enableCamera call adds a fresh one.
            if (!surfaceAvailable) {
                surfaceHolder?.addCallback(
                    object : SurfaceHolder.Callback {
                        override fun surfaceChanged(
                            holder: SurfaceHolder,
                            format: Int,
                            width: Int,
                            height: Int) {
                        }

                        override fun surfaceCreated(holder: SurfaceHolder) {
                            if (!surfaceAvailable) {
                                surfaceAvailable = true

                                // The camera start runs on an IO thread through ThreadManager, and
                                // only when no preview is running and this path was chosen.
                                if (!previewStarted && cameraRequested) {
                                    val task = CameraInitTask(
                                      this@QrCodeScannerActivityV2,
                                      holder
                                    )
                                    ThreadManager.executeIo(task)
                                }
                            }
                        }

                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                            surfaceAvailable = false

                            holder.removeCallback(this)

                            // Shuts down the capture handler with the surface but leaves the field
                            // set; onPause is what nulls it.
                            captureHandler?.shutdown()
                        }
                    }
                )

                surfaceHolder?.setType(3)
            }

            return
        }

        // Camera2 path: the listener drives startup once the texture surface is ready.
        val textureView = binding.svCapturePreviewV2
        ViewUtils.showView(textureView)

        textureView.surfaceTextureListener = CameraSurfaceListener(this)
    }

    fun startScanning() {
        // The first resume has cameraInitialized false, so it goes through enableCamera. This
        // happens even though onCreate already called it. Later resumes reopen directly when the
        // texture is ready.
        if (cameraInitialized && binding.svCapturePreviewV2.isAvailable) {
            openCamera()
        } else if (binding.svCapturePreview.isEnabled) {
            enableCamera()
        }
    }

    /**
     * Shows the same failure toast that onResult uses for text that is not a short link.
     */
    override fun onNumericResult() {
        TopToast.show(this, "扫描失败")
    }

    override fun onResult(result: QrCodeResult) {
        // The flag is cleared for empty text and for text that is no short link, so after one short
        // link later frames are ignored.
        if (resultInProgress) return
        // Setting the flag before any other check makes later frames return at once, even while
        // the checks below run.
        resultInProgress = true

        val rawText = result.text
        if (rawText.isNullOrEmpty()) {
            resultInProgress = false
            return
        }

        var finalText = rawText as String
        // A leading U+FEFF byte-order mark is dropped so the prefix test below sees the real first
        // character.
        if (finalText.startsWith("\uFEFF", false)) {
            finalText = finalText.substring(1)
        }

        val url = "https://s.shortlink.example"

        // Only text starting with the short-link host followed by a slash is handed on; the same
        // host without the slash fails.
        if (finalText.startsWith("$url/", false)) {
            // The text is wrapped in an ObjectRef and handled in a coroutine on the activity's
            // lifecycle scope, so the work is cancelled with the activity.
            lifecycleScope.launch { ScanResultHandler(this@QrCodeScannerActivityV2, kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = finalText }).handle() }
        }
        else {
            resultInProgress = false
            TopToast.show(this, "扫描失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        window.navigationBarColor = ZERO

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // Any access to binding before this line would inflate it, so this is where the layout is
        // created.
        setContentView(binding.rootView)

        ViewUtils.setViewVisible(binding.topBg, true)
        ViewUtils.setViewVisible(binding.bottomBg, true)
        ViewUtils.setViewVisible(binding.leftBg, true)
        ViewUtils.setViewVisible(binding.rightBg, true)

        // Content draws under the status bar.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        window?.statusBarColor = Color.TRANSPARENT

        window?.navigationBarColor = Color.TRANSPARENT

        // The vendor helpers receive true on a light theme and false otherwise, matching the
        // light-status-bar flag set in each branch.
        if (AppContext.isLightTheme(this)) {
            if (Build.MANUFACTURER == "Xiaomi") {
                StatusBarUtils.setStatusBarDarkIconMiui(
                    this,
                    true)
            }
            else if (Build.MANUFACTURER == "Meizu") {
                StatusBarUtils.setStatusBarDarkIconMeizu(
                    this,
                    true)
            }
            // The light-status-bar flag gives dark icons.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        else {
            if (Build.MANUFACTURER == "Xiaomi") {
                StatusBarUtils.setStatusBarDarkIconMiui(
                    this,
                    false)
            }
            else if (Build.MANUFACTURER == "Meizu") {
                StatusBarUtils.setStatusBarDarkIconMeizu(
                    this,
                    false)
            }
            // Without the light-status-bar flag, the system draws light status icons.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        val intentSource = intent?.getStringExtra("source")
        // An absent source extra becomes the empty string, so source is never null.
        source = intentSource ?: ""

        // Chooses the preview path before the first onResume reaches startScanning.
        enableCamera()

        events.observable.subscribe(ConsumerWrapper(17, CallbackDispatcher(this, 19)))

        binding.ivBack.setOnClickListener(com.google.android.material.search.g(this, 19))

        binding.llMyQrCode.setOnClickListener(ActionClickListener(this, 15))

        binding.llMyPhoto.setOnClickListener(app.dispatch.ViewClickHandler(this, 15))

        binding.vRecognizeFailure.setOnClickListener(com.google.android.material.search.c_2(this, 22))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite also disposes anything later added to it.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()

        val handler = mainHandler

        // Pending hide, show and action callbacks are dropped so none of them runs while paused.
        handler.removeCallbacks(hideRunnable)
        handler.removeCallbacks(showRunnable)
        handler.removeCallbacks(actionRunnable)

        // The controller is closed asynchronously before the reference is dropped, and the next
        // openCamera builds a new one.
        cameraController?.let { controller ->
            CameraController.`closeAsync$default`(
                controller,
                false,
                3
            )
        }

        cameraController = null
        captureHandler?.shutdown()
        captureHandler = null
        cameraHolder = null
        // Clearing this lets surfaceCreated start the camera again on the SurfaceView path after a
        // resume.
        previewStarted = false
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on every resume; nothing in this class unregisters it.
        events.register(this)
        if (shouldStartCamera) {
            startScanning()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
