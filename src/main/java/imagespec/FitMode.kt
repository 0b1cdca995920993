/*
 * A mode's name is part of ImageRequestPlanner.plan's load key.
 */
package imagespec

enum class FitMode { FIT, CROP }
