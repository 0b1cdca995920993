/*
 * Builds the onboarding search view lazily or jumps to the search page, chosen by id, for a
 * CampusOnBoardingActivity.
 */
package app.dispatch;

import android.os.SystemClock;
import android.view.View;

import com.soltarex.account.R;
import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CampusOnBoardingLazyAction implements Function0 {
   public final int id;
   public final CampusOnBoardingActivity onClickListener;
   public CampusOnBoardingLazyAction(CampusOnBoardingActivity onClickListener,int id) { this.id = id;this.onClickListener = onClickListener; }
   @Override public Object invoke() { switch(id) {
   // The view is inflated from onBoardingSearchLayout only while firstView is null, then cached
   // there. Later calls return the same view without inflating again or adding another click
   // listener. Its searchContainer gets a ClickDispatcher with id 0.
   case 0:{if(this.onClickListener.firstView==null){CampusOnboardingLayoutBinding binding=this.onClickListener.binding;if(binding==null){binding=null;}View view=binding.onBoardingSearchLayout.inflate();this.onClickListener.firstView=view;if(view!=null){view.findViewById(R.id.searchContainer).setOnClickListener(new ClickDispatcher(this.onClickListener,0));}}View v=this.onClickListener.firstView;return v;}
   default:{int i1=CampusOnBoardingActivity.DEFAULT_INDEX;this.onClickListener.jumpToSearchRN(SystemClock.elapsedRealtime(),0,0);Unit u=Unit.INSTANCE;return u;}
   }
 }
}
