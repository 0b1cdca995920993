/*
 * Clickable span for the teenager policy link on the login screen. A tap sends TEENAGER_POLICY to
 * the activity's view model, and the text is drawn with CampusLoginActivity.applyLinkStyle.
 */
package app.dispatch;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

public final class TeenagerPolicySpan extends ClickableSpan {
   public final CampusLoginActivity onClickListener;
   public TeenagerPolicySpan(CampusLoginActivity onClickListener) { super();this.onClickListener = onClickListener; }
   @Override public void onClick(View v) { int i=CampusLoginActivity.DEFAULT_VALUE;CampusLoginActivity activity=this.onClickListener;activity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.TEENAGER_POLICY); }
   /**
    * Styles the given paint in place with the activity's shared link look, so this link matches
    * the other policy links.
    */
   @Override public void updateDrawState(TextPaint p1) { TextPaint ds=p1;CampusLoginActivity activity=this.onClickListener;CampusLoginActivity.applyLinkStyle(activity,ds); }
}
