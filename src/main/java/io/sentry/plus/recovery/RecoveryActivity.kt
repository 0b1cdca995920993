package io.sentry.plus.recovery

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.appcompat.app.AppCompatActivity
import kotlin.concurrent.thread
import io.sentry.plus.R

class RecoveryActivity : AppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_phoenix)
        val extra = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(
                "phoenix_restart_intents",
                Intent::class.java
            )?.toTypedArray()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")?.toTypedArray()
        }
        if (Build.VERSION.SDK_INT > 31) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy()).permitUnsafeIntentLaunch().build())
        }
        // Wait two seconds, then hand the restart intents to the UI thread
        thread {
            Thread.sleep(2000L)
            // The restart kind of the merged dispatch/DispatchRunnable, written in place until that
            // class comes in with its other kinds: kill the old main process, relaunch the saved
            // activities and exit this one.
            runOnUiThread {
                android.os.Process.killProcess(intent.getIntExtra("phoenix_main_process_pid", -1))
                startActivities(extra)
                finish()
                Runtime.getRuntime().exit(0)
            }
        }
    }
}
