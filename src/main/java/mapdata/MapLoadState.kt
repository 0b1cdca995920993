package mapdata

/** Where the map's POI load stands. */
enum class MapLoadState {
    Idle,
    Loading,
    Success,
    Failed,
}
