package zd

/** The state of the map's bottom area. */
enum class BottomState { Default }
