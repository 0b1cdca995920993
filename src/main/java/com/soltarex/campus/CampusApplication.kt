package com.soltarex.campus

import android.app.Application
import com.therouter.TheRouter
import storage.KvStore

/**
 * The app's Application: sets the context holders that the code reads, then starts the router,
 * which loads the route tables that META-INF/services lists.
 */
class CampusApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        TheRouter.init(this)
        KvStore.init(this) // part core: the key-value stores read their context from here
    }
}
