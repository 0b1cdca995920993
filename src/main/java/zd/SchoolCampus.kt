package zd

/** A school and one of its campuses, as the map selects them; empty until set. */
data class SchoolCampus(var schoolId: String = "", var campusId: String = "") {
    fun isEmpty(): Boolean = schoolId.isEmpty() || campusId.isEmpty()

    /** The id the map's school-scoped requests (the barrages) are keyed by: the school's. */
    val key: String get() = schoolId
}
