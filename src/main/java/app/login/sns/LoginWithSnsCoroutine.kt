package app.login.sns

import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.account.login.model.CampusSnsLoginViewModel

/**
 * [CampusSnsLoginViewModel] 的 [loginWithSns] 回调：
 * 当接口 [response] 非空时交给 [CampusSnsLoginViewModel.loginWithSns] 处理；为空则忽略。
 */
internal suspend fun loginWithSns(viewModel: CampusSnsLoginViewModel, response: LoginWithSnsResponse?) {
    // A null response is dropped and loginWithSns is never called.
    response?.let { viewModel.loginWithSns(it) }
}
