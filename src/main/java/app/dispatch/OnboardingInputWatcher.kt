/*
 * Keeps the onboarding input in step with the view model and the next button as the user types.
 * Only afterTextChanged acts: it stores the whole text in userInfo, then enables the button and
 * picks its background from whether the trimmed text is empty.
 */
package app.dispatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.soltarex.account.R
import com.soltarex.account.data.OnboardingUserInfo
import com.soltarex.account.login.activity.CampusOnBoardingActivity

class OnboardingInputWatcher(
    private val activity: CampusOnBoardingActivity,
    private val nextButton: TextView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val input = s.toString()
        val viewModel = activity.viewModel
        // copy(input) fills the first constructor parameter with the text and leaves the other
        // fields as they were.
        viewModel.userInfo = viewModel.userInfo.copy(input)
        // Whitespace-only text such as "  " trims to empty, so the button stays disabled.
        val enabled = input.trim().isNotEmpty()
        nextButton.setEnabled(enabled)
        nextButton.setBackgroundResource(
            if (enabled) R.drawable.bg_next_step_validate 
            else R.drawable.bg_next_step_invalidate
        )
    }
}
