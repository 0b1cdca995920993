/*
 * Triggers loading of offline IM messages on login and when the app returns to the foreground
 * after a long stay in the background. The holder lazily creates one instance and, on that first
 * creation, registers account and app-status listeners; loadOfflineIfNeeded throttles the loads
 * while logged in.
 */
package im;

import android.app.Activity;

import app.account.AccountListener;
import app.account.AccountUtils;
import app.log.AppLogger;
import app.login.sns.UploadOptions;
import app.longlink.ConnectTask;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.utils.XYUtilsCenter;

public final class IMOfflineManager {
	public static long lastBackgroundTime;
	
	public static final InstanceHolder holder = new InstanceHolder();
	
	public static final XYUtilsCenter.AppStatusListener lifecycleCallback = new XYUtilsCenter.AppStatusListener() {
		@Override
		public void onForeground(Activity activity) {
			// Zero means the app has not gone to the background since start, so that foreground
			// skips the reload; a return after 200000 ms in the background passes the 180000 check
			// and reloads.
			if (lastBackgroundTime != 0) {
				long foregroundDuration = System.currentTimeMillis() - lastBackgroundTime;
				
				// reload offline messages after at least three minutes in background
				if (foregroundDuration >= 180000) {
					AppLogger.debug("IMOfflineManager", "loadOffline when come back from background");
					holder.getInstance().loadOfflineIfNeeded();
				}
			}
			
			// A connect task is posted on every foreground, whether or not offline messages were
			// reloaded.
			LongLinkGlobal.postTask(new ConnectTask());
		}
		
		@Override
		public void onBackground() {
			lastBackgroundTime = System.currentTimeMillis();
		}
	};
	
	public volatile static IMOfflineManager instance;
	public long lastLoadTime;
	
	public static final class InstanceHolder {
		/**
		 * Synchronized so the listeners are registered once, by the call that creates the
		 * instance.
		 */
		public synchronized IMOfflineManager getInstance() {
			if (instance == null) {
				instance = new IMOfflineManager();
				
				AccountUtils.addListener(new AccountListener.Callback() {
					@Override
					public void onLogin() {
						holder.getInstance();
						holder.getInstance().loadOfflineIfNeeded();
						ImDataCenter.Companion.getINSTANCE().init(AccountUtils.getUserId(), "login");
					}
					
					@Override
					public void onLogout() {
						holder.getInstance();
						ImDataCenter.Companion.getINSTANCE().release();
					}
				});
				
				XYUtilsCenter.activityTracker.addOnAppStatusChangedListener(this, lifecycleCallback);
			}
			
			return instance;
		}
	}
	
	public void loadOfflineIfNeeded() {
		if (AccountUtils.isLoggedIn()) {
			long now = System.currentTimeMillis();
			
			// A call 3000 ms after the last load is skipped; lastLoadTime moves only when a load
			// is started.
			if (now - lastLoadTime >= 5000) {
				lastLoadTime = System.currentTimeMillis();
				ImDataCenter.Companion.getINSTANCE().getMessageData().loadOfflineMessage((kotlin.jvm.functions.Function1) new UploadOptions(4));
			}
		}
	}
}
