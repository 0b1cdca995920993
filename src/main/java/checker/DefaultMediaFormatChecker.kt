package checker

import app.ui.anim.MediaUtils

/**
 * The picker's default media format check (MaterialSelectState.store): an image is taken when its
 * decoded format is one the app supports, a video when its path is a video.
 */
open class DefaultMediaFormatChecker {

    open fun isImageSupported(path: String): Boolean =
        MediaUtils.supportedImageFormats.contains(MediaUtils.getImageFormat(path))

    open fun isVideoSupported(path: String): Boolean = MediaUtils.isVideo(path)
}
