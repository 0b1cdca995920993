/*
 * Shows a web page in a WebView with an optional title bar. Callers start it through
 * WebViewLauncher.start, which stores the url and title as intent extras, and onCreate reads them
 * back under the same keys. onCreate shows the top bar only for a non-empty title, configures the
 * WebView and loads the url when one is given. Back presses, from the system or the on-screen back
 * button, step through the WebView's history first and close the activity only when there is no
 * earlier page.
 */
package com.soltarex.common.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.example.reds_color.R.color
import com.soltarex.common.databinding.ActivityWebViewBinding
import theme.ColorResolver
import webclient.AppWebViewClient

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding


    object WebViewLauncher {
        /** 以空标题启动 Activity 并加载指定 url */
        @JvmStatic
        fun start(ctx: Context, url: String?) {
            val intent = Intent(ctx, WebViewActivity::class.java)
            intent.putExtra("extra_url", url)
            // The title is always empty here, so activities opened this way always hide the top
            // bar.
            intent.putExtra("extra_title", "")
            ctx.startActivity(intent)
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置状态栏
        ColorResolver.setStatusBarColor(this, ColorResolver.getColor(color.reds_Background))
        ColorResolver.applyStatusBarStyle(this)

        // 获取传入的 title
        val title = intent.getStringExtra("extra_title") ?: ""
        // A missing title extra falls back to empty above, so it hides the bar too.
        if (title.isNotEmpty()) {

            binding.topBar.isVisible = true
            binding.tvTitle.text = title
        } else {
            binding.topBar.isVisible = false
        }

        // 返回按钮事件
        binding.btnBack.apply {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                // Calls the override below, so the button also steps back through web history
                // before closing.
                onBackPressed()
            }
        }

        val webView = binding.webView
        val settings: WebSettings = webView.settings

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false) // 隐藏缩放按钮

        // 启用滚动条
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        webView.setWebViewClient(AppWebViewClient())

        // 获取传入 url
        val url = intent.getStringExtra("extra_url").orEmpty()
        // Without a url the WebView is left blank.
        if (url.isNotEmpty()) {
            // 加载指定 URL
            webView.loadUrl(url)

        }


    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }

    }

}
