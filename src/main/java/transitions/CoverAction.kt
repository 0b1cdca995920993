package transitions

/**
 * The enter transition's "is the page's picture drawn" check for a page whose own cover the
 * transition does not fill (missing from the tree; written from its caller, the preview's video
 * page, kind 2): a video page draws its frames through the player, never from the thumbnail, so
 * it answers that nothing is drawn and the transition only looks the thumbnail up.
 */
class CoverAction(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = false
}
