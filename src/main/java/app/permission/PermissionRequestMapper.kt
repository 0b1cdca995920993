/*
 * Turns any upstream item into one ordered stream of PermissionState results, one for each entry
 * in permissions. A permission that is already granted or revoked by policy gets an immediate
 * state. Any other reuses a pending PublishSubject from the frame's permissionSubjects map, or
 * gets a new subject that is stored there and queued. All queued names are then asked for in a
 * single requestPermissions call with code 42.
 */
package app.permission

import android.text.TextUtils
import androidx.core.content.PermissionChecker
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class PermissionRequestMapper<T, R>(
  private val host: PermissionHost,
  private val permissions: Array<String>
) :
        Function<Any, Observable<PermissionState>> {

  override fun apply(value: Any): Observable<PermissionState> {
    val resultList = ArrayList<Observable<PermissionState>>(permissions.size)
    val requestList = ArrayList<String>()
    val frameListener = host.frameListener
    for (i in permissions) {
      val context = host.context
      if (context != null && PermissionChecker.checkSelfPermission(context, i) == PermissionChecker.PERMISSION_GRANTED) {
        // Already granted

        resultList.add(Observable.just(PermissionState(i, true, false)))
      } else if (context != null && context.packageManager.isPermissionRevokedByPolicy(i, context.packageName)) {
        resultList.add(Observable.just(PermissionState(i, false, false)))
      } else {
        // A subject already in the map means this permission is awaiting an answer, so it is not
        // queued a second time.
        val publishSubject: PublishSubject<PermissionState>? = frameListener.frame().permissionSubjects[i]
        if (publishSubject == null) {
          requestList.add(i)
          val subject = PublishSubject.create<PermissionState>()
          frameListener.frame().permissionSubjects[i] = subject
          resultList.add(subject)
        } else {
          resultList.add(publishSubject)
        }
      }
    }
    if (!requestList.isEmpty()) {
      val array = requestList.toTypedArray<String>()
      val frame = frameListener.frame()
      val s = TextUtils.join(", ", array)
      frameListener.frame().requestPermissions(array, 42)
    }

    // concat subscribes to each inner stream in turn, so a pending subject holds back the states
    // after it until the frame emits on it.
    return Observable.concat(Observable.fromIterable(resultList))
  }
}
