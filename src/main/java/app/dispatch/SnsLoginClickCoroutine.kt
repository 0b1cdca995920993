/*
 * Runs the SMS-code login. It reads the stored phone number and the entered code, then calls the
 * repository login flow with the "+86" prefix. While that runs, the view model switches between
 * the loading layout and the code-entry layout. A failure shows the error message and tracks a
 * campus_login event with success "0". A success tracks success "1", stores the phone number and
 * the onboarding flag, and animates the content out before passing the response to the activity.
 */
package app.dispatch

import app.account.AccountUtils
import animation.ViewAnimator
import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import storage.KvStore
import unnamed.LifecycleLogUtils

internal suspend fun snsLoginClick(activity: CampusSnsLoginActivity) {
    val viewModel = activity.getViewModel()
    
    val phoneNum = activity.lastPhone
    val result = activity.binding.codeInput.text.toString()
    
    // flowOn moves only the upstream part onto the IO dispatcher, so the repository call and
    // onEach run there. onStart, catch and collect run in the caller's context.
    viewModel.repository.loginWithSns(phoneNum, "+86", result)
        .onEach { viewModel.onLoginResponse(it) }
        .flowOn(Dispatchers.IO)
    .onStart {
        activity.getViewModel().showLayout(CampusSnsLoginViewModel.SnsLayout.LOADING_LAYOUT)
        
    }.catch {
        // catch handles only upstream failures, so an exception thrown inside collect below is not
        // handled here.
        activity.getViewModel().showLayout(CampusSnsLoginViewModel.SnsLayout.VERIFY_CODE_LAYOUT)
        activity.getViewModel().setErrorMessage(it.message ?: "未知错误")
        val tracker = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_login"
        builder.put("success", "0")
        builder.put("error_msg", it.message ?: "未知错误")
        builder.setSampleRate(1.0)
        tracker.track(builder)
       
    }.collect { response ->
        val tracker = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_login"
        builder.put("success", "1")
        builder.put("error_msg", "success")
        builder.setSampleRate(1.0)
        tracker.track(builder)
        activity.getViewModel().showLayout(CampusSnsLoginViewModel.SnsLayout.VERIFY_CODE_LAYOUT)
        
        val callbacks = AccountUtils.listeners
        
        val lastPhone = activity.lastPhone
        // Only a complete 11-digit phone number is remembered
        if (lastPhone.isNotEmpty() && lastPhone.length == 11) {
            
            KvStore.get("_account_info").storeString("_last_success_phone", lastPhone)
        }
        
        // This flag is set on every successful login, whether or not the phone number was stored.
        KvStore.get("onboarding_record").storeBoolean("video_play_record", true)
        
        ViewAnimator.animateAlpha(
            binding = activity.binding.contentView,
            duration = 320L,
            alpha = 1f,
            alpha2 = 0f
        )
        
        // The slide starts together with the fade. onLoginSuccess runs only from this trailing
        // callback.
        ViewAnimator.animateSlide(
            binding = activity.binding.contentView,
            duration = 320L,
            offsetY1 = 0f,
            offsetY2 = LifecycleLogUtils.dipToPixels(1, 40).toInt(),
        ) {
            activity.onLoginSuccess(response)
        }
    }
}
