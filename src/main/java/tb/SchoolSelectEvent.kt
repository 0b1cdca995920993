package tb

import com.soltarex.common.account.data.School

/** Posted on the event bus when the user picks a school (in an RN page). */
data class SchoolSelectEvent(val school: School)
