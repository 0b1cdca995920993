package he

/** The map screen's UI state: mode 0 until the map's first data is loaded. */
data class MapUiState(val mode: Int)
