package frequency

/** A permission request's result callback; kind 0 runs [target] (a no-argument function). */
class FunctionWrapper(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The place search's location request was refused.
            0 -> (target as () -> Any?)()
        }
    }
}
