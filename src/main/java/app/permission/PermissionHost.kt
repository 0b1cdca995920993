package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks the system for permissions on behalf of an Activity or a Fragment: a headless fragment added
 * to the host receives the results, and each asked permission answers once through its subject.
 */
class PermissionHost private constructor(private val manager: () -> FragmentManager, private val contextOf: () -> Context?) {

    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager }, { activity })

    constructor(fragment: Fragment) : this({ fragment.childFragmentManager }, { fragment.context })

    val context: Context?
        get() = contextOf()

    val frameListener = FrameListener()

    /** One PermissionState per permission, in the given order. */
    fun requestEach(vararg permissions: String): Observable<PermissionState> {
        return Observable.just(Any()).flatMap(PermissionRequestMapper<Any, Any>(this, arrayOf(*permissions)))
    }

    /** Finds or adds the host's permission fragment. */
    inner class FrameListener {
        fun frame(): PermissionFrame {
            val fm = manager()
            val found = fm.findFragmentByTag(TAG) as? PermissionFrame
            if (found != null) return found
            val frame = PermissionFrame()
            fm.beginTransaction().add(frame, TAG).commitNow()
            return frame
        }
    }

    /** The headless fragment that requests the permissions and hands each result to its subject. */
    class PermissionFrame : Fragment() {
        val permissionSubjects = HashMap<String, PublishSubject<PermissionState>>()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode != 42) return
            for (i in permissions.indices) {
                val subject = permissionSubjects.remove(permissions[i]) ?: continue
                val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
                subject.onNext(PermissionState(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])))
                subject.onComplete()
            }
        }
    }

    companion object {
        private const val TAG = "PermissionHost"
    }
}
