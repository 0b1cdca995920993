/*
 * Reacts to long-link login state changes: a login triggers an offline message load, throttled and
 * only in the foreground, and a logout is logged.
 */
package im;

import app.connection.LoginListener;

import com.soltarex.chat.datacenter.database.entity.Message;
import com.lorvodex.utils.XYUtilsCenter;

import unnamed.LifecycleLogUtils;

public final class LoginStatusListener implements LoginListener {
	public LoginStatusListener() {
	}
	
	@Override
	public void onLoginStateChanged(LoginListener.LoginState loginState) {
		switch (loginState) {
			case LOGGED_IN:
				// Logins within 5000 ms of the last handled one are ignored; lastLoginTime is
				// updated only in the foreground, so a background login does not start the
				// throttle.
				if (IMEventBus.lastLoginTime == 0 || System.currentTimeMillis() - IMEventBus.lastLoginTime > 5000) {
					if (XYUtilsCenter.isInForeground()) {
						IMEventBus.lastLoginTime = System.currentTimeMillis();
						IMOfflineManager.holder.getInstance();
						IMOfflineManager.holder.getInstance().loadOfflineIfNeeded();
					}
				}
				break;
			
			case LOGGED_OUT:
				String tag = "IMTrickleCManager";
				String stateName = loginState.name();
				LifecycleLogUtils.logDebugMessage("LoginStatusListener: ", stateName, tag);
				io.reactivex.subjects.PublishSubject<Message> subject = IMEventBus.messageSubject;
				System.currentTimeMillis();
				break;
				
			default:
				break;
		}
	}
}
