/*
 * Runs one of two login-screen actions on a CampusLoginActivity, chosen by id, and returns Unit
 * because Function0 must yield a value.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

import app.log.AppLogger;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;

public final class CampusLoginAgreementTask implements Function0 {
   public final int id;
   public final CampusLoginActivity onClickListener;
   public CampusLoginAgreementTask(CampusLoginActivity onClickListener,int id) { this.id = id;this.onClickListener = onClickListener; }
   @Override public Object invoke() { switch(id) {
   // Id 0 asks the view model to show the user agreement.
   case 0:{ int i=CampusLoginActivity.DEFAULT_VALUE;CampusLoginActivity activity=onClickListener;activity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.USER_AGREEMENT);Unit u=Unit.INSTANCE;return u; }
   // Any other id logs, replaces the login entry state with a LoginEntryUiState built with true,
   // then starts phone login. The state is written before onPhoneLoginClick runs, and the cast of
   // the current value throws ClassCastException if the flow holds anything else.
   default:{ int i=CampusLoginActivity.DEFAULT_VALUE;CampusLoginActivity activity=onClickListener;AppLogger.debug("CampusLoginActivity","用户同意隐私协议弹窗");CampusLoginViewModel viewModel=activity.getViewModel();MutableStateFlow flow=viewModel.getLoginEntryState();java.lang.Object o=flow.getValue();o=(java.lang.Object)(CampusLoginViewModel.LoginEntryUiState)o;CampusLoginViewModel.LoginEntryUiState state=new CampusLoginViewModel.LoginEntryUiState(true);o=(java.lang.Object)state;flow.setValue(o);CampusLoginViewModel viewModel1=activity.getViewModel();viewModel1.onPhoneLoginClick();Unit u1=Unit.INSTANCE;return u1; }
   }
 }
}
