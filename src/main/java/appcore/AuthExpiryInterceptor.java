/*
 * Checks each response for HTTP 401 and schedules a logout at most once per three-second window;
 * the response itself is returned unchanged in every case. The window start is a static timestamp
 * read and written under the class lock, so all instances share one window.
 */
package appcore;

import android.util.Log;

import app.account.AccountUtils;

import com.lorvodex.utils.core.DelayedTaskRunner;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthExpiryInterceptor implements Interceptor {
    /**
     * Starts at zero, so the first 401 always passes the check; e.g. set at 10000, a 401 at 13000
     * is skipped (3000 is not > 3000) and one at 13001 goes through.
     */
    public static long lastLogoutAttempt;

    public static void logout() {
        if (!AccountUtils.isLoggedIn()) {
            Log.e("LoginInterceptor", "logout 用户本来就未登录，无需登出");
        } else {
            // BackgroundCleanupTask type 0 calls AccountUtils.logout once a delay of 500 has
            // passed.
            DelayedTaskRunner.postDelayed(500, new BackgroundCleanupTask(0));
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response != null && response.code() == 401) {
            try {
                // Log out at most once every three seconds
                synchronized (AuthExpiryInterceptor.class) {
                    if (System.currentTimeMillis() - lastLogoutAttempt > 3000) {
                        lastLogoutAttempt = System.currentTimeMillis();
                        Log.e("LoginInterceptor", "LoginInterceptor parse: 登录过期");
                        logout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                throw th;
            }
        }
        return response;
    }
}
