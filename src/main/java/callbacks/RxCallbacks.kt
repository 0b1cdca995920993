package callbacks

/**
 * The group chat title's click consumer. The screen's lambda captured nothing (the call
 * hands it no screen, chat or view), so a title click reaches no screen state: it is taken and
 * nothing changes.
 */
class RxCallbacks(val id: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
    }
}
