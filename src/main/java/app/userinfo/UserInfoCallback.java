/*
 * Result hooks for a user-info request: one for the loaded UserInfo, one for a failure.
 */
package app.userinfo;

import com.soltarex.common.account.data.UserInfo;

public interface UserInfoCallback {
    void onError(Exception exc);

    void onSuccess(UserInfo userInfo);
}
