package ce

/** Keys of the POI category filters: the id sets that the map keeps when it refreshes its POIs. */
sealed class PoiFilterKey {
    sealed class Primary : PoiFilterKey() { object All : Primary() }
    sealed class Secondary : PoiFilterKey() { object All : Secondary() }
    sealed class Tertiary : PoiFilterKey() { object All : Tertiary() }
    sealed class Quaternary : PoiFilterKey() { object All : Quaternary() }
    sealed class WithoutPosts : PoiFilterKey() { object All : WithoutPosts() }
}
