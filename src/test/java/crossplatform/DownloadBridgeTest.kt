/*
 * The test queues a download on DownloadBridge's downloader against a Backend route that blocks on
 * a latch, so the task stays running while the network changes. It adds the url to
 * DownloadBridge.downloadingTasks and finds the task through DownloadFacade's url-to-id map and
 * TaskManager. Then it switches the active network with activeNetwork and polls the task's
 * statusCallback.
 */
package crossplatform

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.component.TaskManager
import app.download3.DownloadPriority
import app.download3.DownloadTask
import app.task.TaskListener
import backend.Backend
import com.soltarex.chat.awaitTrue
import download.support.DownloadFacade
import download.task.DownloadStatus
import netstatus.activeNetwork
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The hybrid download bridge, once set up, pauses its running downloads when the network turns mobile and resumes them back on Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class DownloadBridgeTest {

    @Test
    fun aMobileNetworkPausesTheRunningDownloadAndWiFiResumesIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The file comes only once the test has seen the download paused: until then it runs.
        val release = CountDownLatch(1)
        val url = Backend.start() + "files/report.zip"
        // The handler waits up to 10 s for the latch, then returns 16 zero bytes; the timeout
        // means the server thread isn't held forever if the test fails before countDown.
        Backend.route("GET", "/files/report.zip") { release.await(10, TimeUnit.SECONDS); ByteArray(16) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        DownloadBridge.downloader!!.enqueue(url, null, app.cacheDir.path, object : TaskListener {
            override fun onCancel() {}
            override fun onComplete() {}
            override fun onError(str: String?) {}
            override fun onMessage(str: String?) {}
            override fun onPause() {}
            override fun onProgress(progress: Long, total: Long) {}
            override fun onRetry() {}
            override fun onStart() {}
        }, null, DownloadPriority.DOWNLOAD_NORMAL, false)
        // Recording the url here puts this download among the bridge's running ones, which the
        // network change acts on.
        DownloadBridge.downloadingTasks[url] = true
        // A lambda rather than a value, so each poll looks the task up afresh; the lookup can give
        // null before the facade has mapped the url to a task id.
        val task = { TaskManager.getInstance().tasks[DownloadFacade.manager.taskIdByUrl[url]] as DownloadTask? }

        // The network turns mobile.
        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE, "LTE", NetworkCapabilities.TRANSPORT_CELLULAR)
        awaitTrue("download paused") { task()?.statusCallback == DownloadStatus.PAUSED }
        // Back on Wi-Fi, it resumes.
        activeNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", 0, "", NetworkCapabilities.TRANSPORT_WIFI)
        // Any status other than PAUSED counts as resumed.
        awaitTrue("download resumed") { task()?.statusCallback != DownloadStatus.PAUSED }
        // Releasing the latch lets the route answer, so the download can finish after the test.
        release.countDown()
    }
}
