package account.privacy;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The teenager policy title in the privacy compliance text: a tap runs the dialog's onTeenagerPolicy action.
 */
final class TeenagerPolicyClickSpan extends ClickableSpan {
    private final PrivacyComplianceDialog dialog;

    TeenagerPolicyClickSpan(PrivacyComplianceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        dialog.onTeenagerPolicy.invoke();
    }
}
