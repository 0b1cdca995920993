package verify

import android.content.Context

/** Opens the school verification page; its implementation is registered in META-INF/services. */
interface SchoolVerifyService {
    fun openVerifyPage(context: Context, source: String, schoolId: String, isPending: Boolean)
}
