/*
 * Keeps the signed-in account's state as Gson JSON strings in the KvStore named "_account_info":
 * an auth record holding the session and user id, and a user record holding base profile, school
 * and locations. Readers parse on every call with no caching, so each one sees the last write, and
 * writers replace a whole record. The user id from the auth record prefixes the per-user
 * last-campus key and names the per-user verification store, so those reads change once logout
 * empties the auth record. Login-state listeners sit in one static list, which logout walks after
 * clearing both records and before opening the login screen.
 */
package app.account;

import android.content.Intent;
import android.os.BaseBundle;

import com.google.gson.Gson;
import com.soltarex.common.account.data.LocationInfo;
import com.soltarex.common.account.data.PointLocation;
import com.soltarex.common.account.data.School;
import com.soltarex.common.account.data.UserAuthInfo;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.soltarex.utils.verification.VerificationInfo;

import kotlin.Pair;

import app.server.ServerCtrl;

import com.therouter.router.Navigator;

import storage.KvStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountUtils {

    /**
     * Shared by every registration path, including AccountListenerService. The list is
     * copy-on-write, so logout's loop walks a snapshot, and a callback registered during onLogout
     * is not called in that same pass.
     */
    public static final CopyOnWriteArrayList<AccountListener.Callback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registration is by identity (==), not equals, so the same callback object added twice is
     * stored once and gets one onLogout per logout. A null callback can't be told apart from "not
     * found" in the search, so it is still added, and removeNullListeners drops it again before
     * the next add or at logout.
     */
    public static void addListener(AccountListener.Callback callback) {
        Object found;
        Iterator<AccountListener.Callback> iterator = listeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            AccountListener.Callback element = iterator.next();
            if (element == callback) {
                found = element;
                break;
            }
        }
        if (found != null) {
            return;
        }
        // Nulls are pruned before each add, so the list holds at most one null entry at a time.
        removeNullListeners();
        listeners.add(callback);
    }

    public static void removeNullListeners() {
        ArrayList<AccountListener.Callback> nullListeners = new ArrayList<>();
        for (AccountListener.Callback callback : listeners) {
            if (callback == null) {
                nullListeners.add(callback);
            }
        }
        // Matches are gathered first because a CopyOnWriteArrayList iterator doesn't support
        // remove, and removeAll then deletes every null with a single copy.
        listeners.removeAll(nullListeners);
    }

    /**
     * Returns "" when no auth record is stored or logout has emptied it, and otherwise parses the
     * record on each call. There is no try/catch here, so a record Gson can't parse throws to the
     * caller, unlike getUserInfo.
     */
    public static String getSession() {
        String content = KvStore.forName("_account_info").getString("_user_auth_info", "");
        boolean isEmpty = true;
        if (!(content == null || content.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            return "";
        }
        return ((UserAuthInfo) new Gson().fromJson(content, UserAuthInfo.class)).getSession();
    }

    /**
     * Reads the same record as getSession but returns the user id. An empty result turns the
     * per-user keys below into bare suffixes such as "_last_campus_id".
     */
    public static String getUserId() {
        String content = KvStore.forName("_account_info").getString("_user_auth_info", "");
        boolean isEmpty = true;
        if (!(content == null || content.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            return "";
        }
        return ((UserAuthInfo) new Gson().fromJson(content, UserAuthInfo.class)).getUserId();
    }

    /**
     * Returns null for a missing or emptied record and for JSON that Gson rejects, so callers must
     * handle null.
     */
    public static UserInfo getUserInfo() {
        String content = KvStore.forName("_account_info").getString("_user_user_info", "");
        boolean isEmpty = true;
        if (content != null && content.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            content = null;
        }
        if (content == null) {
            return null;
        }
        try {
            return (UserInfo) new Gson().fromJson(content, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overwrites the whole user record. Gson writes a null argument as the text null, which
     * getUserInfo later parses back to null.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        String data = new Gson().toJson(userInfo);
        KvStore.forName("_account_info").putString2("_user_user_info", data);
    }

    /**
     * Merges into the stored user record. A null argument keeps the stored nickname or avatar,
     * while any non-null value, even "", replaces it: updateProfile("x", null) with stored avatar
     * "a.png" stores nickname "x" and avatar "a.png". Profile type defaults to 0 when absent, both
     * location fields default to new empty LocationInfo objects, and school info is carried over.
     * The fourth UserBaseInfo argument is always written as 0 and UserInfo's third argument as
     * null.
     */
    public static void updateProfile(String nickname, String avatar) {
        UserInfo currentUser = getUserInfo();
        String newNickname;
        if (nickname == null) {
            if (currentUser == null) {
                newNickname = null;
            } else {
                UserBaseInfo currentInfo = currentUser.getInfo();
                if (currentInfo == null) {
                    newNickname = null;
                } else {
                    newNickname = currentInfo.getNickname();
                }
            }
        } else {
            newNickname = nickname;
        }
        String newAvatar;
        if (avatar == null) {
            if (currentUser == null) {
                newAvatar = null;
            } else {
                UserBaseInfo currentInfo = currentUser.getInfo();
                if (currentInfo == null) {
                    newAvatar = null;
                } else {
                    newAvatar = currentInfo.getAvatar();
                }
            }
        } else {
            newAvatar = avatar;
        }
        UserBaseInfo baseInfo;
        Integer profileType;
        int profileTypeValue;
        // The assignments inside the condition step from the user to its base info to the profile
        // type, and a null at any step yields 0.
        if (currentUser != null && (baseInfo = currentUser.getInfo()) != null && (profileType = baseInfo.getProfileType()) != null) {
            profileTypeValue = profileType;
        } else {
            profileTypeValue = 0;
        }
        LocationInfo locationInfo = null;
        if (currentUser != null) {
            UserBaseInfo currentInfo = currentUser.getInfo();
            if (currentInfo != null) {
                locationInfo = currentInfo.getLocationInfo();
            }
        }
        LocationInfo targetLocationInfo = null;
        if (currentUser != null) {
            UserBaseInfo currentInfo = currentUser.getInfo();
            if (currentInfo != null) {
                targetLocationInfo = currentInfo.getTargetLocationInfo();
            }
        }
        UserBaseInfo newInfo = new UserBaseInfo(newNickname, newAvatar, Integer.valueOf(profileTypeValue), 0, locationInfo == null ? new LocationInfo() : locationInfo, targetLocationInfo == null ? new LocationInfo() : targetLocationInfo);
        School schoolInfo = currentUser != null ? currentUser.getSchoolInfo() : null;
        UserInfo newUserInfo = new UserInfo(newInfo, schoolInfo, null);
        String data = new Gson().toJson(newUserInfo);
        KvStore.forName("_account_info").putString2("_user_user_info", data);
    }

    /**
     * Returns null when the record is missing, emptied or unparseable, or has no base info. A
     * stored "null" record parses to null, so getInfo throws, and the catch also turns that into
     * null.
     */
    public static LocationInfo getTargetLocation() {
        LocationInfo targetLocation;
        String content = KvStore.forName("_account_info").getString("_user_user_info", "");
        boolean isEmpty = true;
        if (!(content == null || content.length() == 0)) {
            isEmpty = false;
        }
        String content2 = isEmpty ? null : content;
        if (content2 == null) {
            return null;
        }
        try {
            UserInfo userInfo = (UserInfo) new Gson().fromJson(content2, UserInfo.class);
            UserBaseInfo targetInfo = userInfo.getInfo();
            if (targetInfo == null) {
                targetLocation = null;
            } else {
                targetLocation = targetInfo.getTargetLocationInfo();
            }
        } catch (Exception e) {
            targetLocation = null;
        }
        return targetLocation;
    }

    /**
     * Logged in means a non-empty session string. Logout writes "" to the auth record, which makes
     * this false.
     */
    public static boolean isLoggedIn() {
        return getSession().length() > 0;
    }

    /**
     * An empty id is ignored, so the previous value stays. The key joins the current user id, so
     * user "42" writes "42_last_campus_id" and each user keeps their own value.
     */
    public static void setLastCampusId(String campusId) {
        if (campusId.length() > 0) {
            KvStore.forName("_account_info").putString2(getUserId() + "_last_campus_id", campusId);
        }
    }

    /**
     * Returns "" when nothing was saved for the current user id.
     */
    public static String getLastCampusId() {
        return KvStore.forName("_account_info").getString(getUserId() + "_last_campus_id", "");
    }

    /**
     * Follows the same null rules as getUserInfo but returns only the school part.
     */
    public static School getSchoolInfo() {
        String content = KvStore.forName("_account_info").getString("_user_user_info", "");
        boolean isEmpty = true;
        if (content != null && content.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        try {
            return ((UserInfo) new Gson().fromJson(content, UserInfo.class)).getSchoolInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Order matters: both records are set to "" before the callbacks run, so any onLogout that
     * queries this class already sees isLoggedIn false and an empty user id. Records are emptied
     * rather than deleted, and every reader treats "" as absent.
     */
    public static void logout() {
        KvStore.forName("_account_info").putString2("_user_auth_info", "");
        KvStore.forName("_account_info").putString2("_user_user_info", "");
        ServerCtrl.preloadRouting();
        removeNullListeners();
        // Callbacks run in registration order on the calling thread, and nulls are skipped here as
        // well as pruned.
        Iterator<AccountListener.Callback> it = listeners.iterator();
        while (it.hasNext()) {
            AccountListener.Callback callback = it.next();
            if (callback != null) {
                callback.onLogout();
            }
        }
        Navigator navigator = new Navigator("campusx://login/select");
        BaseBundle extras = navigator.getExtras();
        // ORs NEW_TASK and CLEAR_TASK into any flags already set, so the login screen starts a
        // fresh task and the old back stack is cleared. With no prior flags the value is
        // 0x10000000 | 0x8000 = 0x10008000.
        extras.putInt("therouter_intent_flags", extras.getInt("therouter_intent_flags", 0) | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        navigator.navigation();
    }

    /**
     * Returns (longitude, latitude) in that order. An empty stored value makes Gson return null,
     * which gives null here, but unparseable JSON is not caught and throws.
     */
    public static Pair<Double, Double> getLastLocation() {
        String content = KvStore.forName("_account_info").getString("_user_current_location", "");
        PointLocation location = new Gson().fromJson(content, PointLocation.class);
        double longitude = location == null ? 0.0d : location.getLongitude();
        double latitude = location == null ? 0.0d : location.getLatitude();
        // Exactly 0.0 on either axis counts as unset, so longitude 0.0 with latitude 51.5 returns
        // null.
        if (!(longitude == 0.0d)) {
            if (!(latitude == 0.0d)) {
                return new Pair<>(Double.valueOf(longitude), Double.valueOf(latitude));
            }
        }
        return null;
    }

    public static boolean isVerified() {
        // Verification lives in a store named per user, such as "42_account_info", separate from
        // the shared "_account_info" store. The result is false when the entry is missing, empty
        // or unparseable.
        String content = KvStore.forName(getUserId() + "_account_info").getString("_user_verification_info", "");
        boolean isEmpty = true;
        if (!(content == null || content.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            return false;
        }
        try {
            return ((VerificationInfo) new Gson().fromJson(content, VerificationInfo.class)).hasVerifySuccess();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Defaults to false until the flag is written, and PrivacyChecker uses the result to decide
     * whether to run or queue work.
     */
    public static boolean isPrivacyAgreed() {
        return KvStore.forName("_account_info").getBoolean("_privacy_compliance_agreed", false);
    }
}
