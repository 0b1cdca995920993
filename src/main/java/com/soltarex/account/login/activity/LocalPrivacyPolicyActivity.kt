/*
 * Shows bundled policy HTML pages in a locked-down WebView, with back-and-forth navigation between
 * them inside one activity. onCreate picks the first page from the "extra_policy_type" intent
 * extra, configures the WebView and loads that page without recording history. openPolicyFromUrl
 * maps a link URL to a page and loads it as a forward step. The page on screen is kept in the
 * WebView's tag: a forward load pushes the old tag onto history, and goBackPage pops it back. The
 * back button and the system back gesture both finish the activity once history is empty.
 */
package com.soltarex.account.login.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.soltarex.account.R
import com.soltarex.account.login.model.CampusLoginViewModel.PolicyType
import java.util.regex.Pattern
import loginui.PolicyLinkRewriter
import loginui.PolicyWebViewClient

class LocalPrivacyPolicyActivity : AppCompatActivity() {

    /**
     * Pages left by forward navigation, newest last; only loadPage with push=true adds to it and
     * only goBackPage removes from it.
     */
    val history = ArrayList<PolicyPage>()
    data class PolicyPage(val title: String, val rawRes: Int)

    companion object {
        const val defaultRequestCode: Int = 0

        /**
         * 根据 CampusLoginViewModel.PolicyType 生成顶栏标题。
         */
        fun getPolicyTitle(entry: PolicyType): String = when (entry) {
            PolicyType.PRIVACY_POLICY -> "隐私政策"
            PolicyType.USER_AGREEMENT -> "用户协议"
            PolicyType.TEENAGER_POLICY -> "未成年人个人信息保护规则"
            PolicyType.NONE -> ""
        }

        fun openPolicyFromUrl(activity: LocalPrivacyPolicyActivity, webView: WebView, url: String?) {
            url ?: return
            val path = if (url.startsWith("/")) url else runCatching { Uri.parse(url).path }.getOrNull().orEmpty()
            val page = when (path) {
                "/user-agreement.html", "/user-agreement" -> PolicyPage("用户协议", R.raw.account_user_agreement)
                "/privacy.html", "/privacy" -> PolicyPage("隐私政策", R.raw.account_privacy_policy)
                "/children", "/children.html" -> PolicyPage("未成年人个人信息保护规则", R.raw.account_children_policy)
                "/thirdpart" -> PolicyPage("第三方信息共享清单", R.raw.account_thirdpart_list)
                "/collection" -> PolicyPage("个人信息收集清单", R.raw.account_collection_list)
                else -> null
            }
            page ?: return
            activity.loadPage(webView, page, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_privacy_policy)

        // 从 Intent 获取入口类型
        val entry = intent.getStringExtra("extra_policy_type")?.let {
            // A missing extra, or a name that is not a PolicyType (valueOf throws and the error is
            // caught), falls back to PRIVACY_POLICY.
            runCatching { PolicyType.valueOf(it) }.getOrNull()
        } ?: PolicyType.PRIVACY_POLICY

        // 设置顶栏标题
        findViewById<TextView>(R.id.tvTitle).text = getPolicyTitle(entry)

        // 返回按钮（上一页）：有历史则后退，无历史则关闭
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            // Pops one page of history first, and closes the activity only when there is nothing
            // to go back to.
            if (!goBackPage()) finish()
        }
        // 系统返回手势也走同一逻辑
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!goBackPage()) finish()
            }
        })

        // 全用本地 WebView 直出 HTML，链接由 PolicyWebViewClient 接管
        val webView = findViewById<WebView>(R.id.webPolicy)
        findViewById<View>(R.id.scrollTextPolicy).visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.webViewClient = PolicyWebViewClient(this)
        // 彻底隔离：禁网络 + 禁文件/内容/DOM持久化/file url 跨域
        webView.settings.apply {
            javaScriptEnabled = false                 // 直出页面无脚本
            blockNetworkLoads = true                  // 禁止网络加载
            allowFileAccess = false                   // 不访问手机本地文件
            allowContentAccess = false                // 不访问 ContentProvider
            domStorageEnabled = false                 // 不持久化 DOM 缓存数据
            databaseEnabled = false
            allowFileAccessFromFileURLs = false       // 关闭 file 跨域
            allowUniversalAccessFromFileURLs = false  // 同上
            safeBrowsingEnabled = false               // 不打开安全浏览扫描
        }
        // push=false keeps the first page out of history, so back from it closes the activity;
        // NONE shows the privacy policy HTML, but the title it sets is the empty string from
        // getPolicyTitle.
        loadPage(
            webView,
            PolicyPage(getPolicyTitle(entry), when (entry) {
                PolicyType.USER_AGREEMENT -> R.raw.account_user_agreement
                PolicyType.PRIVACY_POLICY -> R.raw.account_privacy_policy
                PolicyType.TEENAGER_POLICY -> R.raw.account_children_policy
                PolicyType.NONE -> R.raw.account_privacy_policy
            }),
            push = false,
        )
    }

    /** 加载一页：push=true 表示从当前页前进（当前页入栈），false 为首屏/后退 */
    fun loadPage(webView: WebView, page: PolicyPage, push: Boolean) {
        // The old page is read from the tag before the next line overwrites it, and this order is
        // required; on the first load the tag is null, so nothing is pushed.
        if (push) (findViewById<WebView>(R.id.webPolicy).tag as? PolicyPage)?.let { history.add(it) }
        webView.tag = page
        findViewById<TextView>(R.id.tvTitle).text = page.title
        // 直读 res/raw 内 HTML，移除 script/link 标签并改写 http(s) 外链
        val html = resources.openRawResource(page.rawRes).bufferedReader().use { it.readText() }
            .let { Pattern.compile("(?is)<script.*?</script>").matcher(it).replaceAll("") }
            .let { Pattern.compile("(?is)<link[^>]*>").matcher(it).replaceAll("") }
            .let {
                // Matches anchors whose href is an absolute http(s) URL. Group 2 is the URL and
                // group 3 is the link text. Each match is replaced through PolicyLinkRewriter(1).
                Regex("(?is)<a\\b([^>]*\\bhref\\s*=\\s*[\"'](https?://[^\"']+)[\"'][^>]*)>(.*?)</a>")
                    .replace(it, PolicyLinkRewriter(1))
            }
        // Relative links in the page resolve against this base URL, which is why openPolicyFromUrl
        // reduces absolute URLs to their path before matching.
        webView.loadDataWithBaseURL("https://www.app.example/", html, "text/html", "UTF-8", null)
    }

    /** 后退一页：有历史回退并返回 true；没有则返回 false（由调用方 finish）。 */
    fun goBackPage(): Boolean {
        // The page is reloaded with push=false so the page being left is not pushed again, which
        // would otherwise make back alternate between two pages.
        val prev = history.removeLastOrNull() ?: return false
        loadPage(findViewById(R.id.webPolicy), prev, push = false)
        return true
    }
}
