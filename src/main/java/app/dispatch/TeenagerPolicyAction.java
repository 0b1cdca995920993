/*
 * Gives the login screen two zero-argument actions bound to one CampusLoginActivity. Type 0 calls
 * finishAffinity, which finishes this activity together with the activities below it in the task
 * that share its affinity. Any other type asks the view model to open the teenager policy.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions of the login screen: leaving the app or opening the teenager policy.
 */
public final class TeenagerPolicyAction implements Function0 {
    public final int type;
    public final CampusLoginActivity activity;

    /**
     * The action holds the activity strongly for as long as the action itself is kept.
     */
    public TeenagerPolicyAction(CampusLoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int main = this.type;
        CampusLoginActivity campusLoginActivity = this.activity;
        switch(main) {
            case 0: {
                int defaultValue = CampusLoginActivity.DEFAULT_VALUE;
                campusLoginActivity.finishAffinity();
                return Unit.INSTANCE;
            }
            default: {
                campusLoginActivity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.TEENAGER_POLICY);
                return Unit.INSTANCE;
            }
        }
    }
}
