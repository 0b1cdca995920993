/*
 * MediaPlayer error listener for the login video that takes no action and returns false, so this
 * listener leaves the error unhandled.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusLoginActivity;

public final class LoginVideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
   public LoginVideoErrorListener() {
    }
   @Override final public boolean onError(android.media.MediaPlayer p1,int p2,int p3) { int i=CampusLoginActivity.DEFAULT_VALUE;System.out.getClass();return false; }
}
