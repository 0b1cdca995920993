/*
 * Runs one of two actions on a CampusLoginActivity, chosen by id: id 0 opens the teenager policy
 * through the view model, and any other id re-enables the layout's submit button.
 */
package app.dispatch;

import com.soltarex.account.databinding.CampusLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CampusLoginPolicyAction implements Function0 {
   public final int id;
   public final CampusLoginActivity onClickListener;
   public CampusLoginPolicyAction(CampusLoginActivity onClickListener,int id) { this.id = id;this.onClickListener = onClickListener; }
   @Override public Object invoke() { switch(id) {
   case 0:{ int i=CampusLoginActivity.DEFAULT_VALUE;CampusLoginActivity activity=onClickListener;CampusLoginViewModel viewModel=activity.getViewModel();viewModel.onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.TEENAGER_POLICY);Unit u=Unit.INSTANCE;return u; }
   // The activity's binding must be set before this runs, because submitButton is read from it
   // directly.
   default:{CampusLoginLayoutBinding binding=onClickListener.binding;if(binding==null){binding=null;}binding.submitButton.setEnabled(true);Unit u=Unit.INSTANCE;return u;}
   }
 }
}
