package shadow

/**
 * A card shadow: elevation, colour and alpha, corner radius, blur, lift and spread. Drawn with
 * elevation where the system colours elevation shadows (API 28 and above).
 */
class ShadowConfig(
    val elevation: Float,
    val color: Int,
    val alpha: Float,
    val cornerRadius: Float,
    val blurRadius: Float,
    val translationZ: Float,
    val spread: Float,
) {
    val useElevation: Boolean get() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
}
