package com.soltarex.account.login.activity

import android.os.Bundle
import android.text.TextPaint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import account.privacy.PrivacyComplianceDialog
import app.account.AccountUtils
import app.dispatch.CampusLoginAgreementTask
import app.dispatch.CampusLoginSwitchListener
import app.dispatch.LoginEventCollector
import app.dispatch.PrivacyConsentAction
import app.dispatch.TeenagerPolicyAction
import app.dispatch.observeLoginEvents
import com.soltarex.account.databinding.CampusLoginLayoutBinding
import com.soltarex.account.login.model.CampusLoginViewModel
import com.soltarex.account.widget.PrivacyAgreementDialog
import kotlinx.coroutines.launch

/**
 * The login entry (campusx://login/select): the privacy checkbox and the phone-login button. The
 * button opens SMS login once the policies are agreed; before that it only asks for agreement. The
 * policy links open their page.
 */
class CampusLoginActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        /** Every policy link of the login screen is drawn alike: in the login yellow, not underlined. */
        @JvmStatic
        fun applyLinkStyle(activity: CampusLoginActivity, ds: TextPaint) {
            ds.color = LINK_COLOR
            ds.isUnderlineText = false
        }

        private const val LINK_COLOR = 0xFFFFE14D.toInt()
    }

    val viewModel: CampusLoginViewModel by lazy { ViewModelProvider(this).get(CampusLoginViewModel::class.java) }

    @JvmField
    var binding: CampusLoginLayoutBinding? = null

    /** True until the privacy compliance dialog has been agreed to once. */
    @JvmField
    var isFirstLaunch = false

    /** Starts the background video once consent is given. */
    fun playOnboardingVideo() {
        binding?.videoView?.start()
    }

    /**
     * Login without the policies agreed asks for them in a sheet; agreeing there ticks the box and
     * continues the login. Its links open the policy pages.
     */
    fun showPrivacyPrompt() {
        lateinit var prompt: PrivacyAgreementDialog
        prompt = PrivacyAgreementDialog(this, {
            prompt.dismiss()
            binding?.checkBox?.isChecked = true
            CampusLoginAgreementTask(this, 1).invoke()
        }, {
            prompt.dismiss()
        }, {
        }, {
            viewModel.onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.PRIVACY_POLICY)
        }, {
            viewModel.onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.TEENAGER_POLICY)
        })
        prompt.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CampusLoginLayoutBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.checkBox.setOnCheckedChangeListener(CampusLoginSwitchListener(this))
        binding.submitButton.setOnClickListener { viewModel.onPhoneLoginClick() }
        viewModel.privacyWarning.observe(this) { warn ->
            if (warn) {
                showPrivacyPrompt()
            }
        }
        lifecycleScope.launch { observeLoginEvents(this@CampusLoginActivity) }
        // The policy links (prompt and consent dialog) open their page through the web view route.
        lifecycleScope.launch { LoginEventCollector(this@CampusLoginActivity).collect() }
        isFirstLaunch = !AccountUtils.isPrivacyAgreed()
        if (isFirstLaunch) {
            @Suppress("UNCHECKED_CAST")
            PrivacyComplianceDialog(
                this,
                PrivacyConsentAction(this, 0) as Function0<Unit>,
                TeenagerPolicyAction(this, 0) as Function0<Unit>,
                CampusLoginAgreementTask(this, 0) as Function0<Unit>,
                PrivacyConsentAction(this, 1) as Function0<Unit>,
                TeenagerPolicyAction(this, 1)
            ).show()
        }
    }
}
