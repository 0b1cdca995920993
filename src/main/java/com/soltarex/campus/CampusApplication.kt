package com.soltarex.campus

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.lifecycle.ActivityLifecycleTracker
import app.model.stats.TaskMonitor
import app.bootstrap.AppContainer
import app.bootstrap.BuildType
import app.bootstrap.ReactConfig
import app.chat3.MediaHelper
import app.longlink.ClientOptions
import app.longlink.LongLinkClient
import app.longlink.StartClientTask
import campus.push.LongLinkConfigProvider
import com.lorvodex.longlink.LongLinkGlobal
import im.IMEventBus
import config3.ConfigHolder
import config3.ConfigManager
import config3.ConfigFactory
import config3.RemoteFetcher
import app.config.remote.ConfigRepo
import app.config.remote.RemoteConfigFetchCoroutine
import com.soltarex.base.config.ConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.RetrofitHolder
import com.lorvodex.utils.XYUtilsCenter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.therouter.TheRouter
import com.therouter.router.IRouterMapAPT
import registry.ServiceRegistration
import java.util.ServiceLoader
import storage.KvStore
import tasks.ThreadManager

/**
 * The app's Application: sets the context holders that the code reads (XYUtilsCenter, AppContainer,
 * KvStore), then registers the route tables that META-INF/services lists and starts the router.
 */
open class CampusApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        XYUtilsCenter.setApplication(this)
        AppContainer.Companion.getInstance().application = this
        val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        AppContainer.Companion.getInstance().reactConfig =
            ReactConfig(if (debuggable) BuildType.DEBUG else BuildType.RELEASE, packageName)
        KvStore.init(this)
        app.component.ComponentHolder.instance.metricsConfig = download.task.DownloadConfig().dispatcher // the download library's settings (sampling, resume), which its tracker and tasks read
        val reactHost = app.reactnative.ReactHostManager(app.reactnative.ReactHostManager.ReactHostBuilder(this).apply { reactPackages = listOf(app.core.helpers.CampusReactPackage()); environment = app.upload.SdkHelper.instance; jsBundleLoader = app.core.helpers.ReactNativeBootstrap() }) // the host's RN packages (the campus module and views) that every RN instance is built with; its HTTP layer (the bundle hot update's API and downloads), SdkHelper, the app's HttpServiceProvider; the app delegate (ReactNativeBootstrap) whose presence lets the foreground/background bundle update check run
        nativebridge.BridgeServiceHolder.service = nativebridge.HostBridgeService() // the app's side of the RN pages' ReactJSBridge module (open a link, broadcast an event, ask for notifications, log out)
        XYUtilsCenter.activityTracker.addOnAppStatusChangedListener(reactHost, app.reactnative.LifecycleListener(reactHost)) // the app going to the background or foreground tells the RN host (its bundle update check)
        app.permission.PermissionUtils.showDialogFunction = ui.dialog.ShowConfirmDialogAction() as (android.content.Context, () -> Unit, (() -> Unit)?, String, String, Int, Int) -> Unit // a permission request first shows why, in the confirm dialog
        ThreadManager.taskMonitor = TaskMonitor() // the thread library's task monitor, told of failed and rejected pool tasks
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE) // foreground/background state for the thread library
        ConfigHolder.instance.init(ConfigManager(this, null)) // the config center reads its stores from here on
        ConfigHolder.instance.configFactory = ConfigFactory { // the config center's fetcher asks the system-config API (ConfigService) with the api level, the stored hash and the device's CPU and GPU names
            RemoteFetcher { apiLevel, configHash, scene, listener ->
                val prefs = getSharedPreferences("pref_mediacodec", Context.MODE_PRIVATE)
                val repo = ConfigRepo(RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ConfigService::class.java))
                CoroutineScope(Dispatchers.IO).launch { RemoteConfigFetchCoroutine(repo, apiLevel, configHash, prefs.getString("cpuName", "")!!, prefs.getString("gpuRenderer", "")!!, listener, scene).run() }
            }
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build()) // the XYImageViews (Fresco views) of the cards and screens need it; Java-heap memory chunks
        ServiceLoader.load(IRouterMapAPT::class.java).forEach { it.init() } // the route tables: TheRouter's Gradle plugin, which would call them, is not used
        TheRouter.init(this)
        ServiceLoader.load(ServiceRegistration::class.java).forEach { it.initialize() } // start-up services (NetworkInitializer registers the API clients)
        ConfigHolder.instance.loadFromServer(0) // the configs the server holds replace the stored ones
        LongLinkGlobal.init(this, LongLinkConfigProvider()) // the long link; the chat's messages go out on the IM client of its campus_im tunnel (IMEventBus.loginState), and what the server pushes comes in to its receiver (MediaHelper.onMessage)
        IMEventBus.loginState = LongLinkClient(ClientOptions().apply { bizId = "campus_im" }).also { it.receiver = MediaHelper.getInstance(); it.started.set(true); LongLinkGlobal.postTask(StartClientTask(it)) }
        campus.push.CampusChannelHub.longLinkClient = LongLinkClient(ClientOptions().apply { bizId = "campus_notice" }).also { it.receiver = app.upload.SdkHelper.instance; it.started.set(true); LongLinkGlobal.postTask(StartClientTask(it)) } // the notice tunnel's client; its receiver (SdkHelper.onMessage) signals the notice, announce and verification refreshes (CampusChannelHub's flows)
    }
}
