/*
 * Reads the "phoenix_restart_intents" array from its launching intent. After a two-second
 * background wait, it posts a DispatchRunnable carrying those intents to the UI thread.
 */
package io.sentry.plus.recovery

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.appcompat.app.AppCompatActivity
import dispatch.DispatchRunnable
import kotlin.concurrent.thread
import io.sentry.plus.R

class RecoveryActivity : AppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_phoenix)
        // Either getter yields null when the extra is absent, and that null is passed on.
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(
                "phoenix_restart_intents",
                Intent::class.java
            )?.toTypedArray()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")?.toTypedArray()
        }
        // Above S, the VM policy is relaxed so StrictMode does not flag launching intents
        // unparceled from another intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy()).permitUnsafeIntentLaunch().build())
        }
        // Wait two seconds, then hand the restart intents to the UI thread
        thread {
            Thread.sleep(2000L)
            runOnUiThread(DispatchRunnable(13, this, extra))
        }
    }
}
