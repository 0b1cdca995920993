package playback

/**
 * Posted on the bus (eventbus.RxBus) by the live photo view when playback starts or stops; the
 * preview (MaterialPreviewActivity) shows or hides its overlay from it.
 *
 * @param playerState whether the player was playing
 * @param forceShow the overlay is to be shown whatever its state
 */
class PlaybackEvent @JvmOverloads constructor(
    @JvmField val playerState: Boolean,
    @JvmField val forceShow: Boolean = false,
)
