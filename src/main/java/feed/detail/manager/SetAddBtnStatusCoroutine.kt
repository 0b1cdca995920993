/*
 * Checks the current user's campus verification record and reacts on the main thread. A verified
 * record does nothing and a pending one shows a toast. Anything else, including no record at all,
 * routes to the group_chat page for the user's school through the first UrlRouter that
 * ServiceLoader finds. The class is itself a suspend function of CoroutineScope, so it can be
 * passed wherever such a block is expected.
 */
package feed.detail.manager

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import app.router.UrlRouter
import com.soltarex.base.widgets.R
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.utils.XYUtilsCenter
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widgets.toast.ToastDispatcher

/**
 * 协程类 - 设置添加按钮状态
 */
class SetAddBtnStatusCoroutine(private val button: RoundTextView, private val manager: FeedGroupCardHelper
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val authSchool = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
        withContext(Dispatchers.Main) {
            when {
                authSchool?.hasVerifySuccess() == true -> {
                    // 已认证，无需处理
                }
                authSchool?.hasVerifyPending() == true -> {
                    ToastDispatcher.showMessage(button.context.getString(R.string.verify_pending_text))
                }
                else -> {
                    ServiceLoader.load(UrlRouter::class.java).firstOrNull()?.route(
                        XYUtilsCenter.getApplication(),
                        "group_chat",
                        AccountUtils.getSchoolInfo()?.schoolId ?: "",
                        false
                    )
                }
            }
        }
    }
}
