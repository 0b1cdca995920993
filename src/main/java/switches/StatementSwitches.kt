package switches

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Switches of the post detail's reactions. needVerify: a reaction asks for school verification
 * first (FeedDetailComponent.performDefaultStatement).
 */
object StatementSwitches {
    @JvmField
    val needVerify = MutableStateFlow(true)
}
