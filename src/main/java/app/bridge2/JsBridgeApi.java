/*
 * Declares the operations a JavaScript bridge can call. Each takes a map of named arguments from
 * the caller and a ResultCallback for the answer. Every method has the same shape, so a dispatcher
 * can route a call by name and pass the decoded arguments and a callback without per-method types.
 * Implementations report their outcome through the callback rather than a return value, so they
 * can answer after the method itself has returned.
 */
package app.bridge2;

import android.annotation.SuppressLint;

import app.plugin.ResultCallback;

import java.util.HashMap;

/**
 * Suppresses the lint checks named CodeCommentClass and CodeCommentMethod for this interface and
 * all its methods.
 */
@SuppressLint({"CodeCommentClass", "CodeCommentMethod"})
public interface JsBridgeApi {
    // The data map holds String keys with untyped values, so each implementation must cast and
    // check its own arguments; HashMap.get returns null for a missing key.
    void isSupport(HashMap<String, Object> data, ResultCallback callback);

    void confirmAntiSpam(HashMap<String, Object> data, ResultCallback callback);

    void areNotificationsEnabled(HashMap<String, Object> data, ResultCallback callback);

    void openInstationLink(HashMap<String, Object> data, ResultCallback callback);

    void getBrightness(HashMap<String, Object> data, ResultCallback callback);

    void setBrightness(HashMap<String, Object> data, ResultCallback callback);

    void getIMSign(HashMap<String, Object> data, ResultCallback callback);

    void isSSL(HashMap<String, Object> data, ResultCallback callback);

    void replaceSelfWithLink(HashMap<String, Object> data, ResultCallback callback);

    void broadcastNative(HashMap<String, Object> data, ResultCallback callback);

    void requestNotificationPermission(HashMap<String, Object> data, ResultCallback callback);

    void checkAppPermission(HashMap<String, Object> data, ResultCallback callback);

    void isModuleVisible(HashMap<String, Object> data, ResultCallback callback);

    void checkNetwork(HashMap<String, Object> data, ResultCallback callback);

    void getSession(HashMap<String, Object> data, ResultCallback callback);

    void setDragBack(HashMap<String, Object> data, ResultCallback callback);

    void getRNBaseUrl(HashMap<String, Object> data, ResultCallback callback);

    void isRelease(HashMap<String, Object> data, ResultCallback callback);

    void isTrackTestOn(HashMap<String, Object> data, ResultCallback callback);

    void logout(HashMap<String, Object> data, ResultCallback callback);

    void getXHSVersion(HashMap<String, Object> data, ResultCallback callback);

    void getCrashFilePath(HashMap<String, Object> data, ResultCallback callback);

    void getApiHost(HashMap<String, Object> data, ResultCallback callback);

    void emitTrack(HashMap<String, Object> data, ResultCallback callback);

    void showTrack(HashMap<String, Object> data, ResultCallback callback);

    void emitApmTrack(HashMap<String, Object> data, ResultCallback callback);

    void showApmTrack(HashMap<String, Object> data, ResultCallback callback);

    void sendClientRequest(HashMap<String, Object> data, ResultCallback callback);

    void loadFontFromFile(HashMap<String, Object> data, ResultCallback callback);

    void getPreResponse(HashMap<String, Object> data, ResultCallback callback);
    void takeSnapshot(HashMap<String, Object> data, ResultCallback callback);

    void closeReactView(HashMap<String, Object> data, ResultCallback callback);

    void didRefreshedStore(HashMap<String, Object> data, ResultCallback callback);

    void toast(HashMap<String, Object> data, ResultCallback callback);
}
