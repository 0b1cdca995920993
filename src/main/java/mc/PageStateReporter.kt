package mc

/** A service (ServiceLoader) told when a page part is shown or hidden. */
interface PageStateReporter {
    fun report(visible: Boolean, path: String)
}
