package tb

import com.soltarex.common.account.data.School

/** Posted on the event bus when the user picks a school for the feed (in an RN page). */
data class FeedSchoolSelectEvent(val school: School)
