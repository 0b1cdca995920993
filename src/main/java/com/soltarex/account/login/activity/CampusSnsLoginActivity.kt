/*
 * Runs a two-step phone login screen: the user enters a phone number and requests a code, then
 * types a 4-digit code and logs in. User actions are passed to the view model through
 * requestSendCode and requestLogin. Its layoutState, nextButton, errorMessage and toastMessage
 * LiveData then drive what the views show. A single CountDownTimer is shared across these steps:
 * it is rebuilt whenever the verify-code layout appears and cancelled on back, finish and destroy.
 * The last successful phone number, read from the "_account_info" store, prefills the input and is
 * passed to the view model.
 */
package com.soltarex.account.login.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.account.AccountUtils
import unnamed.LifecycleLogUtils
import android.widget.Toast
import app.view.PhoneFormatter
import app.view.fadeTo
import app.view.slideTo
import app.view.styleButton
import com.soltarex.account.R
import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.soltarex.account.login.model.CampusSnsLoginViewModel.SnsLayout
import kotlinx.coroutines.launch
import storage.KvStore

class CampusSnsLoginActivity : AppCompatActivity() {

    /**
     * Lazy, so the provider is queried on first use; the provider hands back the same view model
     * across configuration changes.
     */
    val viewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this).get(CampusSnsLoginViewModel::class.java)
    }


    /**
     * Set only when a stored phone was found at startup; otherwise it stays empty.
     */
    var lastPhone: String = ""
    /**
     * Assigned in onCreate, and every later use goes through !!, so nothing may read it before
     * onCreate runs.
     */
    @JvmField var binding: CampusSnsLoginLayoutBinding? = null

    /**
     * Replaced each time the verify layout is entered; cancelled on back, finish and destroy.
     */
    var countDownTimer: CountDownTimer? = null


    companion object {
        const val INITIAL_INDEX =0
    }
    override fun finish() {
        super.finish()
        // Cancelling here stops pending ticks from writing to the views of a closing screen.
        countDownTimer?.cancel()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }



    override fun onBackPressed() {
        when (viewModel.layoutState.value) {
                // Back is ignored while loading.
                SnsLayout.LOADING_LAYOUT -> {

                }
                SnsLayout.VERIFY_CODE_LAYOUT -> {
                    countDownTimer?.cancel()
                    binding!!.passWord.setText("")
                    // Alpha and offset are reset first so the exit animation always starts from
                    // the fully visible, unshifted position.
                    binding!!.verifyLayout.alpha = 1f
                    binding!!.verifyLayout.translationY = 0f
                    // Over 320 ms the layout fades from 1 to 0 and slides down 40 dp. The layout
                    // switch happens only in the slide's end callback.
                    binding!!.verifyLayout.fadeTo(320, 1f, 0f)
                    binding!!.verifyLayout.slideTo(320, 0f, LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 40f).toInt()) {
                        viewModel.switchLayout(SnsLayout.SEND_CODE_LAYOUT)
                    }
                }
                else -> {
                    super.onBackPressed()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = CampusSnsLoginLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        enableEdgeToEdge()


        viewModel.switchLayout(SnsLayout.SEND_CODE_LAYOUT)
        // read of the account listener registry; the value itself is not used
        val accountListeners = AccountUtils.listeners
        val sharedPreferences = KvStore.forName("_account_info")
        val lastPhoneNumberKey = sharedPreferences.getString("_last_success_phone", "")
        // An empty stored value means no earlier successful login, so prefilling is skipped.
        if (lastPhoneNumberKey!!.isNotEmpty()) {
            // The formatted text is what the field shows; the raw stored value goes to lastPhone
            // and the view model.
            val format = PhoneFormatter.format(lastPhoneNumberKey)
            binding!!.phoneNumber.setText(
                format
            )
            binding!!.phoneNumber.setSelection(
                format.length
            )
            lastPhone = lastPhoneNumberKey
            viewModel.presetPhone(lastPhoneNumberKey)
        }
        // The phone watcher below also sets this flag, so whichever reports last decides the
        // button state.
        viewModel.nextButton.observe(this) { binding!!.nextStep.isEnabled = it.validate }

        binding!!.btnLogin.styleButton()
        binding!!.nextStep.styleButton()
        //返回
        binding!!.btnBack.setOnClickListener {
            onBackPressed()
        }


        binding!!.phoneNumber.addTextChangedListener(
            PhoneFormatter.PhoneTextWatcher(
                binding!!.phoneNumber
            ) { isValid: Boolean ->
                binding!!.nextStep.isEnabled = isValid
            })
        // Sends the field text as displayed, including any formatting the watcher added.
        binding!!.nextStep.setOnClickListener { v: View? ->
            viewModel.requestSendCode(
                binding!!.phoneNumber.text.toString()
            )
        }
        binding!!.passWord.setOnTextChangeListener {
            // Login is enabled only at exactly 4 characters, e.g. 3 or 5 leaves it disabled.
            binding!!.btnLogin.isEnabled = it.length == 4
        }
        binding!!.btnLogin.setOnClickListener {
            viewModel.requestLogin(
                binding!!.phoneNumber.text.toString(), binding!!.passWord.text.toString()
            )
        }


        binding!!.tvCountDown.setOnClickListener {
            countDownTimer?.cancel()
            // Cancel then start restarts the full 60 s countdown before a new code is requested.
            countDownTimer?.start()
            viewModel.requestSendCode(binding!!.phoneNumber.text.toString())
        }



        viewModel.layoutState.observe(
            this,
            Observer { targetLayout: SnsLayout? ->
                if (targetLayout == SnsLayout.VERIFY_CODE_LAYOUT) {
                    countDownTimer?.cancel()
                    // Runs 60,000 ms in 1,000 ms ticks. With 59,400 ms left, the label shows 59.
                    countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
                        override fun onTick(l: Long) {
                            // Resend stays disabled while ticking, and onFinish re-enables it.
                            binding!!.tvCountDown.isEnabled = false
                            binding!!.tvCountDown.text = "${l / 1000} 秒后重发"
                        }

                        override fun onFinish() {
                            binding!!.tvCountDown.isEnabled = true
                            binding!!.tvCountDown.text = "重发验证码"
                        }
                    }
                    countDownTimer?.start()
                } else {
                    // Any other layout, including null, stops the countdown.
                    countDownTimer?.cancel()
                }
            })

        viewModel.errorMessage.observe(
            this,
            Observer {
                // Clearing and shaking happen only on the verify step; errors while on the phone
                // step change nothing here.
                if (binding!!.verifyLayout.isVisible) {
                    binding!!.passWord.setText("")
                    binding!!.passWord.shakeError()
                }
            })



        viewModel.toastMessage.observe(this) { message: String? ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }


        lifecycleScope.launch {
        }

        // After 500 ms the phone field takes focus with the caret at its end.
        binding!!.phoneNumber.postDelayed({
            binding!!.phoneNumber.requestFocus()
            binding!!.phoneNumber.setSelection(binding!!.phoneNumber.length())
        }, 500)


        binding!!.passWord.setTextIsSelectable(false)

        binding!!.passWord.setOnClickListener {

        }



    }


    //销毁
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // Nulling drops the timer so later calls to cancel on it do nothing.
        countDownTimer = null
    }
}
