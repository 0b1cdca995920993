package schoolpage

import android.content.Context

/** Opens a user's campus page; its implementation is registered in META-INF/services. */
interface SchoolPageService {
    fun open(context: Context, userId: String, schoolId: String, fromSelf: Boolean)
}
