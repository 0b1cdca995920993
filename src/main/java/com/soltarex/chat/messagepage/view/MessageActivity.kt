/*
 * Hosts the message list screen. onCreate gives the navigation and status bars the same theme
 * background color and applies the status bar style. It then places MessageListFragment in the
 * container, and finish plays a slide-out-top exit animation.
 */
package com.soltarex.chat.messagepage.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltarex.chat.R
import theme.ColorResolver

class MessageActivity : AppCompatActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(com.soltarex.utils.R.anim.stay, com.soltarex.utils.R.anim.slide_out_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        ColorResolver.getColor(com.example.reds_color.R.color.reds_Bg0).apply {
            window?.navigationBarColor = this
            ColorResolver.setStatusBarColor(
                this@MessageActivity,
                ColorResolver.getColor(com.example.reds_color.R.color.reds_Bg0)
            )
        }
        ColorResolver.applyStatusBarStyle(this)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(/* containerViewId= */ R.id.fragment_container, MessageListFragment())
                .commit()
        }
    }
}
