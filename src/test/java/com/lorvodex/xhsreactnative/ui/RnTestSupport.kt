package com.lorvodex.xhsreactnative.ui

import app.zalsavan.ReactBundleStore
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.campus.Routes
import com.therouter.router.Navigator
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.ArrayBlockingQueue

/** Opens the RN page campusx://rn/c-campus/main through its route and answers its running React context. */
fun openCampusRnPage(): ReactContext = openCampusRnActivity().reactView!!.getReactInstanceManager()!!.currentReactContext!!

/** Opens the RN page campusx://rn/c-campus/main through its route and answers the page host. */
fun openCampusRnActivity(): XhsReactActivity = openCampusRnPageController().get()

/** Opens the RN page campusx://rn/c-campus/main through its route and answers its lifecycle. */
fun openCampusRnPageController(): ActivityController<XhsReactActivity> {
    installRnBundle("c-campus")
    // The app is in the foreground already, as when one of its pages opens the route: the page's start is no return to it.
    XYUtilsCenter.activityTracker.inBackground = false
    Navigator("campusx://rn/c-campus/main").navigation()
    val page = Robolectric.buildActivity(XhsReactActivity::class.java, Routes.nextStarted()).setup()
    ShadowLooper.idleMainLooper()
    return page
}

/** Puts a page's bundle and the base bundle where the hot update leaves them. */
fun installRnBundle(pageBundle: String) {
    for ((bundle, file) in listOf("hammer-app" to "main.android.jsbundle", pageBundle to "business.android.jsbundle")) {
        File(ReactBundleStore.getBundleDir(bundle)).mkdirs()
        File(ReactBundleStore.getBundleDir(bundle), file).writeText("// $bundle")
    }
}

/** A JS promise as the page hands it to a module: its answer, or "reject <code> <message>". */
class PromiseAnswer : Promise {
    val answers = ArrayBlockingQueue<String>(1)
    override fun resolve(value: Any?) {
        answers.add(value as String)
    }
    override fun reject(code: String?, message: String?, throwable: Throwable?) {
        answers.add("reject $code $message")
    }
}
