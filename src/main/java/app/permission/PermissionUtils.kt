/*
 * Runs runtime permission requests for an activity or fragment, swapping storage permissions for
 * media ones on Android 13 and later. It decides whether any permission still needs asking, then
 * either shows an explanation dialog through showDialogFunction or asks straight away. Results
 * come back through PermissionHost.requestEach and are saved to default shared preferences under
 * the name plus "_key". The result then picks allowFunction or denyFunction, and shouldRequest
 * reads those saved values on later calls. The init block registers an app status listener that
 * clears requestingPermissions when the app goes to background.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.preference.PreferenceManager
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorvodex.utils.R
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DelayedTaskRunner
import app.log.AppLogger
import java.util.concurrent.CopyOnWriteArraySet

object PermissionUtils {

  /**
   * Stored for a granted permission; a denial is stored as 0, and a key never saved reads back as
   * defaultValue.
   */
  var trueValue = 1
  var defaultValue = -1
  private val requestingPermissions = CopyOnWriteArraySet<String>()
  /**
   * Dismissed as soon as request results arrive, whatever they are.
   */
  @JvmField var currentDialog: Dialog? = null

  private var requiredPermissions = setOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_NETWORK_STATE
  )


  /**
   * The default does nothing, so when no function is set, a request that needs the dialog never
   * reaches requestAction and neither callback runs.
   */
  var showDialogFunction: ((Context, () -> Unit, (() -> Unit)?, String, String, Int, Int) -> Unit)? =
      { _, _, _, _, _, _, _ -> }

  /**
   * Writes trueValue for granted and 0 otherwise; apply commits the edit asynchronously.
   */
  fun savePermissionState(ps: PermissionState) {
    PreferenceManager.getDefaultSharedPreferences(XYUtilsCenter.getApplication()).edit()
        .putInt(ps.name + "_key", if (ps.granted) trueValue else 0).apply()
  }

  /**
   * Resolves a live Context from the caller: a Fragment yields its activity only while added, a
   * FragmentActivity only while not finishing or destroyed, and any other Context is used as is.
   * With none, no dialog is shown.
   */
  private operator fun invoke(any: Any, allowFunction: () -> Unit, denyFunction: (() -> Unit)?, title: String, message: String, requestCode: Int, denyCode: Int) {
    val context = when (any) {
      is Fragment -> {
        if (any.isAdded) any.activity else null
      }
      is FragmentActivity -> {
        if (any.isFinishing || any.isDestroyed) null else any
      }
      is Context -> {
        any
      }
      else -> null
    }

    if (context != null) showDialogFunction?.invoke(context, allowFunction, denyFunction, title, message, requestCode, denyCode)
  }

  init {
    val appLaunchTime = System.currentTimeMillis()

    XYUtilsCenter.activityTracker.appStatusListeners[this] = object : XYUtilsCenter.AppStatusListener {
      override fun onBackground() {
        AppLogger.debug("PermissionUtils", "action:onBackground Clear Cache Permission")
        if (requestingPermissions.isNotEmpty()) requestingPermissions.clear()
      }

      override fun onForeground(launchActivity: Activity) {
        AppLogger.debug("PermissionUtils", "action:onForeground")
      }
    }
  }

  /**
   * Only a live FragmentActivity or an added Fragment gets a host; anything else returns null,
   * which sends requestPermissions to its no-host branch.
   */
  private fun createHost(any: Any): PermissionHost? {
    when (any) {
      is FragmentActivity -> {
        return if (any.isFinishing || any.isDestroyed) {
          null
        } else {
          PermissionHost(any)
        }
      }

      is Fragment -> {
        return if (any.isAdded) {
          PermissionHost(any)
        } else {
          null
        }
      }
      else -> return null
    }
  }

  fun requestPermissions(any: Any,
                         permissions: Array<String>,
                         allowFunction: () -> Unit,
                         denyFunction: (() -> Unit)? = null,
                         title: String = "",
                         message: String = "",
                         requestCode: Int = R.string.xy_utils__dialog_confirm,
                         denyCode: Int = R.string.xy_utils__dialog_cancel
  ) {

    val host = createHost(any)
    if (host != null) {
      var mayShow = false
      val set = mutableListOf<String>()
      permissions.forEach { set += it }
      // Example on Android 13: READ_EXTERNAL_STORAGE and CAMERA become CAMERA, READ_MEDIA_AUDIO,
      // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Asking for both storage permissions adds the media
      // trio twice, and the distinct call below collapses that.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        for (permission in permissions) {
          if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE ||
              permission == Manifest.permission.READ_EXTERNAL_STORAGE
          ) {
            set -= permission
            set += android.Manifest.permission.READ_MEDIA_AUDIO
            set += android.Manifest.permission.READ_MEDIA_IMAGES
            set += android.Manifest.permission.READ_MEDIA_VIDEO
          }
        }
      }

      val toTypedArray = set.distinct().toTypedArray()

      // One permission that shouldRequest flags is enough to show the dialog, so the scan stops
      // there.
      for (permission in toTypedArray) {
        val permState = buildPermissionState(any, host, permission)
        if (shouldRequest(host, permState)) {
          mayShow = true
          break
        }
      }

      // buffer with the array size gathers that many states into one list before the subscriber
      // runs, so the callbacks fire once per request. allowFunction runs only when every state is
      // granted, and a single denial runs denyFunction.
      val requestAction: () -> Unit = {
        host.requestEach(*toTypedArray)
            .buffer(toTypedArray.size)
            .subscribe { states ->
              currentDialog?.dismiss()
              states.forEach { savePermissionState(it) }
              if (states.all { it.granted }) {
                allowFunction()
              } else {
                denyFunction?.invoke()
              }
            }
      }
      // Shows the explanation dialog first when any permission still has to be asked for
      DelayedTaskRunner.post {
        if (mayShow) {
          invoke(any, requestAction, denyFunction, title, message, requestCode, denyCode)
        } else {
          requestAction()
        }
      }
    } else {
      // Without a host nothing is asked. A plain Context (the application) counts as allowed; a finishing
      // FragmentActivity or an unattached Fragment is allowed only when every permission is already granted.
      if ((any is Context && any !is FragmentActivity) || permissions.all { hasPermission(any, it) }) allowFunction() else denyFunction?.invoke()
    }
  }

  /**
   * rationale comes from the activity's or fragment's shouldShowRequestPermissionRationale and is
   * true for any other caller; granted is false when the host has no context.
   */
  private fun buildPermissionState(any: Any, host: PermissionHost, permission: String): PermissionState {
    val context = host.context
    return PermissionState(permission, rationale = when (any) {
      is Activity -> any.shouldShowRequestPermissionRationale(permission)
      is Fragment -> any.shouldShowRequestPermissionRationale(permission)

      else -> true
    }, granted = context != null && PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED)
  }

  /**
   * On Android 13 and later, a storage permission counts as held only when all three media
   * permissions are granted. Other permissions are checked for the current process and uid. A
   * non-Context argument always gives false.
   */
  fun hasPermission(context: Any, permission: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE ||
            permission == Manifest.permission.READ_EXTERNAL_STORAGE)
    ) {
      if (context !is Context) return false

      if (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_AUDIO) != PermissionChecker.PERMISSION_GRANTED ||
          PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) != PermissionChecker.PERMISSION_GRANTED ||
          PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) != PermissionChecker.PERMISSION_GRANTED
      ) {

        return false
      }
    } else {
      if (context !is Context) return false

      return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

    return true
  }

  /**
   * A permission revoked by policy is never requested. With a saved grant, or no saved value, it
   * asks only when the permission is not granted now. After a saved denial (0) it asks only when a
   * rationale would be shown; for example, saved 0 with rationale false gives false, so no dialog.
   */
  private fun shouldRequest(host: PermissionHost, ps: PermissionState): Boolean {
    val hasGrant = PreferenceManager.getDefaultSharedPreferences(XYUtilsCenter.getApplication()).getInt(ps.name + "_key", defaultValue)
    val context = host.context
    if (context != null && context.packageManager.isPermissionRevokedByPolicy(ps.name, context.packageName)) {
      return false
    } else {
      when (hasGrant) {
        trueValue -> return !ps.granted
        defaultValue -> return !ps.granted
        else -> return ps.rationale
      }
    }
  }

}
