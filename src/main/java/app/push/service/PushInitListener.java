package app.push.service;

import android.app.Application;

import com.lorvodex.batman.bean.PushType;

/**
 * Told, once a push service has started, which kind it is (the maker's push, FCM, JPush or
 * GeTui; UNKNOW when none was found).
 */
public interface PushInitListener {
    void onPushInit(Application application, PushType type);
}
