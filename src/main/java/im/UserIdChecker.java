/*
 * Compares a user id with the logged-in account's id; areEqual counts two null ids as equal.
 */
package im;

import kotlin.jvm.internal.Intrinsics;

import app.account.AccountUtils;

final public class UserIdChecker {
    public static final int TYPE_DEFAULT = 0;
    public static int initFlag;

    static {
        AccountUtils.getUserId();
    }
    
    public static boolean isCurrentUser(String targetUserId) {
        return Intrinsics.areEqual(targetUserId, AccountUtils.getUserId());
    }
}
