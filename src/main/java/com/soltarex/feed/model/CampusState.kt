package com.soltarex.feed.model

/** The campus that the feed shows, and the user that chose it. */
data class CampusState(
    val schoolId: String = "",
    val schoolName: String = ""
) {
    var userId: String? = null

    /** A campus with a school to show (FeedActivity reuses a cached one only then). */
    fun hasValidSchool(): Boolean = schoolId.isNotEmpty()
}
