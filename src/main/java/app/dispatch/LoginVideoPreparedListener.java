/*
 * When the login background video is prepared, sets its scaling mode and turns on looping.
 */
package app.dispatch;

import com.soltarex.account.databinding.CampusLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;

import app.account.AccountUtils;

public final class LoginVideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
   public final CampusLoginActivity onClickListener;
   public LoginVideoPreparedListener(CampusLoginActivity onClickListener) { this.onClickListener = onClickListener; }
   /**
    * If the user is not logged in, the video view is started and at once paused, leaving it
    * paused; when logged in, neither call is made. The activity's binding must already be set.
    */
   @Override final public void onPrepared(android.media.MediaPlayer p1) { android.media.MediaPlayer mp=p1;int i=CampusLoginActivity.DEFAULT_VALUE;mp.setVideoScalingMode(1);mp.setLooping(true);if(!AccountUtils.isLoggedIn()){CampusLoginActivity activity=this.onClickListener;CampusLoginLayoutBinding binding=activity.binding;if(binding==null){binding=null;}binding.videoView.start();CampusLoginLayoutBinding binding1=activity.binding;if(binding1==null){binding1=null;}binding1.videoView.pause();} }
}
