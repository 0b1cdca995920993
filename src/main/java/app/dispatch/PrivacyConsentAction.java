/*
 * Supplies two zero-argument actions bound to one CampusLoginActivity, with type choosing between
 * them. Type 0 records privacy consent in the key-value store, runs every callback that
 * PrivacyChecker held back until consent, in queued order, and then starts the onboarding video.
 * Any other type asks the view model to show the privacy policy.
 */
package app.dispatch;

import app.account.AccountListener;
import app.account.AccountUtils;
import app.account.PrivacyChecker;
import app.log.AppLogger;
import storage.KvStore;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Actions of the login screen: privacy consent (runs the callbacks waiting for it) or opening the privacy policy.
 */
public final class PrivacyConsentAction implements Function0 {
    public final int type;
    public final CampusLoginActivity activity;

    public PrivacyConsentAction(CampusLoginActivity activity, int type) {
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
                CopyOnWriteArrayList<AccountListener.Callback> listeners = AccountUtils.listeners;
                // Consent is stored before the queued callbacks run, so any callback that reads
                // this flag already finds it set.
                KvStore.forName("_account_info").putBoolean2("_privacy_compliance_agreed", true);
                ArrayList pendingCallbacks = PrivacyChecker.pendingCallbacks;
                AppLogger.debug("PrivacyChecker", "用户同意隐私，开始执行 " + pendingCallbacks.size() + " 个等待的回调");
                // The queue is copied and then cleared before any callback runs, so a callback
                // that queues new work adds to the emptied list, and that work is not run in this
                // loop.
                List list = CollectionsKt.toList(pendingCallbacks);
                pendingCallbacks.clear();
                int index = 0;
                for(Object object : list) {
                    int position = index + 1;
                    // index counts up from 0 and goes negative only on int overflow, which
                    // throwIndexOverflow reports.
                    if(index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Function0 function0 = (Function0)object;
                    // Each callback has its own try, so one that throws an Exception is logged
                    // with its 1-based number and the remaining callbacks still run.
                    try {
                        AppLogger.debug("PrivacyChecker", "执行第 " + position + " 个等待的回调");
                        function0.invoke();
                    }
                    catch(Exception exception) {
                        AppLogger.error("PrivacyChecker", "执行第 " + position + " 个等待的回调时发生异常", exception);
                    }
                    index = position;
                }

                AppLogger.debug("PrivacyChecker", "所有等待的回调执行完成");
                // Called only after the whole loop has finished, so the video starts after every
                // queued callback.
                campusLoginActivity.playOnboardingVideo();
                return Unit.INSTANCE;
            }
            default: {
                int defaultValue = CampusLoginActivity.DEFAULT_VALUE;
                campusLoginActivity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.PRIVACY_POLICY);
                return Unit.INSTANCE;
            }
        }
    }
}
