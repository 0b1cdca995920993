package account.privacy;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The user agreement title in the privacy compliance text: a tap runs the dialog's onUserAgreement action.
 */
final class UserAgreementClickSpan extends ClickableSpan {
    private final PrivacyComplianceDialog dialog;

    UserAgreementClickSpan(PrivacyComplianceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        dialog.onUserAgreement.invoke();
    }
}
