package callback

/** A callback that [kind] adapts to the caller's form; kind 2 runs [target] (a no-argument function). */
class CallbackWrapper(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The place search's location request was allowed.
            2 -> (target as () -> Any?)()
        }
    }
}
