package com.soltarex.campus

import android.app.Application
import app.bootstrap.AppContainer
import com.lorvodex.utils.XYUtilsCenter
import com.therouter.TheRouter
import registry.ServiceRegistration
import java.util.ServiceLoader
import storage.KvStore

/**
 * The app's Application: sets the context holders that the code reads (XYUtilsCenter, AppContainer,
 * KvStore), then starts the router, which loads the route tables that META-INF/services lists.
 */
class CampusApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        XYUtilsCenter.setApplication(this)
        AppContainer.Companion.getInstance().application = this
        KvStore.init(this)
        TheRouter.init(this)
        ServiceLoader.load(ServiceRegistration::class.java).forEach { it.initialize() } // part: net-push-monitor: start-up services (NetworkInitializer registers the API clients)
    }
}
