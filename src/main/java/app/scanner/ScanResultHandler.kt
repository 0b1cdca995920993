package app.scanner

import com.soltarex.scanner.scanner.QrCodeScannerActivityV2
import com.soltarex.utils.view.TopToast
import deeplink.router.DeepLinkNavigator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import java.util.ServiceLoader
import unnamed.AppHelpers

/**
 * 扫码结果处理器 - 处理二维码扫描后的各种业务逻辑
 * 职责：接收扫码结果字符串，处理查询、跳转、错误处理
 */
internal class ScanResultHandler(
    private val activity: QrCodeScannerActivityV2,
    private val result: Ref.ObjectRef<String>
) {

    /**
     * 处理扫码结果主流程
     * 执行顺序：查询分享信息 → 解析跳转链接 → execute 跳转 → 返回上页
     */
    suspend fun handle() {
        val viewModel = activity.viewModel
        val data = result.element
        // 查询分享信息
        viewModel.repository.queryScanResult(data)
            .catch { e ->
                TopToast.show(
                    activity,
                    e.message ?: "扫描失败"
                )
            }
            .collect { shareInfo ->
                if (shareInfo?.deeplink?.startsWith("campusx://") != true) {
                    TopToast.show(activity, "扫描失败")
                    return@collect
                }
                shareInfo?.deeplink?.let { url ->
                    if (
                        url.startsWith("campusx://rn/")
                    ) {
                        // React Native pages' links (the "rn" host) go to the first registered
                        // DeepLinkNavigator. If none is found, nothing opens, yet the activity
                        // still finishes.
                        ServiceLoader.load(
                            DeepLinkNavigator::class.java
                        ).firstOrNull()?.openLink(url, activity)
                    } else {
                        AppHelpers.showWithContext(url, activity, 0)
                    }
                    activity.finish()
                }
            }
    }
}
