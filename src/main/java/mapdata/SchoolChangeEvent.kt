package mapdata

/** The school and campus the map switched to, sent to the RN pages as "schoolChangeEvent". */
data class SchoolChangeEvent(val schoolId: String, val campusId: String, val schoolStatus: Int)
