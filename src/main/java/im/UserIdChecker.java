package im;

import rz.k;

import app.account.AccountUtils;

final public class UserIdChecker {
    public static final int TYPE_DEFAULT = 0;

    static {
        AccountUtils.getUserId2();
    }
    
    /**
     * True when k.a matches the given id against the logged-in user's id.
     */
    public static boolean isCurrentUser(String targetUserId) {
        return k.a(targetUserId, AccountUtils.getUserId2());
    }
}
