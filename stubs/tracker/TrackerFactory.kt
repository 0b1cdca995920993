// Stand-in for the in-house tracker library's entry point (a private analytics SDK that no registry
// serves): hands out the one Tracker of the process.
package tracker

object TrackerFactory {
    private val tracker = Tracker()

    @JvmStatic
    fun getTracker(): Tracker = tracker
}
