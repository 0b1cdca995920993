package eventbus

import android.app.Activity
import app.permission.PermissionUtils
import app.ui.anim.PermissionManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The QR scanner's camera-permission bus (written from its one caller, QrCodeScannerActivityV2):
 * `register` asks the page's camera permission, the first time by a request and after that by a
 * check, and `observable` hands on the answer (true when granted).
 */
class EventBus {

    private val subject = PublishSubject.create<Any>()
    private var asked = false

    val observable: Observable<Any>
        get() = subject

    fun register(activity: Activity) {
        if (PermissionUtils.hasPermission(activity, CAMERA)) {
            subject.onNext(true)
            return
        }
        if (asked) {
            subject.onNext(false)
            return
        }
        asked = true
        PermissionManager.`requestPermissions$default`(
            PermissionManager.instance, activity, arrayOf(CAMERA),
            { subject.onNext(true); Unit }, { subject.onNext(false); Unit }, 0
        )
    }

    private companion object {
        const val CAMERA = "android.permission.CAMERA"
    }
}
