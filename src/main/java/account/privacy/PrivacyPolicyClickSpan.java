package account.privacy;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The privacy policy title in the privacy compliance text: a tap runs the dialog's onPrivacyPolicy action.
 */
final class PrivacyPolicyClickSpan extends ClickableSpan {
    private final PrivacyComplianceDialog dialog;

    PrivacyPolicyClickSpan(PrivacyComplianceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        dialog.onPrivacyPolicy.invoke();
    }
}
