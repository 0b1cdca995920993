package app.map2

/**
 * The map's gesture and control settings that MapDelegate.setUISettings hands to the map SDK.
 */
data class XYUiSettings @JvmOverloads constructor(
    val zoomGesturesEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val logoPosition: Int = 0,
    val zoomControlsEnabled: Boolean = false,
    val scaleViewEnabled: Boolean = false,
    val tiltGesturesEnabled: Boolean = false,
    val rotateGesturesEnabled: Boolean = false,
    val gestureScaleByMapCenter: Boolean = true,
    val zoomLevelMultiplierX: Float = 1f,
    val zoomLevelMultiplierY: Float = 1f,
)
